/*
 * Shows a web page passed in through the url intent extra and lets the user share that same link.
 * initData reads the extra, turns on JavaScript, turns off file access and zoom, keeps link clicks
 * inside the WebView and loads the page. The share button, on API 23 and above, first asks for a
 * set of runtime permissions, then opens a share panel for four platforms whose outcome
 * umShareListener reports as toasts. onActivityResult passes results on to UMShareAPI so the share
 * SDK can finish flows it started in other apps.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hx.jrperson.R;
import com.hx.jrperson.ui.activity.AbsBaseActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class RequestActivity extends AbsBaseActivity implements View.OnClickListener {

    private ImageView back;
    private WebView webView;
    private String url;
    RelativeLayout topToolBar;
    private UMImage image;

    private ImageView shareBtn;

    @Override
    protected void initView() {
        back = (ImageView) findView(R.id.backRequest);
        webView = (WebView) findView(R.id.requestWebView);
        topToolBar = (RelativeLayout) findView(R.id.top);
        shareBtn = (ImageView) findView(R.id.Btn);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_request;
    }

    @Override
    protected void initData() {

        image = new UMImage(RequestActivity.this, R.mipmap.logoicon50);
        // Raises the toolbar and the back button above their siblings so the WebView is not drawn
        // over them.
        topToolBar.bringToFront();
        back.bringToFront();
        Intent intent = getIntent();
        // url stays null when the extra is absent; the same value is loaded below and used as the
        // share link.
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        String userId = PreferencesUtils.getString(RequestActivity.this, "userId");

        // Both buttons go to onClick, which branches on the view id.
        back.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        //设置浏览器
        WebSettings settings = webView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        //不允许访问本地文件
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //设置浏览器缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // Loading the new URL here and returning true keeps navigation in this WebView instead of
        // handing links to another app; only the String overload is overridden.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });

        webView.loadUrl(url);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRequest:
                RequestActivity.this.finish();
                break;
            case R.id.Btn:
                // Runtime permission requests exist only from API 23; the request is asynchronous,
                // so the share panel below opens without waiting for the user's answer.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                    ActivityCompat.requestPermissions(RequestActivity.this, mPermissionList, 123);
                }
                // The shared link is the page URL this activity loaded, with a fixed title and
                // description.
                UMWeb web = new UMWeb(url);
                web.setTitle("Hi朋友，送你1元好师傅维修红包，用于维修消费使用。");
                web.setDescription("我维修一直用好师傅，既方便又安全，邀你一起来体验。");


                // The panel offers only the four listed platforms; the result comes back through
                // umShareListener.
                new ShareAction(RequestActivity.this).withText("我维修一直用好师傅，既方便又安全，邀你一起来体验。")
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
                break;
        }
    }

    /**
     * Each callback except onStart shows a toast with the platform name and the outcome; onError
     * also logs the throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat哈哈", "platform" + platform);
            Toast.makeText(RequestActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(RequestActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw哈哈", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(RequestActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK receive results from the platform screens it launched; the
        // request code, result code and data are passed unchanged.
        UMShareAPI.get(RequestActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
