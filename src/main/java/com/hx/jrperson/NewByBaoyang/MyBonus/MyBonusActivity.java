/*
 * Shows the current user's bonus summary and the actions around it. onCreate binds the views,
 * requests the summary for the userId saved in preferences, and registers this activity as the
 * click listener. When the reply comes back on the main thread, the handler writes the award count
 * and amount into three views. Taps open the record list, show DialogBargainAsk, or toggle the
 * get-all radio button.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.Bargain.Widget.DialogBargainAsk;
import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.MybonusDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.Widget.BindAccountDialog;
import com.hx.jrperson.NewByBaoyang.MyBonus.Widget.ShowMeTheMoneyDialog;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;

import java.util.ArrayList;

public class MyBonusActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyBonusActivity";
    private TextView bonusDetail, record, bonusTotal, bonusCount, myAccount, bonusGetAllText, goNow;
    private Button getBonus;
    private BindAccountDialog bindAccountDialog;
    private RadioButton getAll;
    /**
     * Mirrors whether getAll is checked; it starts false, so the first tap on either view checks
     * it.
     */
    private boolean status = false;
    private DialogBargainAsk dialogBargainAsk;
    private Intent intent;
    private Intent goToRecord;
    private ShowMeTheMoneyDialog showMeTheMoneyDialog;
    private ArrayList<Fragment> fragmentList;
    private FragmentManager fm;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private MyBonusViewPageAdapter viewAdapter;

    /**
     * Only what == 0 is handled: the first row of the user's awards gives the count and the amount.
     * A failed reply (no body) or a user with no awards yet (no rows) leaves the screen as it is.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The null check comes before the cast and the row lookup, so && stops on a missing
            // body before anything is dereferenced.
            if (msg.what == 0 && msg.obj != null && !((MybonusDto) msg.obj).getData().getRows().isEmpty()) {
                MybonusDto.DataBean.RowsBean row = ((MybonusDto) msg.obj).getData().getRows().get(0);
                // Html.fromHtml renders the font tags, so 3 awards totalling 15 read as
                // 累计获得奖励3次，累计奖励金额15元 with both numbers colored.
                String string = "累计获得奖励<font color='#FF6734'>" + row.getNum() + "</font>次，累计奖励金额<font color='#FF6734'>" + row.getAwarded_points_total() + "</font>元";
                bonusDetail.setText(Html.fromHtml(string));
                // Appending "" passes text to setText; given a bare int, setText would take it as
                // a string resource id.
                bonusTotal.setText(row.getAwarded_points_total() + "");
                bonusCount.setText(row.getNum() + "");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybonus);
        initView();
        initEvent();
        // The request is sent after initView. Its reply is handled on the main looper only after
        // onCreate returns, and by then every view the handler touches is bound.
        ZjrHttpClient.getZjrHttpClient(this, handler).getMybonus(PreferencesUtils.getString(this, "userId"));
        getAll.setOnClickListener(this);
        bonusGetAllText.setOnClickListener(this);
        getBonus.setOnClickListener(this);
        goNow.setOnClickListener(this);
        record.setOnClickListener(this);
    }

    private void initEvent() {
    }

    @Override
    protected void initView() {
        Log.d(TAG, "initView");
        // Binds the views that the handler and onClick use, so it must run before either touches
        // them.
        record = (TextView) findViewById(R.id.mybonus_record);
        bonusDetail = (TextView) findViewById(R.id.mybonus_detail);
        bonusTotal = (TextView) findViewById(R.id.mybonus_total);
        bonusCount = (TextView) findViewById(R.id.mybonus_count);
        myAccount = (TextView) findViewById(R.id.bonus_myaccount);
        getBonus = (Button) findViewById(R.id.bonus_getbonus);
        goNow = (TextView) findViewById(R.id.mybonus_gonow);
        getAll = (RadioButton) findViewById(R.id.mybonus_getall);
        bonusGetAllText = (TextView) findViewById(R.id.bonus_getall_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mybonus_gonow:


                break;
            case R.id.mybonus_record:
                // Opens the record list, which requests and loads its own data.
                goToRecord = new Intent(this, BonusRecordsActivity.class);
                startActivity(goToRecord);
                break;
            case R.id.bonus_getbonus:
                // All three dialogs are built anew on each tap, but only DialogBargainAsk is shown
                // here.
                showMeTheMoneyDialog = new ShowMeTheMoneyDialog(this);
                bindAccountDialog = new BindAccountDialog(this);
                dialogBargainAsk = new DialogBargainAsk(this);
                dialogBargainAsk.show();
                break;
            // The radio button and its text label share this case, so tapping either one flips the
            // same checked state, kept in status: a tapped radio button has checked itself already.
            case R.id.mybonus_getall:
            case R.id.bonus_getall_text:
                status = !status;
                getAll.setChecked(status);
                break;
        }
    }
}
