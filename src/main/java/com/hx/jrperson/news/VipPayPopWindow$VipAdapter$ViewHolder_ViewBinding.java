/*
 * Looks up the check box, price text and recommend icon of one VIP price row by view id and
 * assigns them to that row holder's fields, then sets all three back to null when unbound.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

/**
 * Butterknife
 */
public class VipPayPopWindow$VipAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It is nulled by unbind, which marks the binding as
     * released.
     */
    private VipPayPopWindow.VipAdapter.ViewHolder target;

    @UiThread
    public VipPayPopWindow$VipAdapter$ViewHolder_ViewBinding(VipPayPopWindow.VipAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row layout or the view is not
        // of the given class. So the layout must provide all three views.
        target.ivPopCheck = Utils.findRequiredViewAsType(source, R.id.iv_pop_check, "field 'ivPopCheck'", CheckBox.class);
        target.tvPopMoney = Utils.findRequiredViewAsType(source, R.id.tv_pop_money, "field 'tvPopMoney'", TextView.class);
        target.ivPopTui = Utils.findRequiredViewAsType(source, R.id.iv_pop_tui, "field 'ivPopTui'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipPayPopWindow.VipAdapter.ViewHolder target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPopCheck = null;
        target.tvPopMoney = null;
        target.ivPopTui = null;
    }
}
