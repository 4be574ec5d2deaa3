/*
 * Fills the six view fields of AddressVipAdapter.ViewHolder from one inflated row view, and sets
 * them back to null on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * when the id is missing or the view has another type, naming the field in the message. No click
 * listeners are attached here; the adapter sets those itself in getView.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class AddressVipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressVipAdapter.ViewHolder target;

  @UiThread
  public AddressVipAdapter$ViewHolder_ViewBinding(AddressVipAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemAd = Utils.findRequiredViewAsType(source, R.id.tv_item_ad, "field 'tvItemAd'", TextView.class);
    target.tvItemAdress = Utils.findRequiredViewAsType(source, R.id.tv_item_adress, "field 'tvItemAdress'", TextView.class);
    target.tvItemXu = Utils.findRequiredViewAsType(source, R.id.tv_item_xu, "field 'tvItemXu'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.ajd = Utils.findRequiredViewAsType(source, R.id.item_flag_ajd, "field 'ajd'", ImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.item_flag_vip, "field 'vip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressVipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind throw at the check above.
    this.target = null;

    target.tvItemAd = null;
    target.tvItemAdress = null;
    target.tvItemXu = null;
    target.tvChange = null;
    target.ajd = null;
    target.vip = null;
  }
}
