/*
 * Shows the page a friend sees after opening a shared bargain link. It reads the initiator's id
 * from the link, fetches the bargain's state and fills in the owner's name, the room description,
 * the amounts and the progress. ZjrHttpClient sends each network result to the main-thread handler
 * as a Message, and the handler tells the two response types apart by class. If the deadline is
 * still ahead, the handler sends a second request that performs the bargain, and that result opens
 * the kill dialog. Closing the kill dialog calls showBonus, which shows the coupon dialog. A
 * one-second RxJava interval drives a countdown text until the deadline passes.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BeginBargain;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.BeginBargainDto;
import com.hx.jrperson.NewByBaoyang.Bargain.Dto.DownTimeDto;
import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.utils.CircleImage;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ActivityBargainHelper extends RootActivity implements BargainBonusInterface {

    private static final String TAG = "ActivityBargainHelper";
    private ImageView back;
    private TextView off;
    private CircleImage logo;
    private TextView info;
    private TextView money;
    private TextView timeTv;//倒计时控件
    private TextView name;
    private ProgressBar progressBar;
    private TextView count;
    private Intent intent;
    private String userId;
    private String reduceId;
    private RequestBody formBody;
    private SimpleDateFormat simpleDateFormat;


    /**
     * Room-type names, matched by index to modelCode: the handler finds the code's index and takes
     * the name at that index, so both arrays must keep the same length and order.
     */
    private String modelArray[] = new String[]{"一室", "二室", "三室", "四室", "五室", "复式", "别墅", "办公室"};
    private String modelCode[] = new String[]{"10", "11", "12", "14", "4", "5", "8", "9"};
    /**
     * District names paired by index with cityCode, in the same way as modelArray and modelCode.
     */
    private String cityArray[] = new String[]{"中山区", "西岗区", "沙河口区", "甘井子区", "高新区", "金州区", "开发区", "旅顺口区"};
    private String cityCode[] = new String[]{"210202", "210203", "210204", "210211", "210215", "210213", "210008", "210212"};
    private String city;
    private String model;
    private String area;


    private ZjrHttpClient zjrHttpClient;
    private Object result;//子线程传回的对象
    private DownTimeDto downTimeDto;//初始砍价对象
    private BeginBargainDto beginBargainDto;//开始砍价返回对象
    private BeginBargain beginBargain;

    private int bonus;//红包
    private DialogBrgainBonus dialogBrgainBonus;

    private double killMoney;
    private DialogBargainKill dialogBargainKill;


    //倒计时关键
    private long time;
    private long timeValue;
    private Handler downTime;//倒计时句柄

    private CompositeDisposable compositeDisposable;//管理Disposable用于倒计时



    private DecimalFormat timeFormat = new DecimalFormat("00");
    /**
     * Formats the remaining seconds held in time into the countdown text. It runs once per
     * interval tick on the downTime handler's thread.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A negative value means the deadline has passed. Disposing the composite stops the
            // interval, so this runnable is no longer posted.
            if (time < 0) {
                compositeDisposable.dispose();//倒计时结束，停止计时
                timeTv.setText("已经过期");
            } else {
                // Splits the seconds into hours, minutes and seconds. For example, 3725 gives 5
                // seconds, then 62 minutes, which is 2 after the modulo, then 1 hour, shown as
                // 01:02:05. Hours are not wrapped, so 90000 shows 25:00:00.
                long temp = time;
                timeValue = temp % 60;
                String secondTemp = timeFormat.format(timeValue);

                temp /= 60;
                timeValue = temp % 60;
                String minuteTemp = timeFormat.format(timeValue);

                temp /= 60;
                String hourTemp = timeFormat.format(temp);
                timeTv.setText(String.format("还剩%s:%s:%s过期，快来砍价吧~", hourTemp, minuteTemp, secondTemp));
                // One second off per tick. After 00:00:00 is shown the value becomes -1, and the
                // next tick shows the expired text.
                time -= 1;
            }
        }
    };//Handler对应的线程运行的代码




    //处理子线程返回的对象
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A failed request or an error status brings no object: only the waiting dialog closes.
            if (msg.obj == null) {
                closeWaittingDiaolog();
            }
            result = msg.obj;
            // Answer to the initial getDownTimeDto request, which describes the bargain.
            if (result instanceof DownTimeDto) {
                downTimeDto = (DownTimeDto) msg.obj;
                if (downTimeDto.getCode() == 200) {
                    name.setText(downTimeDto.getData().getUser().getNickName());


                    // Linear search of the code table. If no code matches, city keeps its earlier
                    // value, which is null on the first response.
                    for (int i = 0; i < cityCode.length; i++) {
                        if (cityCode[i].equals(downTimeDto.getData().getDataInfo().getCity())) {
                            city = cityArray[i];
                            break;
                        }
                    }

                    for (int i = 0; i < modelCode.length; i++) {
                        if (modelCode[i].equals(downTimeDto.getData().getDataInfo().getRoomType())) {
                            model = modelArray[i];
                            break;
                        }
                    }

                    area=String.valueOf(downTimeDto.getData().getDataInfo().getRoomArea());

                    info.setText(String.format("【精装修】%s %s / %s m²", city, model, area));
                    count.setText(String.valueOf(downTimeDto.getData().getDataInfo().getReduceAmount()));
                    // Remaining amount is the total minus what has already been reduced.
                    off.setText(String.valueOf(downTimeDto.getData().getDataInfo().getReduceTotalAmount()-downTimeDto.getData().getDataInfo().getReduceAmount()));
                    // Share of the total already reduced, scaled to the bar's 0–100 range.
                    progressBar.setProgress((int) (downTimeDto.getData().getDataInfo().getReduceAmount() / downTimeDto.getData().getDataInfo().getReduceTotalAmount() * 100.0));
                    //倒计时处理
                    time = downTimeDto.getData().getDataInfo().getReduceDate() - Calendar.getInstance().getTimeInMillis();
                    time /= 1000;
                    // Started even when the deadline has passed, so in that case the first tick
                    // shows the expired text.
                    startDownTime();

                    // Bargains automatically only while time remains. Its BeginBargainDto answer
                    // comes back through this same handler, and the waiting dialog stays open
                    // until then.
                    if (time > 0) {
                        //自动开始砍价
                        formBody = new FormEncodingBuilder()
                                .add("userId", reduceId)
                                .add("reduceId", userId)
                                .build();
                        zjrHttpClient.beginBargain(formBody);
                    } else {
                        // No second request will follow, so the waiting dialog closes here.
                        closeWaittingDiaolog();
                    }
                } else if (downTimeDto.getCode() == 500) {
                    closeWaittingDiaolog();
                    Toast.makeText(ActivityBargainHelper.this, downTimeDto.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if (result instanceof BeginBargainDto) {
                beginBargainDto = (BeginBargainDto) result;
                if (beginBargainDto.getCode() == 200) {
                    bonus = beginBargainDto.getData().getModel().getCouponValue();
                    // The coupon value is only stored here. The bonus dialog appears later, when
                    // the kill dialog's close button calls showBonus.
                    dialogBrgainBonus.setBonus(bonus);

                    killMoney=beginBargainDto.getData().getModel().getReduceAmount();
                    dialogBargainKill.setCount(String.valueOf(killMoney));
                    dialogBargainKill.show();
                } else if (beginBargainDto.getCode() == 500) {
                    Toast.makeText(ActivityBargainHelper.this, beginBargainDto.getMessage(), Toast.LENGTH_LONG).show();

                }
                // Closes the waiting dialog for every BeginBargainDto, whatever its code.
                closeWaittingDiaolog();
            }

        }
    };


    //自动开始砍价,产生倒计时
    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        openWaittingDiaolog();
        // Needs zjrHttpClient and reduceId, which initData assigns. The answer arrives as a
        // DownTimeDto in handler.
        zjrHttpClient.getDownTimeDto(reduceId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown's interval would keep ticking into this finished screen.
        compositeDisposable.dispose();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bargain_helper);
        back = (ImageView) findViewById(R.id.av_back);

        logo = (CircleImage) findViewById(R.id.activity_bargain_helper_logo);
        info = (TextView) findViewById(R.id.activity_bargain_helper_info);
        money = (TextView) findViewById(R.id.activity_bargain_helper_money);

        dialogBargainKill = new DialogBargainKill(this);
        dialogBrgainBonus = new DialogBrgainBonus(this);

        timeTv = (TextView) findViewById(R.id.activity_bargain_helper_time);
        name = (TextView) findViewById(R.id.activity_bargain_helper_username);
        progressBar = (ProgressBar) findViewById(R.id.activity_bargain_helper_progress);
        count = (TextView) findViewById(R.id.activity_bargain_helper_count);
        off=(TextView)findViewById(R.id.activity_bargain_helper_off);
    }

    @Override
    protected void initData() {
        // new Handler() binds to the looper of the calling thread, and the countdown runnable is
        // posted there.
        downTime = new Handler();
        simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));


        progressBar.setMax(100);
        // Holds the interval's subscription so that both the expiry branch and onDestroy can stop
        // it.
        compositeDisposable = new CompositeDisposable();

        // Falls back to an empty string when no id is stored.
        userId = PreferencesUtils.getString(this, "userId", "");//好友userId
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient(this, handler);

        //处理app内用浏览器打开获取urlParameter
        intent = getIntent();
        String action = intent.getAction();
        // reduceId is set only for a VIEW intent that carries a URI. Otherwise it stays null.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                reduceId = uri.getQueryParameter("userId");//砍价发起者Id
                Log.d(TAG, userId + "*****" + reduceId);
            }
        }
    }

    @Override
    protected void initEvent() {
        // Back returns to MainActivity and finishes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(ActivityBargainHelper.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });



    }



    private void startDownTime() {
        // interval emits on RxJava's computation scheduler by default, so each tick posts the
        // runnable to downTime instead of touching views. The zero initial delay shows the
        // countdown at once.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription is what lets compositeDisposable.dispose()
                        // stop the ticks.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        downTime.post(runnable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }//使用rxjava执行倒计时
    //开启倒计时，调用handler对象

    //红包弹框以接口回调
    @Override
    public void showBonus() {
        // Called by DialogBargainKill when its close button is pressed.
        dialogBrgainBonus.show();
    }

}
