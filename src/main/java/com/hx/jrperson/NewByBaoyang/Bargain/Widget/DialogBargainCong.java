/*
 * Congratulation dialog that shows the amount cut, the original price, the floor price and a
 * progress bar, and asks the user to share a link for friends to help. The setters for total,
 * killed, allMoney and userId must run before the first show, because onCreate reads them once to
 * fill the texts and compute progress. The ok button shares the link with the user's id appended.
 * The share callbacks dismiss the dialog when sharing starts or finishes, and show it again with a
 * hint if the user cancels.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.NewByBaoyang.Bargain.ActivityBargainBidList;
import com.hx.jrperson.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class DialogBargainCong extends Dialog implements UMShareListener {


    private ProgressBar progressBar;
    private TextView kill;
    private TextView count;
    private TextView now;
    private ImageView ok;
    private Context context;
    private View view;
    private double total;
    private double killed;
    private RelativeLayout relativeLayout;
    private String allMoney;

    private ViewGroup.LayoutParams params;
    private LinearLayout linearLayout;

    private String userId;




    private int widthOfProgressBar;

    public DialogBargainCong(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * As the other constructor, with the given theme.
     */
    public DialogBargainCong(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    private String baseUrl = "https://share.example/AAfa";
    /**
     * The share link carries the user's id under the query key userId, the same key
     * ActivityBargainHelper reads from a VIEW intent.
     */
    private String parameter = baseUrl + "?userId=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 透明背景
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bargain_cong);


        kill = (TextView) findViewById(R.id.dialog_bargain_cong_kill);
        kill.setText(String.valueOf(killed));
        count = (TextView) findViewById(R.id.dialog_bargain_cong_count);
        count.setText("原价" + allMoney);
        now = (TextView) findViewById(R.id.dialog_bargain_cong_now);
        now.setText("底价"+total);
        ok = (ImageView) findViewById(R.id.bargain_dialog_cong_ok);

        progressBar = (ProgressBar) findViewById(R.id.dialog_bargain_cong_progressbar);
        progressBar.setMax(100);


        //点击边界不能取消dialog
        setCanceledOnTouchOutside(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId must be set through setUserId first. An empty id is taken to mean the
                // user is not logged in, so the dialog stays open with a hint.
                if(userId.isEmpty()){
                    Toast.makeText(context,"请先登录，再来砍价",Toast.LENGTH_LONG).show();
                }else{
                    shared2Wx(parameter+userId);
                    dismiss();
                }
            }
        });
        linearLayout = new LinearLayout(context);
        relativeLayout = (RelativeLayout) findViewById(R.id.dialog_bargain_cong_relativeLayout);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = 7;

        // Floor price as a percentage of the original price. For example, total 800 and allMoney
        // "1000" give 80. allMoney must be numeric text, or Double.valueOf throws.
        setProgressBar((int) (total/ Double.valueOf(allMoney)*100));

    }

    /**
     * Casts context to ActivityBargainBidList, so this dialog must be built with that activity or
     * a ClassCastException follows. The permission request does not block, so the share panel
     * opens without waiting for the user's answer.
     */
    private void shared2Wx(String url) {
        //申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_LOGS",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.SET_DEBUG_APP",
                    "android.permission.SYSTEM_ALERT_WINDOW",
                    "android.permission.GET_ACCOUNTS",
                    "android.permission.WRITE_APN_SETTINGS"
            };

            // The outcome goes to the activity's permission callback under request code 123.
            ActivityCompat.requestPermissions((ActivityBargainBidList) context, permissions, 123);
        }

        UMImage thumb = new UMImage(context, R.mipmap.bargain_share_img);//缩略图
        UMWeb web = new UMWeb(url);
        web.setTitle("火热装修，议价进行");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("请您伸出贵手帮我议价，可获得无门槛通用优惠券一张哦！");//描述
        //分享面板、要求指定Activity的context
        new ShareAction((ActivityBargainBidList) context).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(this)
                .open();
    }

    /**
     * progressBar is only assigned in onCreate, so this works only once the dialog has been
     * created.
     */
    public void setProgressBar(int progress) {
        progressBar.setProgress(progress);

    }


    /**
     * Like the other setters, its value is read only in onCreate, so setting it after the first
     * show does not update the text.
     */
    public void setTotal(double total) {
        this.total = total;
    }

    public void setKilled(double killed) {
        this.killed = killed;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Dismisses as soon as sharing begins.
        dismiss();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

        dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // A cancelled share reopens the dialog.
        show();
        Toast.makeText(context, "分享给好友才能砍价呦！", Toast.LENGTH_LONG).show();
    }
}
