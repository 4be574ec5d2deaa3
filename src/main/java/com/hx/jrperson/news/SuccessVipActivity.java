/*
 * Shows a payment success screen with a five-second countdown for a VIP purchase identified by the
 * "vipProdId" and "buyId" intent extras. When the timer finishes, or the image is clicked, both
 * values go to JUIHelp.SetVipAddressList. The back key and the back button call JUIHelp.ShowVip
 * instead. Each path finishes the activity, and onDestroy cancels the timer.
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

public class SuccessVipActivity extends AbsBaseActivity {

    @BindView(R.id.backButtonInWollet)
    RelativeLayout backButtonInWollet;
    @BindView(R.id.iv_payyes_set)
    ImageView ivPayyesSet;
    @BindView(R.id.tv_payyes_time)
    TextView tvPayyesTime;
    /**
     * These "" defaults are overwritten in initView; getStringExtra returns null when an extra is
     * absent, so both may end up null.
     */
    String vipProdId = "";
    String buyId = "";
    private MyCount countDown;

    String TAG="SuccessVipActivity";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        vipProdId = getIntent().getStringExtra("vipProdId");
        buyId = getIntent().getStringExtra("buyId");
        Log.d(TAG, "initView: "+vipProdId+buyId);

    }

    @Override
    protected void initData() {
        // 5000 ms in 1000 ms steps, so the label runs through about 5, 4, 3, 2, 1 seconds.
        countDown = new SuccessVipActivity.MyCount(5000, 1000);
        countDown.start();


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to ShowVip, not to the address step the timer leads to;
        // super.onKeyDown is skipped, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JUIHelp.ShowVip(SuccessVipActivity.this);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyCount extends CountDownTimer {


        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Same call as clicking the image; the ids read in initView are passed on unchanged.
            JUIHelp.SetVipAddressList(SuccessVipActivity.this, vipProdId, buyId);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvPayyesTime.setText(millisUntilFinished / 1000 + "秒后自动跳转");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending onFinish from calling SetVipAddressList again after the user already
        // left by the back key or a button.
        countDown.cancel();
    }

    @Override
    protected int getLayout() {
        return R.layout.pay_yes;
    }


    /**
     * Unlike SuccessTCActivity, the two ids lead to different places: the back button goes to
     * ShowVip, the image to SetVipAddressList.
     */
    @OnClick({R.id.backButtonInWollet, R.id.iv_payyes_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButtonInWollet:
                JUIHelp.ShowVip(SuccessVipActivity.this);
                finish();
                break;
            case R.id.iv_payyes_set:
                JUIHelp.SetVipAddressList(SuccessVipActivity.this, vipProdId, buyId);
                finish();
                break;
        }
    }
}
