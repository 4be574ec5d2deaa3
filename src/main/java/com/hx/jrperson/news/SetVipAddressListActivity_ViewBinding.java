/*
 * Binds the tv_title TextView of a SetVipAddressListActivity into its tvTitle field and clears it
 * again on unbind. The binding holds the activity until unbind runs, and unbind may run only once.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class SetVipAddressListActivity_ViewBinding implements Unbinder {
  private SetVipAddressListActivity target;

  @UiThread
  public SetVipAddressListActivity_ViewBinding(SetVipAddressListActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVipAddressListActivity_ViewBinding(final SetVipAddressListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetVipAddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
