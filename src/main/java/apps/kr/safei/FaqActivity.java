/*
 * Shows a help screen that pairs a board web page with a native, category-filtered
 * question-and-answer list. onCreate wires the back, mail, policy, search and six category-tab
 * controls; a tab or a search sets short_memo and keyword, then loadList runs getList on a
 * background thread. getList posts those two fields to the board API, and parseBoardList turns the
 * JSON into WriteData rows in boardList. The rows go on the main thread to the inner Adapter,
 * where each row expands into its own answer web view. setWeb sets up the page web view:
 * MyWebChromeClient handles windows, dialogs and permissions, and MyWebViewClient routes phone,
 * mail, app and store links, with urlSchemeProc launching app schemes.
 */
package apps.kr.safei;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import apps.kr.safei.db.CommonValue;
import apps.kr.safei.db.RbPreference;
import apps.kr.safei.model.WriteData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqActivity extends BaseActivity {
    private static final String TAG = "FaqActivity";
    Context mContext;
    EditText home_search;
    RbPreference pref;
    /**
     * Category code that getList posts as short_memo; a tab sets it to ETC001 through ETC006, and
     * a search clears it to an empty string.
     */
    String short_memo="ETC001";
    /**
     * Search text that getList posts URL-encoded as keyword; resetTabs empties it, so only a
     * search that assigns it after that call filters the list.
     */
    String keyword="";
WebView mWebView;
    String mUploadMessage = "";
    String mCameraImagePath = "";

    /**
     * Request code that openFileChooser starts the image chooser with; the picked content comes
     * back through the activity result under this code.
     */
    final int FILECHOOSER_NORMAL_REQ_CODE = 1111;
    File mPhotoFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Finishes on the first touch event, including the initial down, not on a completed click;
        // returning false leaves the event unconsumed.
        findViewById(R.id.btn_back).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FaqActivity.this.finish();
                return false;
            }
        });
        findViewById(R.id.inqur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/Text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@faq.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT,"<"+getString(R.string.app_name)+"> ");
                // This second setType replaces plain/Text, so the send intent goes out as
                // message/rfc822, the type email apps register for; the recipient and a subject
                // made of the app name in angle brackets are prefilled.
                intent.setType("message/rfc822");
                startActivity(intent);
            }
        });
        findViewById(R.id.agree1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AgreeActivity with agreeCode 1 and the terms-of-use title; the second
                // button below differs only in code 2 and the privacy-policy title.
                Intent intent = new Intent(mContext, AgreeActivity.class);
                intent.putExtra("agreeCode", "1");
                intent.putExtra("title", "이용약관");
                startActivity(intent);

            }
        });
        findViewById(R.id.agree2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AgreeActivity.class);
                intent.putExtra("agreeCode", "2");
                intent.putExtra("title", "개인정보이용방침");
                startActivity(intent);

            }
        });
        home_search = findViewById(R.id.home_search);
        // The keyboard shows a search action key, and the listener below reacts only to that
        // action id.
        home_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        home_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input is ignored and the current list stays. resetTabs runs before
                    // keyword is assigned because it clears keyword; reversing the order would
                    // send an empty keyword. Clearing short_memo sends no category, so searching
                    // for refund posts short_memo= with keyword=refund.
                    if(home_search.getText().toString().equals("")==false) {
                        resetTabs();
                        keyword = home_search.getText().toString();
                        short_memo = "";
                        loadList();
                    }

                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }
                return false;
            }
        });
        pref = new RbPreference(this);
        // mContext is assigned after the click listeners above are set; those listeners read it
        // only on later taps, when it already holds the activity.
        mContext = this;


        // Each of the six tabs follows the same order: set its category code, turn every tab black
        // with resetTabs (which also clears keyword), color itself pink, then fetch.
        final TextView faq01 = findViewById(R.id.faq01);
        faq01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short_memo = "ETC001";
                resetTabs();
                faq01.setTextColor(Color.parseColor("#FF6083"));
                loadList();
            }
        });
        final TextView faq02 = findViewById(R.id.faq02);
        faq02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short_memo = "ETC002";
                resetTabs();
                faq02.setTextColor(Color.parseColor("#FF6083"));
                loadList();
            }
        });

        final TextView faq03 = findViewById(R.id.faq03);
        faq03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short_memo = "ETC003";
                resetTabs();
                faq03.setTextColor(Color.parseColor("#FF6083"));
                loadList();
            }
        });


        final TextView faq04 = findViewById(R.id.faq04);
        faq04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short_memo = "ETC004";
                resetTabs();
                faq04.setTextColor(Color.parseColor("#FF6083"));
                loadList();
            }
        });
        final TextView faq05 = findViewById(R.id.faq05);
        faq05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short_memo = "ETC005";
                resetTabs();
                faq05.setTextColor(Color.parseColor("#FF6083"));
                loadList();
            }
        });
        final TextView faq06 = findViewById(R.id.faq06);
        faq06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short_memo = "ETC006";
                resetTabs();
                faq06.setTextColor(Color.parseColor("#FF6083"));
                loadList();
            }
        });


        // Initial state selects and highlights the first category without fetching; the list is
        // first requested by a tab tap or a search, while setWeb loads the board page right away.
        short_memo="ETC001";
        resetTabs();
        faq01.setTextColor(Color.parseColor("#FF6083"));
        setWeb();
    }

    /**
     * Configures the page web view and loads the board page for pid 7, the same board id that
     * getList posts.
     */
    private void setWeb(){
        mWebView = findViewById(R.id.webview);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        // Multiple-window support plus automatic window opening send window.open calls to
        // MyWebChromeClient.onCreateWindow instead of loading them in place.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setBuiltInZoomControls(false);


        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient(getApplicationContext()));


        mWebView.loadUrl(CommonValue.SITE_URL +  "site/boardArticle.php?pid=7");

    }
    /**
     * Handles page-level browser UI: new windows are stacked as full-screen views, JavaScript
     * confirm and web permission requests become dialogs, geolocation is granted, and image
     * picking is started.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override	///// You can update the progress of WebView loading with this method ////////////////////
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location to any origin that asks; the false flag keeps the grant from being
            // remembered, so this callback runs again on later requests.
            callback.invoke(origin, true, false);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // The child view is laid over the whole activity with addContentView and handed to the
            // opener through the WebViewTransport in resultMsg; sendToTarget completes the
            // handshake, and returning true reports the window as created.
            WebView newWebView = new WebView(FaqActivity.this);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onCloseWindow(WebView window) {
                    // When the page closes the child window, that view is hidden first and then
                    // destroyed.
                    window.setVisibility(View.GONE);
                    window.destroy();
                    super.onCloseWindow(window);
                }
            });
            addContentView(newWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((WebView.WebViewTransport)resultMsg.obj).setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)  {
            // Every way out of the dialog answers result: OK confirms, while Cancel and
            // back-button dismissal cancel, so the page's confirm() call is never left blocked.
            // Returning true tells WebView that the app shows the dialog.
            new AlertDialog.Builder(view.getContext())
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    })
                    .create()
                    .show();

            return true;
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Titles the dialog with the requesting origin and lists the requested resource
            // identifiers one per line; OK grants exactly those resources, while Cancel or
            // dismissal denies them all.
            new AlertDialog.Builder(FaqActivity.this)
                    .setTitle(request.getOrigin().toString())
                    .setMessage("이 페이지가 다음 기능을 쓰려고 합니다. 허용할까요?\n" + TextUtils.join("\n", request.getResources()))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            request.grant(request.getResources());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    request.deny();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            request.deny();
                        }
                    })
                    .create()
                    .show();
        }

        @Override
        public boolean onShowFileChooser(final WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // Logs the callback and returns true, which tells WebView that the app has taken the
            // file-chooser request.
            Log.d("myLog", "onShowFileChooser!@!!!"+filePathCallback);

            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Log.d("myLog", "openFileChooser!@!!"+uploadMsg);
            // Starts a system chooser over openable image content with
            // FILECHOOSER_NORMAL_REQ_CODE.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent intent = Intent.createChooser(i, "Image Chooser");
            startActivityForResult(intent, FILECHOOSER_NORMAL_REQ_CODE);
        }

    }
    /**
     * Routes navigations from the page web view: dial, text, mail and social-site links go to
     * other apps, and intent: links launch an installed app or its store page. Store and download
     * links go through urlSchemeProc, and every other URL is reloaded in the same view.
     */
    public class MyWebViewClient extends WebViewClient {

        private Context mApplicationContext;

        public MyWebViewClient(Context mApplicationContext) {
            this.mApplicationContext = mApplicationContext;
        }

        @Override  ///// This method is called when a url is clicked ////////////////////////////////////////////////////////
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base result is ignored; each branch below returns its own answer, and true means
            // WebView does not load the URL itself.
            super.shouldOverrideUrlLoading(view, url);

            // tel: opens the dialer with the number filled in but not dialed; sms: and mailto:
            // below open a composer through ACTION_SENDTO.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            if (url.startsWith("sms:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // Links under this fixed mobile-site prefix go to whatever app handles ACTION_VIEW for
            // them, not into this view.
            if (url.startsWith("https://m.facebook.com")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            if (url.startsWith("intent:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                        startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        intent2.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(intent2);
                    }
                } catch (Exception e) {
                }
                return true;
            }

            // Each of these three tests matches an entry in urlSchemeProc's list, so URLs sent
            // there always take its app-launch branch; all other URLs are loaded into the same
            // view and reported as handled.
            if (url.contains("http://market.android.com") || url.contains("http://m.ahnlab.com/kr/site/download") || url.endsWith(".apk")) {
                return urlSchemeProc(view,url);
            } else {
                view.loadUrl(url);
                return true;
            }
        }



        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("myLog", "onPageStarted "+url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("myLog", "onPageFinished "+url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // The resource-error callback forwards its code and description text to the private
            // overload below.
            onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        private void onReceivedError(int error_code, String error_msg) {
        }


    }
    //어플리케이션 실행 url 구분
    private boolean urlSchemeProc(WebView view,String reqUrl)
    {
        boolean retValue = false;
        // The test is substring-based, so a match anywhere counts, for example an https URL whose
        // query contains payco; entries listed twice do not change the outcome.
        if(
                reqUrl != null &&
                        (
                                reqUrl.contains("cloudpay") ||
                                        reqUrl.contains("hanaansim") ||
                                        reqUrl.contains("citispayapp") ||		// Citi Pay
                                        reqUrl.contains("citicardapp") ||		// Citi
                                        reqUrl.contains("mvaccine") ||
                                        reqUrl.contains("com.TouchEn.mVaccine.webs") ||
                                        reqUrl.contains("market://") ||                // 마켓주소
                                        reqUrl.contains("smartpay") ||					// smartpay
                                        reqUrl.contains("com.ahnlab.v3mobileplus") ||	// V3모바일
                                        reqUrl.contains("droidxantivirus") ||
                                        reqUrl.contains("v3mobile") ||	// V3모바일
                                        reqUrl.endsWith(".apk") ||		// APK
                                        reqUrl.contains("market://") ||
                                        reqUrl.contains("ansimclick") ||
                                        reqUrl.contains("market://details?id=com.shcard.smartpay") ||
                                        reqUrl.contains("shinhan-sr-ansimclick://") ||
                                        reqUrl.contains("http://m.ahnlab.com/kr/site/download") ||
                                        reqUrl.contains("com.lotte.lottesmartpay") ||	//롯데모바일결제
                                        reqUrl.startsWith("lottesmartpay://") ||		//롯데모바일결제
                                        reqUrl.contains("http://market.android.com") ||
                                        reqUrl.contains("vguard") ||
                                        reqUrl.contains("smhyundaiansimclick://") || //현대카드
                                        reqUrl.contains("smshinhanansimclick://") || //신한카드
                                        reqUrl.contains("smshinhancardusim://") || //신한카드
                                        reqUrl.contains("smartwall://") ||
                                        reqUrl.contains("appfree://") ||
                                        reqUrl.startsWith("kb-acp://") || //KB
                                        reqUrl.startsWith("intent://") ||
                                        reqUrl.startsWith("ahnlabv3mobileplus") || //AhnLab V3
                                        reqUrl.contains("smhyundaiansimclick") || //현대카드
                                        reqUrl.contains("smshinhanansimclick") || //신한카드
                                        reqUrl.contains("shinhan-sr-ansimclick") || //신한카드
                                        reqUrl.contains("vguardstart") ||
                                        reqUrl.contains("vguardend") ||
                                        reqUrl.contains("droidx3host") ||
                                        reqUrl.contains("mpocket.online.ansimclick") ||
                                        reqUrl.contains("hdcardappcardansimclick") || //현대카드
                                        reqUrl.contains("nhappcardansimclick") || //NH
                                        reqUrl.contains("nonghyupcardansimclick") || //NH
                                        reqUrl.contains("tswansimclick") ||
                                        reqUrl.contains("payco") || // PAYCO
                                        reqUrl.contains("samsungpay") ||
                                        reqUrl.contains("hhcs") ||
                                        reqUrl.contains("bhcs")// bhcs://cardpotal.hanaskcard.com
                        )
        )
        {
            try{
                Intent intent = null;

                try {
                    // parseUri reads intent: URLs as full intents and other schemes as a VIEW
                    // intent with the URL as data; a malformed URI is logged and returns false.
                    intent = Intent.parseUri(reqUrl, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    Log.i("myLog", "intent getScheme +++===>"+intent.getScheme() );
                    Log.i("myLog", "intent getDataString +++===>"+intent.getDataString() );

                } catch (URISyntaxException ex) {
                    Log.e("Browser", "Bad URI " + reqUrl + ":" + ex.getMessage());
                    return false;
                }
                if(reqUrl.startsWith("intent")) {
                    if (getPackageManager().resolveActivity(intent, 0) == null) {
                        String packagename = intent.getPackage();
                        if (packagename != null) {
                            Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            return true;
                        }
                    }

                    Uri uri = Uri.parse(intent.getDataString());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));


                } else if(reqUrl.startsWith("bhcs")) {

                    // For bhcs URLs, getPackageInfo checks one fixed portal package. If it is
                    // installed, a URL that already carries the expected host prefix opens as
                    // given, and any other bhcs URL is replaced by that host's root. A missing
                    // package makes getPackageInfo throw NameNotFoundException, which the catch
                    // turns into false.
                    PackageManager manager = getPackageManager();
                    PackageInfo info = null;
                    Uri tempUri = null;
                    try {
                        info = manager.getPackageInfo
                                ("com.hanaskcard.rocomo.potal", PackageManager.GET_ACTIVITIES);
                        if(info != null){
                            if(reqUrl.contains("bhcs://cardpotal.hanaskcard.com")) {
                                tempUri = Uri.parse(reqUrl);
                            }else {
                                tempUri = Uri.parse("bhcs://cardpotal.hanaskcard.com");
                            }
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW,tempUri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(viewIntent);

                        }else{
                            Uri uri = Uri.parse("market://details?id=com.hanaskcard.rocomo.potal");
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW,uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(viewIntent);
                        }
                    } catch (Exception e) {
                        return false;
                    }

                }
                else {

                    Uri uri = Uri.parse(reqUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                return true;
            }catch(ActivityNotFoundException e){
                //알 수 없는 앱이면 예외처리
                Log.e(TAG, "Activity not found for URL scheme", e);
                if(reqUrl.startsWith("vguardend://")){
                    return true;
                }
                return false;
            }
        }
        else
        {

            // Non-matching URLs load in the same view while retValue stays false.
            view.loadUrl(reqUrl);

        }
        return retValue;

    }
    /**
     * Clears the search keyword and paints all nine tab labels black; callers recolor the selected
     * tab afterward, and the search handler assigns keyword only after this call. Tabs seven to
     * nine get no click handler in this activity.
     */
    private void  resetTabs(){
        keyword = "";
    	TextView faq01 = findViewById(R.id.faq01);
        TextView faq02 = findViewById(R.id.faq02);
        TextView faq03 = findViewById(R.id.faq03);
        TextView faq04 = findViewById(R.id.faq04);
        TextView faq05 = findViewById(R.id.faq05);
        TextView faq06 = findViewById(R.id.faq06);
        TextView faq07 = findViewById(R.id.faq07);
        TextView faq08 = findViewById(R.id.faq08);
        TextView faq09 = findViewById(R.id.faq09);
        faq01.setTextColor(Color.parseColor("#000000"));
        faq02.setTextColor(Color.parseColor("#000000"));
        faq03.setTextColor(Color.parseColor("#000000"));
        faq04.setTextColor(Color.parseColor("#000000"));
        faq05.setTextColor(Color.parseColor("#000000"));
        faq06.setTextColor(Color.parseColor("#000000"));
        faq07.setTextColor(Color.parseColor("#000000"));
        faq08.setTextColor(Color.parseColor("#000000"));
        faq09.setTextColor(Color.parseColor("#000000"));

    }
    /**
     * Runs getList on RxJava's single shared worker thread, so overlapping tab taps are fetched
     * one after another, and delivers boardList on the main thread. Exceptions from the request or
     * from parseBoardList reach onError, which logs them and shows a toast; the subscription is
     * registered through addDisposable.
     */
    private void loadList(){
        Observable<ArrayList<WriteData>> observable = Observable.fromCallable(() -> {
            try {
                getList();
            } catch (Exception e) {
                Log.e(TAG, "Error fetching list", e);
                throw e;
            }
            // boardList is read after getList has replaced it, so the emitted list is the one just
            // parsed.
            return boardList;
        });

        addDisposable(observable
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<WriteData>>() {
                    @Override
                    public void onNext(ArrayList<WriteData> data) {
                        // Each result builds a new vertical layout manager and a new Adapter, so
                        // the open or closed state of the previous list is dropped; stable ids
                        // come from Adapter.getItemId.
                        RecyclerView list_category = findViewById(R.id.recler_category);
                        list_category.setNestedScrollingEnabled(true);
                        list_category.setLayoutManager(new LinearLayoutManager(FaqActivity.this, OrientationHelper.VERTICAL, false));
                        Adapter ad = new Adapter(FaqActivity.this, R.layout.listview_qna, data, "story");
                        ad.setHasStableIds(true);
                        list_category.setAdapter(ad);
                        list_category.setItemAnimator(new DefaultItemAnimator());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Async task error", e);
                        Toast.makeText(FaqActivity.this, "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
    /**
     * Filled by parseBoardList; getList assigns a new list before each request, so rows never pile
     * up across fetches.
     */
    ArrayList<WriteData> boardList = new ArrayList<>() ;
    /**
     * Posts a form-encoded body to list_board.php and passes the whole response text to
     * parseBoardList. For tab ETC002 with no keyword, the body is
     * pid=7&short_memo=ETC002&keyword=&; a keyword such as a b is URL-encoded to a+b, while
     * short_memo is sent unencoded. Network and I/O errors propagate to loadList's onError.
     */
    private void getList() throws UnsupportedEncodingException, IOException {
        //-----------------------------리스트 가져오기---------------------------------------------//
        // 여기서 JSON 데이터를 받아옵니다.
        boardList = new ArrayList<>();
        URL url = new URL(CommonValue.API_URL +  "list_board.php");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDefaultUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
        StringBuffer sb = new StringBuffer();

        sb.append("pid=7&");
        sb.append("short_memo=");
        sb.append(short_memo);
        sb.append("&");
        sb.append("keyword=");
        sb.append(URLEncoder.encode(keyword, "UTF-8"));
        sb.append("&");

        // The body is written and the writer closed before getInputStream, which sends the request
        // and waits for the reply.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
        writer.write(sb.toString());
        writer.flush();
        writer.close();

        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        StringBuilder builder = new StringBuilder();
        String str;
        // readLine drops line breaks, so a multi-line JSON reply is joined into one string, which
        // parses to the same value.
        while ((str = reader.readLine()) != null) {
            builder.append(str);
        }
        reader.close();
        conn.disconnect();
        parseBoardList(builder.toString());
    }
    // JSON 데이터를 파싱합니다.
    private void parseBoardList(String jsonData) {

        // Expects an object whose board_list value is a JSON array, or a string holding one:
        // getString returns the text in either case, and JSONArray parses it. A missing key in any
        // row throws JSONException, which becomes an IllegalStateException, so the whole fetch
        // fails in loadList rather than returning part of the list.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String jsonResponse = jsonObject.getString("board_list");
            JSONArray jArray = new JSONArray(jsonResponse);

            for (int i = 0; i < jArray.length(); ++i) {
                // 배열 안에 있는것
                JSONObject json = jArray.getJSONObject(i);
                String idx = json.getString("idx");
                String title = json.getString("title");
                String contents = json.getString("contents");
                String hit = json.getString("hit");
                String like_cnt = json.getString("good_cnt");
                String reg_date = json.getString("reg_date");
                String filename = json.getString("filename");
                String pid = json.getString("pid");
                String short_memo = json.getString("noti_flag");
                String region_local = json.getString("noti_flag");
                String region_district = json.getString("noti_flag");
                String summary = json.getString("noti_flag");
                String link = json.getString("noti_flag");
                String isshow = json.getString("noti_flag");
                String write_time = json.getString("noti_flag");
                String new_icon_flag = json.getString("noti_flag");
                String main_flag = json.getString("noti_flag");
                // comment_cnt, which the Adapter uses as each answer's open flag, starts as the
                // row's noti_flag value, so only rows whose noti_flag is 1 open expanded.
                String comment_cnt = json.getString("noti_flag");
                String noti_flag = json.getString("noti_flag");
                String extra_flag = json.getString("noti_flag");
                String lat = json.getString("lat");
                String lng = json.getString("lng");
                String address = json.getString("noti_flag");
                boardList.add(new WriteData(idx, title, contents, hit, like_cnt, reg_date, filename, pid, short_memo, region_local,
                        region_district, summary, link,isshow, write_time, new_icon_flag, main_flag, comment_cnt, noti_flag, extra_flag, lat, lng, address, "1"));


            }
        } catch (JSONException e) {
            Log.d("myLog", "Parse Error " + e.toString());
            throw new IllegalStateException(e);

        }
    }

    /**
     * Binds each WriteData as a Q.-prefixed title plus an answer web view that shows the row's
     * contents as HTML; tapping the title toggles that row's comment_cnt and rebinds the list,
     * which shows or hides the answer.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private ArrayList<WriteData> items;
        int count;
        Context mContext;
        int layout;
        RbPreference pref;
        LayoutInflater li;
        WriteData fInfo;
        int density;
        int selpos;
        String tag = "";
        public Adapter(Context mContext, int layout, ArrayList<WriteData> items, String tag) {
            this.items = items;
            this.count = items.size();
            this.mContext = mContext;
            this.layout = layout;
            this.tag = tag;
            pref = new RbPreference(mContext);
            li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            density = (int) mContext.getResources().getDisplayMetrics().density;

        }
        @Override
        public long getItemId(int position) {
            // Stable ids are the hash of idx, so two rows with equal idx, or with idx strings
            // whose hashes collide, share an id.
            return items.get(position).getIdx().hashCode();
        }

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_qna, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(Adapter.ViewHolder holder, int position) {
            // fInfo is a single field overwritten on every bind; the click listener below reads
            // its row through the view tag instead.
            fInfo = items.get(position);
            holder.title.setText("Q."+fInfo.getTitle());
            // Only 1 shows the answer; 0 or any other value hides it.
            if(fInfo.getComment_cnt().equals("1")){
                holder.webview.setVisibility(View.VISIBLE);
            }else{
                holder.webview.setVisibility(View.GONE);
            }
           // The HTML is loaded on every bind, visible or not, including each rebind caused by
           // notifyDataSetChanged.
           setWebview(holder.webview, fInfo.getContents());
            // The tag keeps the bind-time position, which matches the row because this adapter
            // never reorders items, and notifyDataSetChanged rebinds every row after each toggle.
            holder.title.setTag(position);
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                        // Toggle: 0 becomes 1, and anything else, 1 included, becomes 0, so a
                        // first tap on a row holding some other value keeps it closed.
                        if (items.get(pos).getComment_cnt().equals("0")) {
                            items.get(pos).setComment_cnt("1");
                        } else {
                            items.get(pos).setComment_cnt("0");
                        }
                        notifyDataSetChanged();

                }
            });
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            WebView webview;
            // 각 아이템의 텍스트뷰를 맴버변수로 등록하는 생성자
            public ViewHolder(View v) {
                super(v);
                title = v.findViewById(R.id.title);
                webview = v.findViewById(R.id.webview);
            }
        }
        /**
         * The parameter named url carries the row's HTML contents, not an address. Link taps stay
         * inside this small web view because shouldOverrideUrlLoading returns false.
         */
        private void setWebview(WebView webView, String url) {
            try {
                WebSettings webSettings = webView.getSettings();

                webSettings.setSupportMultipleWindows(false);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDefaultTextEncodingName("UTF-8"); // encoding 방식
                webSettings.setDisplayZoomControls(true); // 줌 표시
                webSettings.setJavaScriptCanOpenWindowsAutomatically(false); // 자바 스크립트에서 자동으로 여는 창을 감지
                webSettings.setLoadWithOverviewMode(true); // WebView가에로드 될 때 WebView가 어떤식 으로 적용할 것인지를 정의
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setSupportZoom(false);
                webSettings.setAllowFileAccessFromFileURLs(true); // file:/// 포멧의 접근 허용여부
                webSettings.setAllowContentAccess(true); // contentProvider에 대한 접근허용여부
                webSettings.setBuiltInZoomControls(false);
                webSettings.setAllowFileAccess(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.setWebViewClient(new WebViewClient() {

                    public boolean shouldOverrideUrlLoading(WebView webView, final String url) {

                        return false;
                    }

                });
                // Removes each literal alt= followed by a backslash and a quote, so an img tag
                // written as alt=\"x\" is left with x\" in place of the attribute.
                url = url.replace("alt=\\\"", "");
                // A null base URL gives the content an about:blank origin, and the text is decoded
                // as UTF-8.
                webView.loadDataWithBaseURL(null, url, "text/html; charset=utf-8", "utf-8", null);
            } catch (Exception e){}

        }
        @Override
        public int getItemCount() {
            // Counts the live list rather than the count taken in the constructor.
            return items.size();
        }
    }
    private long backpressedTime = 0;
    @Override
    public void onBackPressed() {
        // Back first steps through the page web view's history and closes the activity only when
        // that history is empty; child windows from onCreateWindow are not part of that history.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
