/*
 * A Dialog subclass whose one constructor passes the context on and adds no views or behaviour of
 * its own.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus.Widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 提现对话框
 */
public class ShowMeTheMoneyDialog extends Dialog {

    public ShowMeTheMoneyDialog(@NonNull Context context) {
        super(context);
    }
}
