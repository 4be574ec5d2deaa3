/*
 * Connects the five views of one VIP list row to the fields of
 * VipBuyActivity.VipAdapter.ViewHolder, and clears them again. The constructor looks up each view
 * by id under the row's root view and checks its type. unbind nulls the same five fields and may
 * run only once per binding.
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

public class VipBuyActivity$VipAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null once unbind has run.
   */
  private VipBuyActivity.VipAdapter.ViewHolder target;

  @UiThread
  public VipBuyActivity$VipAdapter$ViewHolder_ViewBinding(VipBuyActivity.VipAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once, naming the quoted field, if the row layout lacks the id or the
    // view has another type, so the layout and the holder's declared field types must agree.
    target.itemIvData = Utils.findRequiredViewAsType(source, R.id.item_iv_data, "field 'itemIvData'", ImageView.class);
    target.itemTvMoney = Utils.findRequiredViewAsType(source, R.id.item_tv_money, "field 'itemTvMoney'", TextView.class);
    target.itemIvTui = Utils.findRequiredViewAsType(source, R.id.item_iv_tui, "field 'itemIvTui'", ImageView.class);
    target.itemTvMessage = Utils.findRequiredViewAsType(source, R.id.item_tv_message, "field 'itemTvMessage'", TextView.class);
    target.ivPopCheck = Utils.findRequiredViewAsType(source, R.id.iv_pop_check, "field 'ivPopCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipBuyActivity.VipAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIvData = null;
    target.itemTvMoney = null;
    target.itemIvTui = null;
    target.itemTvMessage = null;
    target.ivPopCheck = null;
  }
}
