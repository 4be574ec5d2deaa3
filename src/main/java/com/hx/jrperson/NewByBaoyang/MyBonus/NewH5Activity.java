/*
 * Shows a web page in a WebView and lets that page call back into the app. onCreate turns on
 * JavaScript, DOM storage and file access, and registers a JiaoHu bridge under the name hello. It
 * then loads a fixed https address and shows a waiting dialog, which the chrome client closes once
 * progress reaches 100. Page script invokes each bridge method, which hands its work to the UI
 * thread. There it opens an app screen through JUIHelp or closes the activity; getTao first
 * fetches data through TurtleApi and passes the first returned row on as a TaoBean.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus;

import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hx.jrperson.R;
import com.hx.jrperson.news.JUIHelp;
import com.hx.jrperson.news.TurtleApi;
import com.hx.jrperson.newtao.TaoBean;
import com.hx.jrperson.views.WaittingDiaolog;
import com.hx.jrperson.views.baseView.BaseActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewH5Activity extends BaseActivity {
    private WebSettings webSettings;
    private WebView webView;
    private String url = "https://www.163.com";
    private WaittingDiaolog diaolog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newh5);
        webView = (WebView) findViewById(R.id.newh5);
        webSettings = webView.getSettings();
        // The dialog is shown before loading starts and is dismissed only by the chrome client at
        // progress 100, so it covers the whole first load.
        diaolog=new WaittingDiaolog(this);
        diaolog.show();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Page script reaches the bridge as window.hello, and only methods marked
        // @JavascriptInterface are visible to it.
        webView.addJavascriptInterface(new JiaoHu(), "hello");


        // setMediaPlaybackRequiresUserGesture exists from API 17 on, so older devices skip it;
        // with it off, page media may start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);
        // This anonymous subclass replaces webViewClient's own rule: only http and https links are
        // loaded in this WebView, and any other scheme returns false so the WebView goes on with
        // its default handling.
        webView.setWebViewClient(new webViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress == 100) {
                    diaolog.dismiss();
                }
            }
        });
    }


    public class JiaoHu {
        @JavascriptInterface
        public void getEntInfo(final String vipProdId) throws JSONException {
            // Bridge calls arrive on a WebView background thread, so each one posts its UI work
            // with runOnUiThread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Concatenating with an empty string turns a null id into the text null.
                    JUIHelp.showvipspecial(NewH5Activity.this,vipProdId+"");

                }
            });

        }
        @JavascriptInterface
        public void getvip() throws JSONException {
            runOnUiThread(new Runnable() {
                public void run() {
                    JUIHelp.ShowVip(NewH5Activity.this);
                }
            });
        }

    @JavascriptInterface

    public void getTao(final String servicingId) throws JSONException {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On a network error the callback shows a toast; on success it parses the JSON
                // text itself.
                TurtleApi.couponlistid(NewH5Activity.this, servicingId, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(NewH5Activity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Expects data.rows in the reply and uses only the first row; an empty
                            // rows array makes get(0) throw JSONException, which is caught and
                            // printed, so no screen opens.
                            JSONArray array = object.getJSONObject("data").getJSONArray("rows");

                            // The row is turned back into text so that Gson can map its fields
                            // onto TaoBean.
                            TaoBean bean = gson.fromJson(array.get(0).toString(), TaoBean.class);
                            JUIHelp.showNewsIssueOrdorGut(NewH5Activity.this, bean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }
        @JavascriptInterface
        public void back() throws JSONException {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Runs finish on the UI thread like the other bridge calls, so the page can
                    // close this activity.
                    finish();
                }
            });
        }

    }
}
