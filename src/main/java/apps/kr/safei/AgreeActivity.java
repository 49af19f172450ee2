package apps.kr.safei;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import apps.kr.safei.db.CommonValue;

public class AgreeActivity extends BaseActivity {
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreeActivity.this.finish();
            }
        });
        // 약관 제목과 약관 코드 (1: 이용약관, 2: 개인정보이용방침)
        ((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        String agreeCode = getIntent().getStringExtra("agreeCode");

        mWebView = findViewById(R.id.webview);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(CommonValue.SITE_URL + "site/agree.php?code=" + agreeCode);
    }
}
