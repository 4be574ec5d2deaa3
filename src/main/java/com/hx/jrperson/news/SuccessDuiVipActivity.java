/*
 * Confirms a completed VIP exchange and moves on to VIP address setup. It reads vipProdId and
 * buyId from the Intent and runs a three-second countdown that updates the label each second. When
 * the countdown ends, it opens the VIP address list with those ids and closes itself. The set
 * button does the same at once, while the back key and the back button open the VIP screen
 * instead.
 */
package com.hx.jrperson.news;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hx.jrperson.R;
import com.hx.jrperson.ui.activity.AbsBaseActivity;

public class SuccessDuiVipActivity extends AbsBaseActivity {

    @BindView(R.id.backButtonInWollet)
    RelativeLayout backButtonInWollet;
    @BindView(R.id.iv_payyes_set)
    ImageView ivPayyesSet;
    @BindView(R.id.tv_payyes_time)
    TextView tvPayyesTime;
    String vipProdId = "";
    String buyId = "";


    String TAG = "SuccessVipActivity";
    @Override
    protected int getLayout() {
        return R.layout.act_duisuccess;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        vipProdId = getIntent().getStringExtra("vipProdId");
        buyId = getIntent().getStringExtra("buyId");
        Log.d(TAG, "initView: "+vipProdId+buyId);
    }

    @Override
    protected void initData() {
        // 3000 ms in total, in 1000 ms steps; a tick with 2400 ms left shows 2 because of integer
        // division.
        countDown = new MyCount(3000, 1000);
        countDown.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default back handling does not run, and the
        // VIP screen replaces this one.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            JUIHelp.ShowVip(this);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private MyCount countDown;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening the address list again after a button has already
        // left this screen.
        countDown.cancel();
    }

    @OnClick({R.id.backButtonInWollet, R.id.iv_payyes_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButtonInWollet:
                JUIHelp.ShowVip(this);
                finish();
                break;
            case R.id.iv_payyes_set:
                JUIHelp.SetVipAddressList(this,vipProdId,buyId);
                finish();
                break;
        }
    }

    /* 定义一个倒计时的内部类 */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            JUIHelp.SetVipAddressList(SuccessDuiVipActivity.this,vipProdId,buyId);
            SuccessDuiVipActivity.this.finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvPayyesTime.setText((millisUntilFinished / 1000) + "秒后自动跳转");
        }

    }
}
