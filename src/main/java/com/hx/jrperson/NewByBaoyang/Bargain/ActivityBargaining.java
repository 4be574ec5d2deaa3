/*
 * Shows a running bargain from the string array in the "parameter" extra and counts down to its
 * deadline once a second. initData turns room-type and district codes into names through the
 * paired arrays, formats the amounts and posts the countdown runnable on downTime; onDestroy
 * removes it. initData fills views from initView, so initView must run first. The ok button opens
 * ActivityBargainCallTheKiller.
 */
package com.hx.jrperson.NewByBaoyang.Bargain;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.RootActivity;
import com.hx.jrperson.R;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 正在进行的砍价：显示RenovationFragment带来的parameter
 * ([0]共砍 [1]还能砍 [2]截止时间 [3]可砍上限 [4]面积 [5]房型 [6]城市 [7]电话)，
 * 倒计时，去邀请好友帮砍
 */
public class ActivityBargaining extends RootActivity {

    private ImageView back;
    private TextView info, count, off, limit, timeTv, phone;
    private Button ok;
    private String[] parameter;
    /**
     * modelArray and modelCode are parallel: the name at index i belongs to the code at index i,
     * so both must keep the same length and order; the same holds for cityArray and cityCode.
     */
    private String[] modelArray = {"一室", "二室", "三室", "四室", "五室", "复式", "别墅", "办公室"};
    private String[] modelCode = {"10", "11", "12", "14", "4", "5", "8", "9"};
    private String[] cityArray = {"中山区", "西岗区", "沙河口区", "甘井子区", "高新区", "金州区", "开发区", "旅顺口区"};
    private String[] cityCode = {"210202", "210203", "210204", "210211", "210215", "210213", "210008", "210212"};
    private DecimalFormat timeFormat = new DecimalFormat("00");
    private long endTime;
    private Handler downTime = new Handler();

    //每秒刷新倒计时
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Remaining whole seconds, e.g. 3725 s shows 01:02:05; past 99 hours the hour field
            // grows to three digits. Division rounds toward zero, so the last partial second reads
            // 00:00:00 once before the next tick goes negative and stops the re-posting.
            long time = (endTime - Calendar.getInstance().getTimeInMillis()) / 1000;
            if (time < 0) {
                timeTv.setText("已经过期");
            } else {
                timeTv.setText(String.format("还剩%s:%s:%s过期", timeFormat.format(time / 3600), timeFormat.format(time / 60 % 60), timeFormat.format(time % 60)));
                downTime.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bargaining);
        back = (ImageView) findViewById(R.id.av_back);
        info = (TextView) findViewById(R.id.activity_bargaining_info);
        count = (TextView) findViewById(R.id.activity_bargaining_count);
        off = (TextView) findViewById(R.id.activity_bargaining_off);
        limit = (TextView) findViewById(R.id.activity_bargaining_limit);
        timeTv = (TextView) findViewById(R.id.activity_bargaining_time);
        phone = (TextView) findViewById(R.id.activity_bargaining_phone);
        ok = (Button) findViewById(R.id.activity_bargaining_ok);
    }

    @Override
    protected void initData() {
        parameter = getIntent().getStringArrayExtra("parameter");
        String model = parameter[5], city = parameter[6];
        // A code with no match leaves the raw value on screen, e.g. "12" becomes 三室 but an unknown
        // "99" stays "99".
        for (int i = 0; i < modelCode.length; i++) {
            if (modelCode[i].equals(parameter[5])) {
                model = modelArray[i];
            }
        }
        for (int i = 0; i < cityCode.length; i++) {
            if (cityCode[i].equals(parameter[6])) {
                city = cityArray[i];
            }
        }
        info.setText(String.format("【精装修】%s %s / %s m²", city, model, parameter[4]));
        count.setText("共砍掉" + parameter[0] + "元");
        off.setText("还能砍" + parameter[1] + "元");
        // parameter[3] must parse as a number and parameter[2] as a long, or initData throws; e.g.
        // "1500" shows as 1500.00.
        limit.setText("可砍上限" + new DecimalFormat("0.00").format(Double.valueOf(parameter[3])) + "元");
        phone.setText("联系电话 " + parameter[7]);
        endTime = Long.parseLong(parameter[2]);
        downTime.post(runnable);
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //砍价进度和帮砍的好友，在那里邀请好友
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityBargaining.this, ActivityBargainCallTheKiller.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the runnable from updating timeTv after the activity is
        // gone.
        downTime.removeCallbacks(runnable);
        super.onDestroy();
    }
}
