/*
 * Binds the two ButterKnife fields of ChageAddressActivity. The constructor finds the tv_upaddress
 * and tv_vip_text views by id under the decor view or a given root and assigns them, and unbind
 * sets both back to null. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class ChageAddressActivity_ViewBinding implements Unbinder {
  private ChageAddressActivity target;

  @UiThread
  public ChageAddressActivity_ViewBinding(ChageAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChageAddressActivity_ViewBinding(ChageAddressActivity target, View source) {
    this.target = target;

    target.tvUpaddress = Utils.findRequiredViewAsType(source, R.id.tv_upaddress, "field 'tvUpaddress'", TextView.class);
    target.tvVipText = Utils.findRequiredViewAsType(source, R.id.tv_vip_text, "field 'tvVipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChageAddressActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpaddress = null;
    target.tvVipText = null;
  }
}
