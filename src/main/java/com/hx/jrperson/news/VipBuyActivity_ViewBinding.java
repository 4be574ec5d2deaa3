/*
 * Binds a VipBuyActivity layout. Seventeen fields on the activity are filled from the view tree,
 * and ten views get debounced click listeners that call back into the activity: nine through
 * onViewClicked(View), and tv_speical_text through onViewClicked() followed by
 * onViewClicked(View). Each clicked view is also held in a private field so unbind can detach its
 * listener. All lookups happen in the constructor. unbind nulls the activity's fields and this
 * object's references, and it throws if called a second time.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class VipBuyActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which marks the binding as spent.
   */
  private VipBuyActivity target;

  /**
   * Held only so unbind can remove its listener; the nine fields that follow serve the same role
   * for their views.
   */
  private View tvSpeicalTextView;

  private View lyZfbView;

  private View ivChoseZfbView;

  private View lyWxView;

  private View ivChoseWechatView;

  private View btPopPayView;

  private View lyPayWechatView;

  private View lyPayAliplayView;

  private View tvGoView;

  private View backButtonView;

  @UiThread
  public VipBuyActivity_ViewBinding(VipBuyActivity target) {
    // Searches from the decor view, so it needs the activity's content view in place first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Can also be called with any view root that holds these ids; the root is used only for lookups
   * and is not stored.
   */
  @UiThread
  public VipBuyActivity_ViewBinding(final VipBuyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a RelativeLayout, so
    // a layout mismatch surfaces here.
    target.backButtonInWollet = Utils.findRequiredViewAsType(source, R.id.backButtonInWollet, "field 'backButtonInWollet'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_speical_text, "field 'tvSpeicalText' and method 'onViewClicked'");
    target.tvSpeicalText = Utils.castView(view, R.id.tv_speical_text, "field 'tvSpeicalText'", TextView.class);
    tvSpeicalTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This view triggers two calls in a fixed order: the activity's no-argument onViewClicked
        // runs first, then onViewClicked with the tapped view.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
    // lv_vip_money is bound as AllshowListView, so the layout element must be that type or the
    // lookup fails.
    target.lvVipMoney = Utils.findRequiredViewAsType(source, R.id.lv_vip_money, "field 'lvVipMoney'", AllshowListView.class);
    view = Utils.findRequiredView(source, R.id.ly_zfb, "field 'lyZfb' and method 'onViewClicked'");
    target.lyZfb = Utils.castView(view, R.id.ly_zfb, "field 'lyZfb'", LinearLayout.class);
    lyZfbView = view;
    // The payment rows and their choose icons (ly_zfb, iv_chose_zfb, ly_wx, iv_chose_wechat) all
    // route to the same onViewClicked(View), so the activity must branch on the view's id.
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
    view = Utils.findRequiredView(source, R.id.ly_wx, "field 'lyWx' and method 'onViewClicked'");
    target.lyWx = Utils.castView(view, R.id.ly_wx, "field 'lyWx'", LinearLayout.class);
    lyWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chose_wechat, "field 'ivChoseWechat' and method 'onViewClicked'");
    target.ivChoseWechat = Utils.castView(view, R.id.iv_chose_wechat, "field 'ivChoseWechat'", ImageView.class);
    ivChoseWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pop_pay, "field 'btPopPay' and method 'onViewClicked'");
    target.btPopPay = Utils.castView(view, R.id.bt_pop_pay, "field 'btPopPay'", Button.class);
    btPopPayView = view;
    // Debounced like the others, so a fast second tap on bt_pop_pay is dropped until the main
    // thread re-enables the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pay_wechat, "field 'lyPayWechat' and method 'onViewClicked'");
    target.lyPayWechat = Utils.castView(view, R.id.ly_pay_wechat, "field 'lyPayWechat'", LinearLayout.class);
    lyPayWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pay_aliplay, "field 'lyPayAliplay' and method 'onViewClicked'");
    target.lyPayAliplay = Utils.castView(view, R.id.ly_pay_aliplay, "field 'lyPayAliplay'", LinearLayout.class);
    lyPayAliplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_money and top are plain field bindings with no click handling.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipBuyActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it no longer holds views after unbind.
    target.backButtonInWollet = null;
    target.tvTitle = null;
    target.tvSpeicalText = null;
    target.ivWx = null;
    target.ivZfb = null;
    target.lvVipMoney = null;
    target.lyZfb = null;
    target.ivChoseZfb = null;
    target.lyWx = null;
    target.ivChoseWechat = null;
    target.btPopPay = null;
    target.lyPayWechat = null;
    target.lyPayAliplay = null;
    target.tvGo = null;
    target.backButton = null;
    target.tvMoney = null;
    target.top = null;

    // Each listener is removed before its reference is dropped; reversing the order would call
    // setOnClickListener on null.
    tvSpeicalTextView.setOnClickListener(null);
    tvSpeicalTextView = null;
    lyZfbView.setOnClickListener(null);
    lyZfbView = null;
    ivChoseZfbView.setOnClickListener(null);
    ivChoseZfbView = null;
    lyWxView.setOnClickListener(null);
    lyWxView = null;
    ivChoseWechatView.setOnClickListener(null);
    ivChoseWechatView = null;
    btPopPayView.setOnClickListener(null);
    btPopPayView = null;
    lyPayWechatView.setOnClickListener(null);
    lyPayWechatView = null;
    lyPayAliplayView.setOnClickListener(null);
    lyPayAliplayView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
