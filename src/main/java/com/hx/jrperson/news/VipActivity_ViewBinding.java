/*
 * Binds the views of a VipActivity layout into the activity's fields. Taps on five views
 * (iv_special_vip, backButton, backButtonInWollet, tv_JOIN, tv_vipdui) all go to the single
 * target.onViewClicked(View), which must tell them apart by the view it receives. These five views
 * are also kept in this object so unbind can detach their listeners. The constructor binds
 * everything at once, and unbind clears the activity's fields, the listeners and its own
 * references; it can be called only once.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx.jrperson.R;
import com.hx.jrperson.utils.CircleImage;
import com.hx.jrperson.views.MyListView;

public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private VipActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other *View fields serve
   * the same purpose.
   */
  private View ivSpecialVipView;

  private View backButtonView;

  private View backButtonInWolletView;

  private View tvJOINView;

  private View tvVipduiView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not an ImageView, so a layout change fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_special_vip, "field 'ivSpecialVip' and method 'onViewClicked'");
    target.ivSpecialVip = Utils.castView(view, R.id.iv_special_vip, "field 'ivSpecialVip'", ImageView.class);
    ivSpecialVipView = view;
    // The debouncing listener drops further taps until the main thread re-enables it, so a quick
    // double tap does not run onViewClicked twice.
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
    view = Utils.findRequiredView(source, R.id.backButtonInWollet, "field 'backButtonInWollet' and method 'onViewClicked'");
    target.backButtonInWollet = Utils.castView(view, R.id.backButtonInWollet, "field 'backButtonInWollet'", RelativeLayout.class);
    backButtonInWolletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_JOIN, "field 'tvJOIN' and method 'onViewClicked'");
    target.tvJOIN = Utils.castView(view, R.id.tv_JOIN, "field 'tvJOIN'", TextView.class);
    tvJOINView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.lvVipMoney = Utils.findRequiredViewAsType(source, R.id.lv_vip_money, "field 'lvVipMoney'", MyListView.class);
    target.ivAvater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'ivAvater'", CircleImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.protocol365 = Utils.findRequiredViewAsType(source, R.id.protocol365, "field 'protocol365'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.lyPhone = Utils.findRequiredViewAsType(source, R.id.ly_phone, "field 'lyPhone'", LinearLayout.class);
    target.lvVipad = Utils.findRequiredViewAsType(source, R.id.lv_vipad, "field 'lvVipad'", AllshowListView.class);
    target.tvNovipAd = Utils.findRequiredViewAsType(source, R.id.tv_novip_ad, "field 'tvNovipAd'", TextView.class);
    // tv_vipdui is only clickable: it has no field on the activity, so its view is held here
    // alone.
    view = Utils.findRequiredView(source, R.id.tv_vipdui, "method 'onViewClicked'");
    tvVipduiView = view;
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
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields a
    // second time.
    this.target = null;

    target.ivSpecialVip = null;
    target.backButton = null;
    target.backButtonInWollet = null;
    target.tvTitle = null;
    target.tvJOIN = null;
    target.top = null;
    target.lvVipMoney = null;
    target.ivAvater = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvMessage = null;
    target.protocol365 = null;
    target.ivVip = null;
    target.lyPhone = null;
    target.lvVipad = null;
    target.tvNovipAd = null;

    // Listeners are removed as well as the references dropped, so the views no longer call back
    // into the detached activity.
    ivSpecialVipView.setOnClickListener(null);
    ivSpecialVipView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    backButtonInWolletView.setOnClickListener(null);
    backButtonInWolletView = null;
    tvJOINView.setOnClickListener(null);
    tvJOINView = null;
    tvVipduiView.setOnClickListener(null);
    tvVipduiView = null;
  }
}
