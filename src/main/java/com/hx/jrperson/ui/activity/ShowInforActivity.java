/*
 * Shows an advertisement or activity page in a WebView and lets the user share it. initData reads
 * the title, the share text and the target from the starting intent. Type 1 builds a detail URL
 * from the ID extra, and any other type uses the given address. The page can call into the app
 * through the JiaoHu object registered as "hello", and the share button opens a share panel for
 * the same URL. Leaving by either back control or the Back key starts MainActivity before
 * finishing, and a WX MessageEvent on the EventBus also closes the screen.
 */
package com.hx.jrperson.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.event.MessageEvent;
import com.hx.jrperson.news.JUIHelp;
import com.hx.jrperson.news.TurtleApi;
import com.hx.jrperson.news.VipBuyActivity;
import com.hx.jrperson.newtao.TaoBean;
import com.hx.jrperson.views.WaittingDiaolog;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告展示与分享界面
 */

public class ShowInforActivity extends BaseActivity implements View.OnClickListener {

    private ImageView shareBtn;
    private UMImage image;
    private String shareTitle;
    private String shareContent;
    private String title;
    /**
     * The page address chosen in initData; sharing sends it, and the link filter compares each
     * link's host with it.
     */
    private String url;
    private WebView mWebView;
    /**
     * Shown when loading starts and dismissed once progress reaches 100.
     */
    private WaittingDiaolog diaolog;
    private TextView titleTV;

    private RelativeLayout backButtonInMyMoney;
    private ImageView backbuttonInMyMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_infor);
        // Registered here and unregistered in onDestroy, so onEvent only receives MessageEvent
        // posts while this activity exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        setListener();

        backButtonInMyMoney = (RelativeLayout) findViewById(R.id.backButtonInMyMoney);
        backButtonInMyMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both back controls, like onBackPressed, open MainActivity rather than returning
                // to whatever screen was there before.
                Intent intent = new Intent(ShowInforActivity.this, MainActivity.class);
                ShowInforActivity.this.startActivity(intent);
                finish();
            }
        });

        backbuttonInMyMoney = (ImageView) findViewById(R.id.backbuttonInMyMoney);
        backbuttonInMyMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowInforActivity.this, MainActivity.class);
                ShowInforActivity.this.startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        shareBtn = (ImageView) findViewById(R.id.shareBtn);
        titleTV = (TextView) findViewById(R.id.titleTV);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        shareBtn.setOnClickListener(this);
        title = intent.getStringExtra("广告标题");
        shareTitle = intent.getStringExtra("分享标题");
        shareContent = intent.getStringExtra("分享内容");
        title = intent.getStringExtra("广告标题");
        titleTV.setText(title);
        // The WebView is created with the application context and added to the showInforGutWV
        // container in code rather than inflated; onDestroy removes its children and destroys it.
        mWebView = new WebView(getApplicationContext());
        LinearLayout container = (LinearLayout) findViewById(R.id.showInforGutWV);
        container.addView(mWebView);
        WebSettings settings = mWebView.getSettings();
        diaolog = new WaittingDiaolog(this);
        diaolog.show();


        // JavaScript must be on for the page to reach the hello bridge, and DOM storage lets the
        // page keep local data.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        // Page scripts call these methods as hello.getTao(json), hello.getvip(),
        // hello.getEntInfo(msg) and hello.back().
        mWebView.addJavascriptInterface(new ShowInforActivity.JiaoHu(), "hello");

        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the guard; turning it off
        // lets page media start without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        String stringurl = intent.getStringExtra("广告地址");
        String id = intent.getStringExtra("ID");
        // Example: type 1 with ID "42" loads the detail page with id=42. Type 0, the default when
        // the extra is absent, loads the address extra exactly as given.
        int type = intent.getIntExtra("type", 0);
        if (type == 1) {
            url = "http://service.example:81/activity/detail.html?id=" + id;
        } else {
            url = stringurl;
        }
        mWebView.loadUrl(url);
        Log.d("ShowInforActivity", url);
        mWebView.setWebViewClient(new webViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with other schemes return false and are left to the WebView's own
                // handling. Example: when url is on service.example, a link to service.example/a
                // loads here, while a link to any other host starts an ACTION_VIEW intent.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Only the shown page's own site stays in this view, which the page's bridge is open to; another site opens in the browser.
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ShowInforActivity.this.url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    diaolog.dismiss();
                }
            }
        });
        // The app logo is the thumbnail on every share.
        image = new UMImage(this, R.mipmap.logoicon50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers an exit before initData created the WebView; child views are
        // removed before destroy.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Runtime permission requests apply from API 23. The request is made and the share panel
        // then opens straight away, without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_LOGS, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.SET_DEBUG_APP, android.Manifest.permission.SYSTEM_ALERT_WINDOW, android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);//请求权限
        }

        // The shared card carries the loaded URL, the share title and description from the intent,
        // and the logo thumbnail; the panel offers the four platforms listed.
        UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述
        new ShareAction(ShowInforActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }


    /**
     * Each share outcome is shown in a toast naming the platform; errors also log the throwable's
     * message when there is one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("onStart", "platform");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat哈哈", "platform" + platform);
            Toast.makeText(ShowInforActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShowInforActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw哈哈", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShowInforActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets the share SDK complete a share that returns
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ShowInforActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Loads every link in the same WebView and reports it as handled; initData subclasses it and
     * replaces this rule with the host check.
     */
    private class webViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }
    }

    // 微信回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the WX event closes the page, and other MessageEvent values are ignored;
        // ThreadMode.MAIN runs this on the main thread.
        if (event == MessageEvent.WX) {
            finish();
        }
    }

    public class JiaoHu {

        /**
         * 淘宝领券
         *
         * @param json 券信息
         * @throws JSONException
         */
        @JavascriptInterface
        public void getTao(final String json) throws JSONException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The page's json is passed to TurtleApi.couponlistid unchanged. The reply is
                    // read as data.rows, and only the first row becomes a TaoBean that JUIHelp
                    // shows.
                    TurtleApi.couponlistid(ShowInforActivity.this, json, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Toast.makeText(ShowInforActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            try {
                                JSONObject obj = new JSONObject(response);
                                JSONObject datajt = obj.getJSONObject("data");
                                JSONArray ary = datajt.getJSONArray("rows");
                                // An empty rows array, or a missing data or rows key, throws
                                // JSONException, which is caught below, so nothing is shown.
                                Object ordjt = ary.get(0);

                                String tao1 = ordjt.toString();

                                TaoBean taobean = gson.fromJson(tao1, TaoBean.class);

                                JUIHelp.showNewsIssueOrdorGut(ShowInforActivity.this, taobean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });
        }


        /**
         * 显示开通vip
         *
         * @throws JSONException
         */
        @JavascriptInterface
        public void getvip() throws JSONException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JUIHelp.ShowVip(ShowInforActivity.this);
                }
            });
        }


        /**
         * 打开vip购买页
         *
         * @throws JSONException
         */
        @JavascriptInterface
        public void getEntInfo(final String MESSAGE) throws JSONException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ShowInforActivity.this, VipBuyActivity.class);
                    // Concatenating with "" makes the extra a string in every case; a null from
                    // the page arrives as the text "null".
                    intent.putExtra("vipProdId", "" + MESSAGE);
                    startActivity(intent);
                }
            });
        }


        /**
         * 关闭当前页面
         *
         * @throws JSONException
         */
        @JavascriptInterface
        public void back() throws JSONException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes only this page; unlike the back controls, it does not start
                    // MainActivity.
                    finish();
                }
            });
        }
    }

}
