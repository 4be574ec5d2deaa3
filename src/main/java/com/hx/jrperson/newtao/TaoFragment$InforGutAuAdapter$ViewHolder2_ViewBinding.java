/*
 * Does for ViewHolder2 what the ViewHolder1 binding does: the constructor stores the five views of
 * the row in the holder, and unbind nulls them. The ids are the same as ViewHolder1's, so the
 * second layout the adapter inflates for this holder must use those same ids.
 */
package com.hx.jrperson.newtao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx.jrperson.R;
import com.hx.jrperson.news.TextViewDel;

public class TaoFragment$InforGutAuAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private TaoFragment.InforGutAuAdapter.ViewHolder2 target;

  @UiThread
  public TaoFragment$InforGutAuAdapter$ViewHolder2_ViewBinding(TaoFragment.InforGutAuAdapter.ViewHolder2 target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field in its message, when the id
    // is missing or the view is of another class.
    target.ivItemTaocantc = Utils.findRequiredViewAsType(source, R.id.iv_item_taocantc, "field 'ivItemTaocantc'", ImageView.class);
    target.itemTaocanName = Utils.findRequiredViewAsType(source, R.id.item_taocan_name, "field 'itemTaocanName'", TextView.class);
    target.itemTaocanContent = Utils.findRequiredViewAsType(source, R.id.item_taocan_content, "field 'itemTaocanContent'", TextView.class);
    target.itemTaocanMoney = Utils.findRequiredViewAsType(source, R.id.item_taocan_money, "field 'itemTaocanMoney'", TextView.class);
    target.itemTaocanShichang = Utils.findRequiredViewAsType(source, R.id.item_taocan_shichang, "field 'itemTaocanShichang'", TextViewDel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoFragment.InforGutAuAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.ivItemTaocantc = null;
    target.itemTaocanName = null;
    target.itemTaocanContent = null;
    target.itemTaocanMoney = null;
    target.itemTaocanShichang = null;
  }
}
