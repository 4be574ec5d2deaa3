/*
 * Shows an account-binding dialog from dialog_bindaccount and sends the clicks of its three
 * buttons to one handler. onCreate inflates the layout, finds the buttons, attaches the listeners
 * and makes the dialog non-cancelable.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus.Widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.hx.jrperson.R;

/**
 * 绑定账号对话框
 */

public class BindAccountDialog extends Dialog implements View.OnClickListener{
    private Context context;//上下文
    private ImageButton close;
    private Button cancel;//取消
    private Button ok;//绑定账号
    public BindAccountDialog(@NonNull Context context) {
        super(context);
        // Only this constructor stores the context; the themed constructor leaves the field unset.
        this.context = context;
    }

    public BindAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bindaccount);
        initView();
        initData();
        initEvent();
        // With cancelable off, back presses and outside touches do not close the dialog, so the
        // close and cancel buttons are the ways out.
        setCancelable(false);
    }

    private void initEvent() {
        close.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    private void initView() {
        close = (ImageButton) findViewById(R.id.dialog_bindaccount_close);
        cancel = (Button) findViewById(R.id.dialog_bindaccount_cancel);
        ok = (Button) findViewById(R.id.dialog_bindaccount_ok);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Close and cancel both just dismiss; the ok button reaches default and does nothing
            // here.
            case R.id.dialog_bindaccount_cancel:
            case R.id.dialog_bindaccount_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
