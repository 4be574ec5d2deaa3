/*
 * Shows an invite-offer screen with two tabs: a rule tab holding an image, and a record tab
 * listing the friends the user invited. initView binds the views, initData opens the rule tab,
 * requests the offer records by the stored phone number and draws a QR code of the share link, and
 * initEvent wires the clicks. The handler given to ZjrHttpClient runs on the main thread. It
 * closes the waiting dialog and, on success, fills the record tab through setList. The share
 * button and the QR code both use url, which initData extends with the user id.
 */
package com.hx.jrperson.NewByBaoyang.Project365;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.NewByBaoyang.MyBonus.BonusRecordsAdapter;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.TestDto2;
import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.Utils.ZXingUtils;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class I365OfferActivity extends RootActivity implements View.OnClickListener {
    private static final String TAG = "I365OfferActivity";

    private ImageView back ;
    private TextView offerInfo;
    private ImageView getMoney;
    private TextView rule;
    private TextView record;
    private ImageView image;
    private ListView listView;
    private LinearLayout listTitle;
    private ImageView qcode;
    private ZjrHttpClient zjrHttpClient;
    /**
     * Starts empty and is only fed to the SimpleAdapter built in setList; the list itself shows
     * BonusRecordsAdapter.
     */
    private List<Map<String,String>> listString = new ArrayList<>() ;
    private SimpleAdapter sa ;


    private int viewId;
    private BonusRecordsAdapter bonusRecordsAdapter;

    /**
     * Pairs with to by position: the map key "pos" fills the operate view, "time" the time view
     * and "total" the count view.
     */
    private String[] from = {"pos", "time", "total"};
    private int[] to = {R.id.bonus_records_operate, R.id.bonus_records_time, R.id.bonus_records_count};
    private String userPhone;
    private TestDto2 dto;
    private String userId;
    /**
     * Running sum of every row's money, built up in setList.
     */
    private double total = 0.00;
    private int count;
    /**
     * Base share link. initData appends the user id, and both the QR code and the share panel read
     * the result.
     */
    private String url = "https://share.example/resources/activity/fregister.html?code="  ;

    /**
     * Bound to the main looper so the view updates and toasts below run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Runs for every message, success or failure, so the dialog opened in initData always
            // closes once a reply arrives.
            closeWaittingDiaolog();
            // A what of 0 carries a parsed TestDto2; any other value only shows the
            // connection-failure toast.
            if(msg.what==0 ) {
                dto = (TestDto2) msg.obj;
                // Only code 200 fills the list; any other code shows the server's message and
                // leaves the record tab empty.
                if (dto.getCode() == 200) {
                    setList();
                } else {
                    Toast.makeText(I365OfferActivity.this, dto.getMessage(), Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(I365OfferActivity.this, "与服务器链接失败", Toast.LENGTH_LONG).show();
            }

        }
    };

    @Override
    protected
    void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
    }

    @Override
    protected
    void initView ( ) {
        setContentView (R.layout.activity_365_offerlist);
        back = findViewById (R.id.activity_365_offer_back );
        offerInfo = findViewById (R.id.activity_365_offer_info );
        getMoney = findViewById (R.id.activity_365_offer_getmoney );
        rule = findViewById (R.id.activity_365_offer_rule );
        record = findViewById (R.id.activity_365_offer_record );
        image = findViewById (R.id.activity_365_offer_image );
        listView = findViewById (R.id.activity_365_offer_list );
        listTitle = findViewById (R.id.activity_365_offer_listtitle );
        qcode = findViewById (R.id.activity_365_qcode  );
    }

    /**
     * Needs dto with non-null data and rows. With zero rows the info line reads "暂无记录" and no
     * adapter is set on the list; otherwise it gives the friends invited and the points won.
     */
    private void setList() {
        sa = new SimpleAdapter (this, listString, R.layout.item_bonus_record_list, from, to);
        bonusRecordsAdapter = new BonusRecordsAdapter (this);
        if(dto.getData().getRows().size()==0) {
            offerInfo.setText ("暂无记录");
        }
        else {
            bonusRecordsAdapter.setData (dto);
             listView.setAdapter (bonusRecordsAdapter);
            count = dto.getData ().getRows ().size ();
            for (TestDto2.DataBean.RowsBean row : dto.getData ().getRows ()) {
                // Money arrives as a string. For rows "5" and "7.5", count is 2 and total is 12.5.
                // A non-numeric value throws NumberFormatException.
                total += Double.parseDouble ( row.getMoney () );
            }
            String s = "已邀请<font color='#FF6734'>"+count+"</font>人，获得积分<font color='#FF6734'>"+total ;
            offerInfo.setText ( Html.fromHtml ( s ) );

            // Size the list to fit all rows (plus two extra row heights)
            View view = bonusRecordsAdapter.getView ( 0, null, listView );
            view.measure (View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams linearParams = listView.getLayoutParams();
            // With a measured row height of 60 px and 3 rows, the list becomes 60 × 5 = 300 px
            // tall, so it never needs to scroll.
            linearParams.height = view.getMeasuredHeight()*(dto.getData ().getRows ().size ()+2);
            listView.setLayoutParams(linearParams);
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected
    void initData ( ) {

        // Sets the starting tab state before any data arrives: image shown, record views hidden.
        selectRule();
        userPhone = PreferencesUtils.getString (this,"phone");
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient (this, handler);
        // The request goes out only when a phone is stored, and only then is the waiting dialog
        // opened for the handler to close.
        if (userPhone != null) {
            openWaittingDiaolog();
            zjrHttpClient.getOfferRecord ( userPhone );
        }
        userId = PreferencesUtils.getString(this, "userId", "");
        // Adds the user id as the code parameter, so the QR code and shared link carry it. This
        // runs before the post below reads url.
        if(userId != null){
            this.url = url + userId;
        }
        // Posting defers the work until after layout, when getWidth returns the laid-out width
        // rather than 0.
        qcode.post (new Runnable () {
            @Override
            public void run() {
                // The QR bitmap is square. A 300 px view gives a 660 × 660 bitmap.
                int width = 360 + qcode.getWidth();
                qcode.setImageBitmap (ZXingUtils.createQRImage(url, width, width));
            }
        } );
    }

    @Override
    protected
    void initEvent ( ) {
        super.initEvent ( );
        back.setOnClickListener ( this );
        getMoney.setOnClickListener ( this );
        rule.setOnClickListener ( this );
        record.setOnClickListener ( this );
        // The list is sized to show every row, so it is disabled to stop taps on the rows.
        listView.setEnabled ( false );
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public
    void onClick (View view) {
        viewId = view.getId ();
        // Back closes the screen, the get-money button opens sharing, and the two tab labels
        // switch between the record and rule views.
        switch (viewId ){
            case R.id.activity_365_offer_back:
                finish();
                break;
            case R.id.activity_365_offer_getmoney:
                shared();
                break;
            case R.id.activity_365_offer_record:
                selectRecord();
                break;
            case R.id.activity_365_offer_rule:
                selectRule();
                break;
        }
    }

    private void shared() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // Request code 123 is passed, but the share panel below opens straight away without
            // waiting for the permission result.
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
        UMWeb web = new UMWeb(this.url);
        web.setTitle("购买爱家盾，享一年特权，还有更多惊喜在路上！");//标题
        web.setThumb(thumb); //缩略图
        web.setDescription("1天维修仅1元，超值清洗套餐限时拿，不快下手还等啥？");//描述
        // Opens Umeng's share panel for the url page, offering WeChat, WeChat Moments, QQ and
        // QZone.
        new ShareAction(I365OfferActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .open ();
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void selectRule() {
        // Rule tab state: the left label is drawn highlighted with white text, and the right label
        // is plain.
        rule.setBackground (getDrawable ( R.drawable.i365_text_left_color ) );
        rule.setTextColor (R.color.white );
        rule.setTextColor (getColor (R.color.white  ) );

        record.setBackground (getDrawable (R.drawable.i365_text_right ) );
        record.setTextColor (R.color.textColor );
        record.setTextColor (getColor (R.color.textColor  ) );

        // Only the rule image is visible; the summary line, list and list header are removed from
        // layout.
        image.setVisibility ( View.VISIBLE );
        offerInfo.setVisibility (View.GONE );
        listView.setVisibility (View.GONE );
        listTitle.setVisibility (View.GONE );
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void selectRecord() {
        // Record tab state, the mirror of selectRule: the right label is highlighted, the image is
        // hidden, and the summary, list and header are shown.
        rule.setBackground (getDrawable (R.drawable.i365_text_left ) );
        rule.setTextColor (R.color.textColor );
        rule.setTextColor (getColor (R.color.textColor  ) );

        record.setBackground (getDrawable (R.drawable.i365_text_right_color ) );
        record.setTextColor (R.color.white );
        record.setTextColor (getColor (R.color.white  ) );

        image.setVisibility ( View.GONE );
        offerInfo.setVisibility ( View.VISIBLE );
        listView.setVisibility (View.VISIBLE );
        listTitle.setVisibility (View.VISIBLE );
    }
}
