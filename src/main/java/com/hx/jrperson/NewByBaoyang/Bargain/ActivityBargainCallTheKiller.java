/*
 * Shows the signed-in user's bargain progress. A request for their bargain records is answered
 * through a main-looper handler, which fills a header from the first record, lists every helper's
 * cut, sets the totals and a progress bar, and starts a countdown to the first record's deadline.
 * The countdown is an RxJava one-second interval that posts a runnable to a UI handler; that
 * runnable counts down a shared seconds field and, once it drops below zero, stops the interval
 * and shows zeros. The confirm button shares a link carrying the user id, or asks a user with no
 * stored id to log in. onCreate's request needs the client, formats and list that initData
 * creates.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BargainRecordListDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.KillerDto;
import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ActivityBargainCallTheKiller extends RootActivity {

    private ListView lv;
    private ImageView ok, back;
    private TextView hour, minut, second, info, count, off;
    private ProgressBar progressBar;

    /**
     * Money format with two decimals, so 12.5 shows as "12.50".
     */
    private DecimalFormat decimalFormat;
    /**
     * Pads each clock part to two digits, so 7 shows as "07".
     */
    private DecimalFormat timeFormat;
    /**
     * Deadline of the first record in epoch milliseconds, as the reply gives it.
     */
    private long timeOut;
    /**
     * Remaining seconds, set by the reply handler and counted down by updateTime.
     */
    private long time;
    /**
     * Scratch value holding first the seconds part, then the minutes part of the clock.
     */
    private long timeValue;
    private String ss, mm, hh;
    private SimpleDateFormat simpleDateFormat;
    private CompositeDisposable compositeDisposable;
    private KillerAdapter killerAdapter;
    /**
     * Label and code arrays are parallel: the code at index i maps to the label at the same index.
     * A code with no match leaves city or model as it was, which is null until a match is found,
     * and String.format prints that as "null".
     */
    private String[] modelArray = {"一室", "二室", "三室", "四室", "五室", "复式", "别墅", "办公室"};
    private String[] modelCode = {"10", "11", "12", "14", "4", "5", "8", "9"};
    private String[] cityArray = {"中山区", "西岗区", "沙河口区", "甘井子区", "高新区", "金州区", "开发区", "旅顺口区",};
    private String[] cityCode = {"210202", "210203", "210204", "210211", "210215", "210213", "210008", "210212"};
    private String city, model, area;
    private Handler showTime;
    private List<KillerDto> data;
    private KillerDto dto;
    private static String TAG = "ActivityBargainCallTheKiller";
    private static final String timeZero = "00";//时间不够两位数 前面补零
    private ZjrHttpClient zjrHttpClient;

    private String userId;
    private String total;//总额

    /**
     * Receives replies from the client built in initData. msg.obj is cast to BargainRecordListDto
     * without a type check.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            closeWaittingDiaolog();
            // Runs on the main looper, so views may be updated here. The waiting dialog closes for
            // every reply, but the screen only changes when the code is 200 (a failure has no body).
            BargainRecordListDto bargainRecordListDto = (BargainRecordListDto) msg.obj;
            if (bargainRecordListDto != null && bargainRecordListDto.getCode() == 200 && !bargainRecordListDto.getData().getRows().isEmpty()) {
                for (int i = 0; i < cityCode.length; i++) {
                    // The header fields all come from the first row; a user with no bargain gets no rows.
                    if (cityCode[i].equals(bargainRecordListDto.getData().getRows().get(0).getCity())) {
                        city = cityArray[i];
                        break;
                    }
                }
                for (int i = 0; i < modelCode.length; i++) {
                    if (modelCode[i].equals(bargainRecordListDto.getData().getRows().get(0).getRoomType())) {
                        model = modelArray[i];
                        break;
                    }
                }
                area = String.valueOf(bargainRecordListDto.getData().getRows().get(0).getRoomArea());
                info.setText(String.format("【精装修】%s %s / %s m²", city, model, area));
                double cutTotal = 0;
                // Shows what can still be cut: the first row's total minus its cut, so 500 and 120
                // show "380.00".
                off.setText(decimalFormat.format(bargainRecordListDto.getData().getRows().get(0).getReduceTotalAmount() - bargainRecordListDto.getData().getRows().get(0).getReduceAmount()));
                timeOut = bargainRecordListDto.getData().getRows().get(0).getReduceDate();
                // Milliseconds left are truncated to whole seconds. A deadline already past gives
                // a negative value, which the first tick turns into a stopped, zeroed clock.
                time = timeOut - Calendar.getInstance().getTimeInMillis();
                time = time / 1000;
                startDownTime();
                // Each row becomes one list entry with the helper's nickname and cut, and every
                // cut is added to cutTotal.
                for (int i = 0; i < bargainRecordListDto.getData().getRows().size(); i++) {
                    KillerDto dto = new KillerDto("", bargainRecordListDto.getData().getRows().get(i).getUserInfo().getNickName(), String.valueOf(bargainRecordListDto.getData().getRows().get(i).getReduceAmount()), "运气真好");
                    cutTotal += bargainRecordListDto.getData().getRows().get(i).getReduceAmount();
                    data.add(dto);
                }
                // Rows cutting 50 and 70 show "120.00". If the first row's total is 500 and its
                // cut is 50, the bar gets 120 / (120 + 450) * 100 ≈ 21, truncated to 21 by the int
                // cast.
                count.setText(decimalFormat.format(cutTotal));
                // The share cut of the most that can be cut (what is cut plus what can still be cut), out of 100.
                progressBar.setProgress((int) (cutTotal / (cutTotal + bargainRecordListDto.getData().getRows().get(0).getReduceTotalAmount() - bargainRecordListDto.getData().getRows().get(0).getReduceAmount()) * 100));
                killerAdapter.setData(data);
                // size the list to fit all rows, measured from the first item
                View listItem = killerAdapter.getView(0, null, lv);
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ViewGroup.LayoutParams params = lv.getLayoutParams();
                // Assumes every row is as tall as the first, plus room for two more. For example,
                // 3 rows of 60 px give 300 px.
                params.height = listItem.getMeasuredHeight() * (data.size() + 2);
                lv.setLayoutParams(params);
            }
        }
    };

    /**
     * Stops the countdown and shows 00:00:00. Once a CompositeDisposable is disposed, RxJava also
     * disposes anything added to it later, so a later startDownTime would not tick.
     */
    private void lockBargain() {
        compositeDisposable.dispose();
        time = 0;
        hour.setText(timeZero);
        minut.setText(timeZero);
        second.setText(timeZero);
    }

    private Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            if (time < 0) {
                lockBargain();
            } else {
                // 3725 seconds gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, shown as
                // 01:02:05. Hours are not capped, so 90000 seconds shows 25.
                long minutes = time / 60;
                timeValue = time - 60 * minutes;
                ss = timeFormat.format(timeValue);
                long hours = minutes / 60;
                timeValue = minutes - 60 * hours;
                mm = timeFormat.format(timeValue);
                hh = timeFormat.format(hours);
                hour.setText(String.valueOf(hh));
                minut.setText(String.valueOf(mm));
                second.setText(String.valueOf(ss));
                // The decrement comes after the display, so the first tick shows the full time. At
                // zero the clock shows 00:00:00, and the next tick finds -1 and locks.
                time--;
            }
        }
    };

    /**
     * The interval fires at once and then every second on an RxJava background scheduler. onNext
     * only posts updateTime to showTime, so the views are touched on that handler's thread. The
     * subscription goes into compositeDisposable so that lockBargain and onDestroy can end it.
     */
    private void startDownTime() {
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                showTime.post(updateTime);
            }

            @Override
            public void onError(Throwable e) {
                String t = e.toString();
                Log.d(TAG, t);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "onComplete");
            }
        });
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ActivityBargainCallTheKiller.this, "分享成功啦！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ActivityBargainCallTheKiller.this, "分享给好友才能砍价呦！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ActivityBargainCallTheKiller.this, "分享给好友才能砍价呦！", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the record request once per creation. The reply comes back later through handler,
        // which fills the screen.
        zjrHttpClient.getBargainRecordList(userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown's interval would keep ticking into this finished screen.
        compositeDisposable.dispose();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bargain_callthekiller);
        lv = findViewById(R.id.activity_bargain_killerlist);
        ok = findViewById(R.id.activity_bargain_callthekiller_ok);
        back = findViewById(R.id.av_back);
        hour = findViewById(R.id.activity_bargaincallthekiller_hour);
        minut = findViewById(R.id.activity_bargaincallthekiller_minut);
        second = findViewById(R.id.activity_bargaincallthekiller_second);
        info = findViewById(R.id.activity_bargaincallthekiller_info);
        count = findViewById(R.id.activity_bargaincallthekiller_count);
        off = findViewById(R.id.activity_bargaincallthekiller_off);
        progressBar = findViewById(R.id.activity_bargain_callthekiller_progress);
    }

    @Override
    protected void initEvent() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userId is "" when no id is stored, because that is the default read in initData.
                if (userId.isEmpty()) {
                    Toast.makeText(ActivityBargainCallTheKiller.this, "请先登录，再来砍价", Toast.LENGTH_LONG).show();
                } else {
                    StringBuilder sb = new StringBuilder();
                    // The user id is added to the query without URL encoding.
                    sb.append("https://bargain.example/AAfa")
                            .append("?userId=")
                            .append(userId);
                    shared2Wx(sb.toString());
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void shared2Wx(String url) {
        // On API 23 and above, the permissions are requested with request code 123. The share
        // sheet opens straight after without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(ActivityBargainCallTheKiller.this, mPermissionList, 123);
        }
        UMImage image = new UMImage(this, R.mipmap.bargain_share_img);
        UMWeb web = new UMWeb(url);
        web.setTitle("火热装修，议价进行");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("请您伸出贵手帮我议价，可获得无门槛通用优惠券一张哦！！");//描述
        // The share sheet lists four platforms. The result goes to umShareListener.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .open();
    }

    @Override
    protected void initData() {
        decimalFormat = new DecimalFormat("0.00");
        timeFormat = new DecimalFormat(timeZero);
        progressBar.setMax(100);
        // With no looper given, this handler binds to the looper of the thread running initData.
        // The countdown's runnable runs there.
        showTime = new Handler();
        simpleDateFormat = new SimpleDateFormat("HHmmss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        compositeDisposable = new CompositeDisposable();
        // Hands the client the reply handler, so request results come back into handleMessage.
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient(ActivityBargainCallTheKiller.this, handler);

        killerAdapter = new KillerAdapter(ActivityBargainCallTheKiller.this);
        data = new ArrayList<>();
        lv.setAdapter(killerAdapter);
        // Read after the client is built but before onCreate's request uses it. A missing value
        // becomes "" rather than null.
        userId = PreferencesUtils.getString(this, "userId", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
