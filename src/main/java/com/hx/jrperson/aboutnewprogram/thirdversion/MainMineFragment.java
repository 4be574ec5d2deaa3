/*
 * The "mine" tab: shows the login state and routes each tapped row to its screen. onCreateView
 * wires one shared click handler to every row, and onResume refreshes the header from preferences.
 * onClick sends most rows through startLogined, which opens the target only when the isLogin flag
 * is set and opens login otherwise. logout clears the stored session keys, stops JPush and redraws
 * the header.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.hx.jrperson.NewByBaoyang.Bargain.ActivityBargainCallTheKiller;
import com.hx.jrperson.NewByBaoyang.MyBonus.MyBonusActivity;
import com.hx.jrperson.NewByBaoyang.MyBonus.NewMyBonusActivity;
import com.hx.jrperson.NewByBaoyang.Project365.I365OfferActivity;
import com.hx.jrperson.NewByBaoyang.Project365.MybonusActivity;
import com.hx.jrperson.R;
import com.hx.jrperson.aboutnewprogram.mywollet.RecordActivity;
import com.hx.jrperson.aboutnewprogram.preferential.MyPostCardActivity;
import com.hx.jrperson.news.JUIHelp;
import com.hx.jrperson.ui.activity.AddressListActivity;
import com.hx.jrperson.ui.activity.MyOrdorActivity;
import com.hx.jrperson.ui.activity.ServiceExchangeActivity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

/**
 * 我的：VIP会员和用户自己的各个页面，未登录时先去登录
 */
public class MainMineFragment extends Fragment implements View.OnClickListener {

    RelativeLayout goVIP;
    private TextView mineName;
    private View mineLogout;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_mine, container, false);
        // ButterKnife.bind returns the Unbinder that onDestroyView releases; the other views are
        // looked up by hand below.
        unbinder = ButterKnife.bind(this, view);
        mineName = (TextView) view.findViewById(R.id.mineName);
        mineLogout = view.findViewById(R.id.mineLogout);
        // Every id in this array must exist in fragment_main_mine, because findViewById returns
        // null for a missing one and setOnClickListener would then throw.
        for (int id : new int[]{R.id.mineName, R.id.mineOrder, R.id.mineCoupon, R.id.mineRecord, R.id.mineBonus, R.id.mineLogout,
                R.id.mineAddress, R.id.mineInvite, R.id.mineOffer365, R.id.mineExchange, R.id.mineBargain, R.id.mineBonusAccount, R.id.mineBonusWithdraw}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /**
     * Reads the flag once and uses it for both the header text and the logout button, so the two
     * always agree.
     */
    private void showUser() {
        boolean isLogin = PreferencesUtils.getBoolean(getContext(), "isLogin");
        mineName.setText(isLogin ? PreferencesUtils.getString(getContext(), "phone") : "点击登录");
        mineLogout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    void onViewClicked(View view) {
        JUIHelp.ShowVip(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mineName:
                // Tapping the name opens login only when logged out; when logged in, the tap does
                // nothing.
                if (!PreferencesUtils.getBoolean(getContext(), "isLogin")) {
                    JUIHelp.showlogin(getContext());
                }
                break;
            case R.id.mineOrder:
                startLogined(new Intent(getContext(), MyOrdorActivity.class));
                break;
            case R.id.mineCoupon:
                startLogined(new Intent(getContext(), MyPostCardActivity.class).putExtra("from", 1));
                break;
            case R.id.mineRecord:
                startLogined(new Intent(getContext(), RecordActivity.class));
                break;
            case R.id.mineExchange:
                startLogined(new Intent(getContext(), ServiceExchangeActivity.class));
                break;
            case R.id.mineBonus:
                startLogined(new Intent(getContext(), MybonusActivity.class));
                break;
            case R.id.mineLogout:
                logout();
                break;
            case R.id.mineOffer365:
                startLogined(new Intent(getContext(), I365OfferActivity.class));
                break;
            case R.id.mineInvite:
                // Builds the invite page URL with the stored userId as the code parameter and
                // opens it in RequestActivity. When logged out, startLogined shows login instead,
                // so this intent is never started.
                startLogined(new Intent(getContext(), RequestActivity.class).putExtra("url", "https://share.example/resources/activity/fregister.html?code=" + PreferencesUtils.getString(getContext(), "userId")));
                break;
            case R.id.mineAddress:
                startLogined(new Intent(getContext(), AddressListActivity.class));
                break;
            case R.id.mineBonusAccount:
                startLogined(new Intent(getContext(), NewMyBonusActivity.class));
                break;
            case R.id.mineBonusWithdraw:
                startLogined(new Intent(getContext(), MyBonusActivity.class));
                break;
            case R.id.mineBargain:
                startLogined(new Intent(getContext(), ActivityBargainCallTheKiller.class));
                break;
        }
    }

    //需要登录的页面，未登录先去登录
    private void startLogined(Intent intent) {
        // The flag is read fresh on each tap, so a logout takes effect on the very next tap.
        if (PreferencesUtils.getBoolean(getContext(), "isLogin")) {
            startActivity(intent);
        } else {
            JUIHelp.showlogin(getContext());
        }
    }

    //退出登录：清除登录时保存的信息
    private void logout() {
        Context context = getContext();
        // isLogin is cleared first; the listed string keys are then overwritten with empty strings
        // rather than removed.
        PreferencesUtils.putBoolean(context, "isLogin", false);
        for (String key : new String[]{"phone", "psw", "x-auth-token", "vip", "isAjdUser", "userId"}) {
            PreferencesUtils.putString(context, key, "");
        }
        // The "token" entry in the "config" SharedPreferences file is removed outright, and commit
        // writes it synchronously before push is stopped.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove("token").commit();
        // Stops JPush, so the logged-out device no longer receives push notifications.
        JPushInterface.stopPush(context);
        // Redraws the header with the flag now false: it shows 点击登录 and hides the logout row.
        showUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, because the view hierarchy is gone while the fragment
        // object may live on.
        unbinder.unbind();
    }
}
