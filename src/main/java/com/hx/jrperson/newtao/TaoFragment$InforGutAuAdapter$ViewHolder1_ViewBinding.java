/*
 * Binds and releases the five views of a ViewHolder1 row. The constructor looks up each view by id
 * in the inflated row and stores it in the holder, and unbind clears them again. ButterKnife.bind
 * finds this class by its name when the holder is built.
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

public class TaoFragment$InforGutAuAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private TaoFragment.InforGutAuAdapter.ViewHolder1 target;

  @UiThread
  public TaoFragment$InforGutAuAdapter$ViewHolder1_ViewBinding(TaoFragment.InforGutAuAdapter.ViewHolder1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent or the view has another class. The row layout must therefore contain all five ids
    // with matching view types.
    target.ivItemTaocantc = Utils.findRequiredViewAsType(source, R.id.iv_item_taocantc, "field 'ivItemTaocantc'", ImageView.class);
    target.itemTaocanName = Utils.findRequiredViewAsType(source, R.id.item_taocan_name, "field 'itemTaocanName'", TextView.class);
    target.itemTaocanContent = Utils.findRequiredViewAsType(source, R.id.item_taocan_content, "field 'itemTaocanContent'", TextView.class);
    target.itemTaocanMoney = Utils.findRequiredViewAsType(source, R.id.item_taocan_money, "field 'itemTaocanMoney'", TextView.class);
    target.itemTaocanShichang = Utils.findRequiredViewAsType(source, R.id.item_taocan_shichang, "field 'itemTaocanShichang'", TextViewDel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoFragment.InforGutAuAdapter.ViewHolder1 target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemTaocantc = null;
    target.itemTaocanName = null;
    target.itemTaocanContent = null;
    target.itemTaocanMoney = null;
    target.itemTaocanShichang = null;
  }
}
