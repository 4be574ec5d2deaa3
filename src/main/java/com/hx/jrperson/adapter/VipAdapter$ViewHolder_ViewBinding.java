/*
 * Connects each view field of a VipAdapter.ViewHolder to its view in an inflated item row, and
 * later releases those views. The constructor looks up every id under the given source view and
 * assigns it, with its type checked, to the matching holder field. unbind then sets the same
 * fields to null, so the holder no longer refers to the row's views. Each binding object serves
 * one holder and can be unbound only once.
 */
package com.hx.jrperson.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class VipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipAdapter.ViewHolder target;

  @UiThread
  public VipAdapter$ViewHolder_ViewBinding(VipAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent from the source view or has another type.
    // The quoted field name appears only in that error message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", TextView.class);
    target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
    target.tvContentOne = Utils.findRequiredViewAsType(source, R.id.tv_content_one, "field 'tvContentOne'", TextView.class);
    target.tvContentTwo = Utils.findRequiredViewAsType(source, R.id.tv_content_two, "field 'tvContentTwo'", TextView.class);
    target.tvContentThree = Utils.findRequiredViewAsType(source, R.id.tv_content_three, "field 'tvContentThree'", TextView.class);
    target.ivGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'ivGo'", ImageView.class);
    target.vipMain = Utils.findRequiredViewAsType(source, R.id.vipMain, "field 'vipMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any further unbind call fails at
    // the check above.
    this.target = null;

    target.tvMoney = null;
    target.tvMan = null;
    target.tvText = null;
    target.tvPrice = null;
    target.tvSheng = null;
    target.tvYuan = null;
    target.tvContentOne = null;
    target.tvContentTwo = null;
    target.tvContentThree = null;
    target.ivGo = null;
    target.vipMain = null;
  }
}
