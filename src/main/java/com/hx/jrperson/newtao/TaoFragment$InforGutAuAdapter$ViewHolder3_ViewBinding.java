/*
 * Connects the six views of the layout used for the first list rows to ViewHolder3 and releases
 * them. The constructor fills each holder field by id, and unbind nulls them so the holder stops
 * referencing the row's views. Unlike the other two holders, it also binds a buy view.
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

public class TaoFragment$InforGutAuAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private TaoFragment.InforGutAuAdapter.ViewHolder3 target;

  @UiThread
  public TaoFragment$InforGutAuAdapter$ViewHolder3_ViewBinding(TaoFragment.InforGutAuAdapter.ViewHolder3 target, View source) {
    this.target = target;

    target.itemtcTitle = Utils.findRequiredViewAsType(source, R.id.itemtc_title, "field 'itemtcTitle'", TextView.class);
    target.itemtcName = Utils.findRequiredViewAsType(source, R.id.itemtc_name, "field 'itemtcName'", TextView.class);
    target.itemtcIvPic = Utils.findRequiredViewAsType(source, R.id.itemtc_iv_pic, "field 'itemtcIvPic'", ImageView.class);
    target.itemtcMoney = Utils.findRequiredViewAsType(source, R.id.itemtc_money, "field 'itemtcMoney'", TextView.class);
    // The market-price view must be a TextViewDel or a subclass of it, or this lookup throws.
    target.itemtcYuanjia = Utils.findRequiredViewAsType(source, R.id.itemtc_yuanjia, "field 'itemtcYuanjia'", TextViewDel.class);
    target.itemtcBuy = Utils.findRequiredViewAsType(source, R.id.itemtc_buy, "field 'itemtcBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoFragment.InforGutAuAdapter.ViewHolder3 target = this.target;
    // A second call to unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemtcTitle = null;
    target.itemtcName = null;
    target.itemtcIvPic = null;
    target.itemtcMoney = null;
    target.itemtcYuanjia = null;
    target.itemtcBuy = null;
  }
}
