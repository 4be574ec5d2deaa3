/*
 * Collects a floor area, a room type, a district and an 11-digit phone number, and once every
 * check passes opens ActivityBargainBidList with the values packed into one string array. While
 * the screen is open, an RxJava interval ticks every 500 ms and posts startMoney to a Handler,
 * which writes a new random figure into the total display. The spinner listeners only record
 * positions, and postData maps them to codes through the paired arrays. initData must run before
 * initEvent, because the interval's observer uses the CompositeDisposable and Handler that
 * initData creates.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.MyBonus.Widget.ToastUtil;
import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ActivityBargainOffer extends RootActivity implements View.OnClickListener {
    private static final String TAG = "ActivityBargainOffer";
    private ImageView ok;
    private TextView moneyTotal;
    private EditText area, phone;
    private Spinner model, city;
    private Intent intent;
    private int viewId;
    private ZjrHttpClient zjrHttpClient;
    private Random random;
    private Handler showMoney;
    private CompositeDisposable updateMoney;
    private ImageView back;
    /**
     * Index 0 of each array is an empty entry matching the spinner's unchosen first position;
     * postData rejects position 0, so only indexes 1 to 8 are read, and modelCode and modeName
     * share one index.
     */
    private String[] modelCode = new String[]{"", "10", "11", "12", "14", "4", "5", "8", "9"};
    private String[] modeName = new String[]{"", "一室", "二室", "三室", "四室", "五室", "复式", "别墅", "办公室"};
    private String[] cityArray = new String[]{"", "中山区", "西岗区", "沙河口区", "甘井子区", "高新区", "金州区", "开发区", "旅顺口区"};
    private String[] cityCode = new String[]{"", "210202", "210203", "210204", "210211", "210215", "210213", "210008", "210212"};
    private String total;
    private int modelValue = 0, cityValue = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The endless interval would keep running into this finished screen.
        updateMoney.dispose();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bargainoffer);
        ok = (ImageView) findViewById(R.id.activity_bargain_offer_ok);
        moneyTotal = (TextView) findViewById(R.id.activity_bargain_offer_total);
        back = (ImageView) findViewById(R.id.av_back);
        area = (EditText) findViewById(R.id.activity_bargain_offer_area);
        model = (Spinner) findViewById(R.id.activity_bargain_offer_model);
        city = (Spinner) findViewById(R.id.activity_bargain_offer_city);
        phone = (EditText) findViewById(R.id.activity_bargain_offer_phone);
    }

    @Override
    protected void initData() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "lcd_font.ttf");
        moneyTotal.setTypeface(typeface);
        // The client gets this screen's handler, whose handleMessage only logs, so no reply sent
        // through it changes the screen.
        zjrHttpClient = ZjrHttpClient.getZjrHttpClient(ActivityBargainOffer.this, handler);
        random = new Random();
        // With no Looper argument this posts to the thread running initData; interval ticks arrive
        // on RxJava's computation scheduler and are handed over here before startMoney touches the
        // TextView.
        showMoney = new Handler();
        updateMoney = new CompositeDisposable();
        model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                modelValue = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cityValue = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void initEvent() {
        ok.setOnClickListener(this);
        back.setOnClickListener(this);
        // The Disposable is kept from onSubscribe because subscribe(Observer) returns nothing, and
        // onDestroy needs it to stop the ticks.
        Observable.interval(0, 500, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                updateMoney.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                showMoney.post(startMoney);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        viewId = v.getId();
        switch (viewId) {
            case R.id.activity_bargain_offer_ok:
                postData();
                break;
            case R.id.av_back:
                finish();
                break;
        }
    }

    private void postData() {
        // Checks stop at the first failure, so one toast shows at a time; the phone is checked
        // only by length.
        if (area.length() == 0) {
            ToastUtil.showImageToas(ActivityBargainOffer.this, "请输入面积");
            return;
        }
        if (modelValue < 1) {
            ToastUtil.showImageToas(ActivityBargainOffer.this, "请选择房型");
            return;
        }
        if (cityValue < 1) {
            ToastUtil.showImageToas(ActivityBargainOffer.this, "请选择所在城市");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showImageToas(ActivityBargainOffer.this, "请输入正确的手机号");
            return;
        }

        intent = new Intent(this, ActivityBargainBidList.class);
        // Five values go out by position under the one key "parameter": area, room code, district
        // code, phone, room name. Room position 3 and district position 1 give "12", "210202" and
        // "三室".
        String[] parameter = new String[]{area.getText().toString(), modelCode[modelValue], cityCode[cityValue], phone.getText().toString(), modeName[modelValue]};
        intent.putExtra("parameter", parameter);
        startActivity(intent);
    }

    // Shows a randomly changing amount on the display
    private Runnable startMoney = new Runnable() {
        @Override
        public void run() {
            // nextInt excludes its bound, so first is 0..88887 and second 0..11110, putting the
            // total between 9999 and 109997; for example 40000 + 5000 + 9999 shows "54999".
            int first = random.nextInt(88888);
            int second = random.nextInt(11111);
            total = String.valueOf(first + second + 9999);
            moneyTotal.setText(total);
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "xxxxxxxxxxxx");
        }
    };
}
