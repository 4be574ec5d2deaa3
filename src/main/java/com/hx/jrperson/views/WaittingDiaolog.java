/*
 * A title-less dialog whose only content is a spinning ProgressBar on a transparent background.
 */
package com.hx.jrperson.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/** 等待dialog: a spinner shown while a request runs. */
public class WaittingDiaolog extends Dialog {

    public WaittingDiaolog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside does not close it, but the back key still can, because setCancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
    }
}
