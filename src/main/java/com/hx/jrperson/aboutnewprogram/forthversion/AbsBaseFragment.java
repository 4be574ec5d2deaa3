/*
 * Base fragment that inflates a layout chosen by the subclass and runs the subclass setup hooks at
 * fixed lifecycle points. onAttach stores the context, then onCreate opens the private "config"
 * preferences with it. onViewCreated calls initView and onActivityCreated calls initData later, so
 * views are found before data and listeners are wired.
 */
package com.hx.jrperson.aboutnewprogram.forthversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsBaseFragment extends Fragment {
    protected Context context;
    protected SharedPreferences sp;
    protected SharedPreferences.Editor edit;

    /**
     * 初始化控件id
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 返回布局
     *
     * @return
     */
    protected abstract int getLayout();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on onAttach having already set context; the framework attaches a fragment
        // before it creates it.
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        edit = sp.edit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the framework adds the returned view to container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    //查找访问控件
    protected <T extends View> T findView(int resId) {
        // This is an unchecked cast to whatever type the caller assigns. getView() is null until
        // onCreateView returns, so call this from initView or later.
        return (T) getView().findViewById(resId);
    }
}
