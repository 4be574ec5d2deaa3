/*
 * Looks up the four coupon-row TextViews in an inflated row view and stores them on a
 * VipAdapter.ViewHolder, then clears those references when unbind is called. The constructor must
 * run before the holder's fields are read, and unbind may run only once.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class TaoDingActivity$VipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaoDingActivity.VipAdapter.ViewHolder target;

  @UiThread
  public TaoDingActivity$VipAdapter$ViewHolder_ViewBinding(TaoDingActivity.VipAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted field name appears in that error message.
    target.postprice = Utils.findRequiredViewAsType(source, R.id.postprice, "field 'postprice'", TextView.class);
    target.postname = Utils.findRequiredViewAsType(source, R.id.postname, "field 'postname'", TextView.class);
    target.postcontent = Utils.findRequiredViewAsType(source, R.id.postcontent, "field 'postcontent'", TextView.class);
    target.posttime = Utils.findRequiredViewAsType(source, R.id.posttime, "field 'posttime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoDingActivity.VipAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postprice = null;
    target.postname = null;
    target.postcontent = null;
    target.posttime = null;
  }
}
