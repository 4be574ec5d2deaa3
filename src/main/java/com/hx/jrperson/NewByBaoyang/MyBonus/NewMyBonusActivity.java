/*
 * Shows the user's bonus screen: a tab bar tied to a ViewPager, a count shown in a DigitView, a
 * claim-all toggle and a link to the records screen. onCreate binds the views and attaches an
 * adapter over a fragment list that starts empty. It then asks ZjrHttpClient for the user's bonus
 * data, using the userId stored in preferences. The reply comes back through handler, which runs
 * on the main looper, so the count text in dv can be set directly there.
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
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.jrperson.NewByBaoyang.MyBonus.DTO.MybonusDto;
import com.hx.jrperson.NewByBaoyang.MyBonus.Widget.DigitView;
import com.hx.jrperson.NewByBaoyang.Utils.ZjrHttpClient;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.baseView.BaseActivity;

import java.util.ArrayList;

public class NewMyBonusActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout actBar;
    private TabLayout tabLayout;
    private TextView record;
    private ViewPager viewPager;
    private FragmentManager fm;
    private ArrayList<Fragment> fragmentList = null;
    private MyBonusViewPageAdapter viewAdapter;
    private RadioButton getAll;
    private TextView bonusGetAllText;
    private boolean status = false;
    private DigitView dv;

    /**
     * Only what == 0 is handled: the first row of the user's awards gives their count. A failed
     * reply (no body) or a user with no awards yet (no rows) leaves the count as it is.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && msg.obj != null && !((MybonusDto) msg.obj).getData().getRows().isEmpty()) {
                dv.setNum(((MybonusDto) msg.obj).getData().getRows().get(0).getNum() + "");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmybonus);
        initView();
        fragmentList = new ArrayList<>();
        fm = getSupportFragmentManager();
        // The adapter is handed the fragment list while it is still empty, and setupWithViewPager
        // then builds one tab per page that this adapter reports.
        viewAdapter = new MyBonusViewPageAdapter(this, fm, fragmentList);
        viewPager.setAdapter(viewAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Passing the handler lets the reply arrive later as a Message on the main thread rather
        // than as a return value here.
        ZjrHttpClient.getZjrHttpClient(this, handler).getMybonus(PreferencesUtils.getString(this, "userId"));
        getAll.setOnClickListener(this);
        bonusGetAllText.setOnClickListener(this);
        record.setOnClickListener(this);
    }


    @Override
    protected void initView() {

        actBar = (RelativeLayout) findViewById(R.id.mybonus_actbar);
        tabLayout = (TabLayout) findViewById(R.id.mybonus_tablayout);
        record = (TextView) findViewById(R.id.mybonus_record);
        viewPager = (ViewPager) findViewById(R.id.mybonus_viewpager);
        getAll = (RadioButton) findViewById(R.id.mybonus_getall);
        //标签的组件
        bonusGetAllText = (TextView) findViewById(R.id.bonus_getall_text);
        dv = (DigitView) findViewById(R.id.mybonus_itemnum);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //领取红包的点击事件
            case R.id.mybonus_getall:
            // The radio button and its label share one toggle, so a tap on either has the same
            // effect.
            case R.id.bonus_getall_text:
                // The status field, not the button's own click, decides the state. The first tap
                // sets status true and checks the button; the second sets it false and unchecks
                // it, which a RadioButton cannot do by itself.
                status = !status;
                getAll.setChecked(status);
                break;
            case R.id.mybonus_record:
                startActivity(new Intent(this, BonusRecordsActivity.class));
                break;
            default:
                break;
        }
    }
}
