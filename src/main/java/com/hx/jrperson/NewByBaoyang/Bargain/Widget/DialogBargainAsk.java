/*
 * Confirmation dialog with ok, cancel and close buttons. onCreate makes the window background
 * transparent, inflates the layout, then wires the three buttons to this class's onClick. The user
 * cannot dismiss it with the back key or by touching outside, only with the buttons.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hx.jrperson.R;

public class DialogBargainAsk extends Dialog implements View.OnClickListener {

    private ImageView close;
    private Button ok;
    private Button cancel;
    private Context context;
    private int viewId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明背景
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_bargain_ask);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ok = (Button) findViewById(R.id.dialog_bargain_ok);
        cancel = (Button) findViewById(R.id.dialog_bargain_cancel);
        close = (ImageView) findViewById(R.id.dialog_bargain_close);
    }

    private void initData() {
        //点击边界不能取消dialog
        setCancelable(false);

    }

    private void initEvent() {
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        close.setOnClickListener(this);
    }


    public DialogBargainAsk(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public DialogBargainAsk(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void onClick(View v) {
        // All three buttons share this listener and are told apart by view id.
        viewId=v.getId();
        switch (viewId){
            case R.id.dialog_bargain_ok:
                break;
            case R.id.dialog_bargain_cancel:
            // Cancel falls through to close, so both dismiss the dialog.
            case R.id.dialog_bargain_close:
                dismiss();
                break;
                default:
                    break;
        }
    }


}
