package apps.kr.safei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apps.kr.safei.db.CommonValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {
    FaqActivity activity;
    WebView webView;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensFaqScreenOnFirstTabAndBoardPage() {
        int[] tabs = {R.id.faq01, R.id.faq02, R.id.faq03, R.id.faq04, R.id.faq05, R.id.faq06, R.id.faq07, R.id.faq08, R.id.faq09};
        for (int i = 0; i < tabs.length; i++) {
            int color = ((TextView) activity.findViewById(tabs[i])).getCurrentTextColor();
            assertEquals(i == 0 ? Color.parseColor("#FF6083") : Color.BLACK, color);
        }
        assertEquals(CommonValue.SITE_URL + "site/boardArticle.php?pid=7", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backButtonClosesScreen() {
        activity.findViewById(R.id.btn_back).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherLinkLoadsInWebViewAndSystemBackGoesBackThenCloses() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost:8080/site/other.php"));
        assertEquals("http://localhost:8080/site/other.php", shadowOf(webView).getLastLoadedUrl());
        assertNull(started());

        // 웹 뷰가 두 페이지를 지나온 기록
        shadowOf(webView).pushEntryToHistory(CommonValue.SITE_URL + "site/boardArticle.php?pid=7");
        shadowOf(webView).pushEntryToHistory("http://localhost:8080/site/other.php");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inquiryStartsMail() {
        activity.findViewById(R.id.inqur).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@faq.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("<" + activity.getString(R.string.app_name) + "> ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    AgreeActivity openAgreement(int link, String title, String code) {
        activity.findViewById(link).performClick();
        Intent intent = started();
        assertEquals(AgreeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(code, intent.getStringExtra("agreeCode"));
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) agree.findViewById(R.id.title)).getText().toString());
        WebView page = agree.findViewById(R.id.webview);
        assertEquals(CommonValue.SITE_URL + "site/agree.php?code=" + code, shadowOf(page).getLastLoadedUrl());
        return agree;
    }

    @Test
    public void termsOpenAgreementOneAndItsBackButtonCloses() {
        AgreeActivity agree = openAgreement(R.id.agree1, "이용약관", "1");
        agree.findViewById(R.id.btn_back).performClick();
        assertTrue(agree.isFinishing());
    }

    @Test
    public void privacyPolicyOpensAgreementTwo() {
        openAgreement(R.id.agree2, "개인정보이용방침", "2");
    }

    @Test
    public void pageLinksOpenDiallerMessagesMailFacebookAndApps() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String[][] cases = {
                {"tel:0212345678", Intent.ACTION_DIAL},
                {"sms:01012345678", Intent.ACTION_SENDTO},
                {"mailto:help@faq.example", Intent.ACTION_SENDTO},
                {"https://m.facebook.com/faq", Intent.ACTION_VIEW},
        };
        for (String[] c : cases) {
            assertTrue(client.shouldOverrideUrlLoading(webView, c[0]));
            Intent intent = started();
            assertEquals(c[1], intent.getAction());
            assertEquals(c[0], intent.getDataString());
        }

        // 앱이 없으면 마켓 페이지, 있으면 앱을 엽니다
        String app = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
        assertTrue(client.shouldOverrideUrlLoading(webView, app));
        assertEquals("market://details?id=com.example.scanner", started().getDataString());

        ComponentName launcher = new ComponentName("com.example.scanner", "com.example.scanner.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertTrue(client.shouldOverrideUrlLoading(webView, app));
        Intent opened = started();
        assertEquals("zxing://scan/", opened.getDataString());
        assertEquals("com.example.scanner", opened.getPackage());
    }

    @Test
    public void marketDownloadAndApkLinksOpenOutsideThroughUrlSchemeProc() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String[] urls = {
                "http://market.android.com/details?id=com.example",
                "http://m.ahnlab.com/kr/site/download",
                "http://localhost:8080/files/app.apk",
        };
        for (String url : urls) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            Intent intent = started();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        assertEquals(CommonValue.SITE_URL + "site/boardArticle.php?pid=7", shadowOf(webView).getLastLoadedUrl());
    }

    static class Answer implements JsResult.ResultReceiver {
        Boolean confirmed;

        @Override
        public void onJsResultComplete(JsResult result) {
            confirmed = result.getResult();
        }
    }

    @Test
    public void pageConfirmDialogAnswersOkAndCancel() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Answer answer = new Answer();
            JsResult result = new JsResult(answer);
            assertTrue(chrome.onJsConfirm(webView, "http://localhost:8080/", "Delete?", result));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            boolean ok = button == AlertDialog.BUTTON_POSITIVE;
            assertEquals(ok ? Boolean.TRUE : null, answer.confirmed);
            assertEquals(!ok, shadowOf(result).wasCancelled());
        }
        // 뒤로 가기로 닫은 확인 창은 취소로 답합니다
        JsResult result = new JsResult(new Answer());
        chrome.onJsConfirm(webView, "http://localhost:8080/", "Delete?", result);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(result).wasCancelled());
    }

    @Test
    public void pageWindowOpenGetsNewWebViewAndGeolocationIsGranted() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(chrome.onCreateWindow(webView, false, true, message));
        assertNotNull(transport.getWebView());
        assertTrue(transport.getWebView() != webView);

        boolean[] granted = new boolean[1];
        chrome.onGeolocationPermissionsShowPrompt("http://localhost:8080", (origin, allow, retain) -> granted[0] = allow);
        assertTrue(granted[0]);
    }

    static class Camera extends PermissionRequest {
        String answer;

        @Override
        public Uri getOrigin() {
            return Uri.parse("http://localhost:8080/");
        }

        @Override
        public String[] getResources() {
            return new String[]{RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            answer = "grant " + resources[0];
        }

        @Override
        public void deny() {
            answer = "deny";
        }
    }

    @Test
    public void pageCameraRequestWaitsForTheUsersAnswer() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Camera request = new Camera();
            chrome.onPermissionRequest(request);
            assertNull(request.answer);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? "grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE : "deny", request.answer);
        }
    }
}
