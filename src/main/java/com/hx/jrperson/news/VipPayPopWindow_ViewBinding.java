/*
 * Binds the views of a VipPayPopWindow's content. Six fields on the popup are filled, and six
 * views get debounced listeners that all call onViewClicked(View), which must switch on the view
 * id. There is no single-argument constructor, so the caller has to pass the inflated popup view
 * as the lookup root. unbind nulls the fields, detaches the listeners and may run only once.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class VipPayPopWindow_ViewBinding implements Unbinder {
  /**
   * Popup being bound; unbind nulls it to mark the binding as spent.
   */
  private VipPayPopWindow target;

  private View ivChoseWechatView;

  private View ivChoseZfbView;

  private View btPopPayView;

  private View ivPopDissView;

  /**
   * ly_pay_wechat and ly_pay_aliplay have no field on the popup; these references are the only
   * handle unbind has to detach their listeners.
   */
  private View lyPayWechatView;

  private View lyPayAliplayView;

  @UiThread
  public VipPayPopWindow_ViewBinding(final VipPayPopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_chose_wechat, "field 'ivChoseWechat' and method 'onViewClicked'");
    target.ivChoseWechat = Utils.castView(view, R.id.iv_chose_wechat, "field 'ivChoseWechat'", ImageView.class);
    ivChoseWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chose_zfb, "field 'ivChoseZfb' and method 'onViewClicked'");
    target.ivChoseZfb = Utils.castView(view, R.id.iv_chose_zfb, "field 'ivChoseZfb'", ImageView.class);
    ivChoseZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pop_pay, "field 'btPopPay' and method 'onViewClicked'");
    target.btPopPay = Utils.castView(view, R.id.bt_pop_pay, "field 'btPopPay'", Button.class);
    btPopPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_pop_diss goes to the same handler as the payment controls, so the popup tells them apart
    // only by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_pop_diss, "field 'ivPopDiss' and method 'onViewClicked'");
    target.ivPopDiss = Utils.castView(view, R.id.iv_pop_diss, "field 'ivPopDiss'", ImageView.class);
    ivPopDissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lv_pop and tv_xufeitext are only looked up, with no click listener.
    target.lvPop = Utils.findRequiredViewAsType(source, R.id.lv_pop, "field 'lvPop'", ListView.class);
    target.tv_xufeitext = Utils.findRequiredViewAsType(source, R.id.tv_xufeitext, "field 'tv_xufeitext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_pay_wechat, "method 'onViewClicked'");
    lyPayWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pay_aliplay, "method 'onViewClicked'");
    lyPayAliplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPayPopWindow target = this.target;
    // Throws on a repeated unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChoseWechat = null;
    target.ivChoseZfb = null;
    target.btPopPay = null;
    target.ivPopDiss = null;
    target.lvPop = null;
    target.tv_xufeitext = null;

    // Listeners are cleared before each reference is nulled; this order avoids calling
    // setOnClickListener on null.
    ivChoseWechatView.setOnClickListener(null);
    ivChoseWechatView = null;
    ivChoseZfbView.setOnClickListener(null);
    ivChoseZfbView = null;
    btPopPayView.setOnClickListener(null);
    btPopPayView = null;
    ivPopDissView.setOnClickListener(null);
    ivPopDissView = null;
    lyPayWechatView.setOnClickListener(null);
    lyPayWechatView = null;
    lyPayAliplayView.setOnClickListener(null);
    lyPayAliplayView = null;
  }
}
