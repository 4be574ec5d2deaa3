package com.hx.jrperson.NewByBaoyang.Project365;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.NewByBaoyang.MyBonus.BonusRecordsActivity;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.MybonusDto;
import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shows the user's bonus count and points, opens the bonus records screen and shares the invite
 * link.
 */
public
class MybonusActivity extends RootActivity implements View.OnClickListener {
    private static final String TAG = "MybonusActivity";
    private ImageView back ;   //返回按钮
    private Button getBonus;   //领取奖励按钮
    private TextView bonusTotal ;
    private TextView bonusRecord;
    private int viewId;
    private Intent intent;
    private TextView goNow ;
    private String userId;
    private ZjrHttpClient zjrHttpClient;
    private MybonusDto dto;
    private String bonusValue;
    private TextView detail;


    /**
     * Only what == 0 is handled. Any other message is dropped with no feedback, and no waiting
     * dialog is involved.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what ==0){
                dto = (MybonusDto)msg.obj;
                setView();
            }
        }
    };

    /**
     * Only the first row is read; a failed reply (no body) or an empty rows list (no awards yet)
     * leaves the screen as it is. With num 3 and total 12.5 the detail reads
     * "累计获得奖励3次，获得积分12.5". Html.fromHtml renders the font tags as orange text.
     */
    private
    void setView ( ) {
        if ( dto == null || dto.getData ().getRows ().isEmpty () ) return;
        int count = dto.getData ().getRows ().get ( 0 ).getNum ();
        double total = dto.getData ().getRows ().get ( 0 ).getAwarded_points_total ();
        String s = "累计获得奖励<font color='#FF6734'>"+count+"</font>次，获得积分<font color='#FF6734'>"+total  ;
        detail.setText ( Html.fromHtml ( s ) );
        // Concatenating a double keeps the decimal part, so 12 is shown as "12.0".
        bonusTotal.setText (  total + "" );
    }

    /**
     * Called when the activity is first created.  This is where you should do all of your normal static
     * set up: create views, bind data to lists, and so on.  This method is passed a Bundle object
     * containing the activity's previous state, if that state was captured.  Otherwise it is null.
     *
     * <p>Always followed by <code>onStart()</code>.
     *
     * @param savedInstanceState if the activity is being re-initialized after previously being shut down
     *                           then this Bundle contains the data it most recently supplied in
     *                           <code>onSaveInstanceState(Bundle)</code>. <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    protected
    void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
    }


    /**
     * 初始化视图布局，<p>和target的<code>findViewById(int)获取到的视图就是这里所指的视图
     *
     * @see #findViewById(int)
     */
    @Override
    protected
    void initView ( ) {
        setContentView (R.layout.activity_365bonus);
        back = findViewById (R.id.activity_364bonus_back );
        getBonus = findViewById (R.id.bonus_getbonus );
        bonusTotal = findViewById (R.id.mybonus_total );
        bonusRecord = findViewById (R.id.mybonus_record );
        goNow = findViewById (R.id.mybonus_gonow );
        detail = findViewById (R.id.mybonus_detail );
    }

    /**
     * 初始化数据，请求奖励信息
     */
    @Override
    protected
    void initData ( ) {
        // No default is given here, unlike shared2Wx, and the value is passed straight to the
        // request.
        userId = PreferencesUtils.getString(this,"userId");
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient ( this ,handler) ;
        zjrHttpClient.getMybonus(userId);
    }

    /**
     * 初始化事件
     */
    @Override
    protected
    void initEvent ( ) {
        back.setOnClickListener ( this );
        getBonus.setOnClickListener ( this );
        bonusRecord.setOnClickListener ( this );
        goNow.setOnClickListener ( this );
    }

    @Override
    public
    void onClick (View v) {
        viewId = v.getId ();
        switch ( viewId ){
            case R.id.activity_364bonus_back:
                finish ();
                break;
            case R.id.bonus_getbonus:
                Toast.makeText ( this ,"该功能正在开发中，敬请期待",Toast.LENGTH_LONG ).show ();
                break;
            case R.id.mybonus_record:
                intent = new Intent ( this ,BonusRecordsActivity.class );
                startActivity ( intent );
                break;
            case R.id.mybonus_gonow:
                shared2Wx();
                break;
        }
    }

    /**
     * The link is rebuilt from preferences on each tap, so it does not depend on initData. The
     * permission request is asynchronous and does not hold back the share panel, which also offers
     * QQ and QZone besides WeChat.
     */
    private void shared2Wx() {
        String webUrl = "https://share.example/resources/activity/fregister.html?code=" + PreferencesUtils.getString(this, "userId", "");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }

        UMImage thumb = new UMImage(this, R.mipmap.bargain_share_img );
        UMWeb web = new UMWeb(webUrl);
        web.setTitle("购买爱家盾，享一年特权，还有更多惊喜在路上！");//标题
        web.setThumb(thumb); //缩略图
        web.setDescription("1天维修仅1元，超值清洗套餐限时拿，不快下手还等啥？");//描述
        new ShareAction(MybonusActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .open ();

    }
}
