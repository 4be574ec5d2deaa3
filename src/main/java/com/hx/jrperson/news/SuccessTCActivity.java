/*
 * Shows a success screen with the servicing name from the "TaoBean" intent extra and a five-second
 * countdown, then opens MyPostCardActivity with extra "from" = 1 and finishes itself. initView
 * binds the views and reads the extra, and initData starts the timer. The back key, the back
 * button and the image click all take the same route to MyPostCardActivity straight away.
 * onDestroy cancels the timer so it cannot navigate a second time.
 */
package com.hx.jrperson.news;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.newtao.TaoBean;
import com.hx.jrperson.ui.activity.AbsBaseActivity;

public class SuccessTCActivity extends AbsBaseActivity {

    @BindView(R.id.backButtonInWollet)
    RelativeLayout backButtonInWollet;
    @BindView(R.id.iv_payyes_set)
    ImageView ivPayyesSet;
    @BindView(R.id.tv_payyes_time)
    TextView tvPayyesTime;
    /**
     * This default instance is replaced in initView by the intent extra; if the "TaoBean" extra is
     * absent, getSerializableExtra returns null and setText on the next use throws a
     * NullPointerException.
     */
    TaoBean taoBean = new TaoBean();
    private MyCount countDown;
    @BindView(R.id.tv_taocaname)
    TextView tv_taocaname;

    String TAG = "SuccessVipActivity";

    @Override
    protected void initView() {
        // Binding must come first, because it fills the @BindView fields through
        // SuccessTCActivity_ViewBinding; tv_taocaname is null until then.
        ButterKnife.bind(this);
        taoBean = (TaoBean) getIntent().getSerializableExtra("TaoBean");
        tv_taocaname.setText(taoBean.getServicingName());
    }

    @Override
    protected void initData() {
        // 5000 ms total with 1000 ms ticks; each tick shows the whole seconds left, e.g. 3998 ms /
        // 1000 = 3.
        countDown = new SuccessTCActivity.MyCount(5000, 1000);
        countDown.start();


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for the back key, so the default back handling does not run;
        // the activity opens MyPostCardActivity and finishes instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(SuccessTCActivity.this, MyPostCardActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drives the countdown label on each tick and performs the same navigation as the back button
     * when time runs out.
     */
    class MyCount extends CountDownTimer {


        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent();
            intent.setClass(SuccessTCActivity.this, MyPostCardActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
            finish();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the milliseconds, so the label counts down in whole seconds
            // ahead of the fixed text.
            tvPayyesTime.setText(millisUntilFinished / 1000 + "秒后自动跳转");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without cancel, a timer still pending after the user left by a button or the back key
        // would later call onFinish and open MyPostCardActivity again.
        countDown.cancel();
    }

    @Override
    protected int getLayout() {
        return R.layout.act_tcpay_yes;
    }



    /**
     * ButterKnife attaches this handler to both ids; both branches open MyPostCardActivity with
     * "from" = 1 and finish.
     */
    @OnClick({R.id.backButtonInWollet, R.id.iv_payyes_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButtonInWollet:
                Intent intent = new Intent();
                intent.setClass(SuccessTCActivity.this, MyPostCardActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_payyes_set:
                Intent intent1 = new Intent();
                intent1.setClass(SuccessTCActivity.this, MyPostCardActivity.class);
                intent1.putExtra("from", 1);
                startActivity(intent1);
                finish();
                break;
        }
    }
}
