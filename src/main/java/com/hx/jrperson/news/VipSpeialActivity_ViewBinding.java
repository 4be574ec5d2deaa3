/*
 * Binds a VipSpeialActivity layout. Eleven activity fields are filled from the view tree, and
 * seven of those views get debounced listeners that call onViewClicked(View). The clicked views
 * are also kept in private fields so unbind can remove the listeners after nulling the activity's
 * fields. Unlike VipBuyActivity's binding, tv_speical_text here calls only the View-taking
 * handler. unbind may be called once; a second call throws.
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

public class VipSpeialActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; nulling it in unbind is what makes a second unbind throw.
   */
  private VipSpeialActivity target;

  /**
   * Held so unbind can detach the listener; the six fields below do the same for their views.
   */
  private View backButtonView;

  private View tvSpeicalTextView;

  private View ivChoseWechatView;

  private View lyPayWechatView;

  private View ivChoseZfbView;

  private View lyPayAliplayView;

  private View btPopPayView;

  @UiThread
  public VipSpeialActivity_ViewBinding(VipSpeialActivity target) {
    // Uses the decor view as the search root, which requires setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipSpeialActivity_ViewBinding(final VipSpeialActivity target, View source) {
    this.target = target;

    View view;
    // A missing backButton id, or a view that is not an ImageView, makes this throw here at bind
    // time instead of at first use.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Debounced: a repeat tap is dropped until the listener is re-enabled on the main thread, so a
    // double tap does not re-enter onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.backButtonInWollet = Utils.findRequiredViewAsType(source, R.id.backButtonInWollet, "field 'backButtonInWollet'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_speical_text, "field 'tvSpeicalText' and method 'onViewClicked'");
    target.tvSpeicalText = Utils.castView(view, R.id.tv_speical_text, "field 'tvSpeicalText'", TextView.class);
    tvSpeicalTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lv_vip_money must be an AllshowListView in this layout; only the field is set, with no
    // listener.
    target.lvVipMoney = Utils.findRequiredViewAsType(source, R.id.lv_vip_money, "field 'lvVipMoney'", AllshowListView.class);
    // iv_chose_wechat and ly_pay_wechat, and below them iv_chose_zfb and ly_pay_aliplay, each get
    // a listener. The handler therefore receives whichever view of a pair was tapped and must
    // treat both by id.
    view = Utils.findRequiredView(source, R.id.iv_chose_wechat, "field 'ivChoseWechat' and method 'onViewClicked'");
    target.ivChoseWechat = Utils.castView(view, R.id.iv_chose_wechat, "field 'ivChoseWechat'", ImageView.class);
    ivChoseWechatView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_chose_zfb, "field 'ivChoseZfb' and method 'onViewClicked'");
    target.ivChoseZfb = Utils.castView(view, R.id.iv_chose_zfb, "field 'ivChoseZfb'", ImageView.class);
    ivChoseZfbView = view;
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
    view = Utils.findRequiredView(source, R.id.bt_pop_pay, "field 'btPopPay' and method 'onViewClicked'");
    target.btPopPay = Utils.castView(view, R.id.bt_pop_pay, "field 'btPopPay'", Button.class);
    btPopPayView = view;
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
    VipSpeialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws rather than running the cleanup again.
    this.target = null;

    target.backButton = null;
    target.tvTitle = null;
    target.backButtonInWollet = null;
    target.top = null;
    target.tvSpeicalText = null;
    target.lvVipMoney = null;
    target.ivChoseWechat = null;
    target.lyPayWechat = null;
    target.ivChoseZfb = null;
    target.lyPayAliplay = null;
    target.btPopPay = null;

    // Each listener must be removed before its reference is nulled, since the calls go through
    // these fields.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    tvSpeicalTextView.setOnClickListener(null);
    tvSpeicalTextView = null;
    ivChoseWechatView.setOnClickListener(null);
    ivChoseWechatView = null;
    lyPayWechatView.setOnClickListener(null);
    lyPayWechatView = null;
    ivChoseZfbView.setOnClickListener(null);
    ivChoseZfbView = null;
    lyPayAliplayView.setOnClickListener(null);
    lyPayAliplayView = null;
    btPopPayView.setOnClickListener(null);
    btPopPayView = null;
  }
}
