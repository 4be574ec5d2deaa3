/*
 * A title-less dialog that shows the given text. A click on the sure button is passed on to the
 * listener set with setOnRushClickBtnLinsener. The dialog never dismisses itself, so the listener
 * has to close it.
 */
package com.hx.jrperson.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hx.jrperson.R;

/** 兑换失败提示: shows the server's message; the sure button is passed to the listener. */
public class DuiVipDialog extends Dialog implements View.OnClickListener {

    private OnRushClickBtnLinsener listener;

    public DuiVipDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_duivip);
        ((TextView) findViewById(R.id.tv_duivip_msg)).setText(text);
        findViewById(R.id.tv_duivip_sure).setOnClickListener(this);
    }

    public void setOnRushClickBtnLinsener(OnRushClickBtnLinsener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click does nothing and the dialog stays open.
        if (listener != null) {
            listener.onRushClickBtn(view);
        }
    }

    public interface OnRushClickBtnLinsener {
        void onRushClickBtn(View view);
    }
}
