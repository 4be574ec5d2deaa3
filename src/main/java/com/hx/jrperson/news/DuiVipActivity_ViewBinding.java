/*
 * Connects DuiVipActivity's fields to views in its layout and routes clicks to it. The constructor
 * finds each required view under a root, casts it to the field's widget type and assigns it. The
 * back button, the exchange button and the agreement text each get a debounced listener that calls
 * the same onViewClicked, which must tell them apart by view id. The clickable views are also kept
 * here, so unbind can detach their listeners after nulling the activity's fields, and unbind may
 * run only once.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class DuiVipActivity_ViewBinding implements Unbinder {
  private DuiVipActivity target;

  private View backButtonView;

  private View btDuivipDoView;

  private View tvDuivipXieyiView;

  @UiThread
  public DuiVipActivity_ViewBinding(DuiVipActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuiVipActivity_ViewBinding(final DuiVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and uses this description in the message, so a
    // layout without the view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops a further click until the main thread handles a posted reset,
    // so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backButtonInWollet = Utils.findRequiredViewAsType(source, R.id.backButtonInWollet, "field 'backButtonInWollet'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.edDuivipText = Utils.findRequiredViewAsType(source, R.id.ed_duivip_text, "field 'edDuivipText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_duivip_do, "field 'btDuivipDo' and method 'onViewClicked'");
    target.btDuivipDo = Utils.castView(view, R.id.bt_duivip_do, "field 'btDuivipDo'", Button.class);
    btDuivipDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_duivip_xieyi, "field 'tvDuivipXieyi' and method 'onViewClicked'");
    target.tvDuivipXieyi = Utils.castView(view, R.id.tv_duivip_xieyi, "field 'tvDuivipXieyi'", TextView.class);
    tvDuivipXieyiView = view;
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
    DuiVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.backButtonInWollet = null;
    target.tvTitle = null;
    target.top = null;
    target.edDuivipText = null;
    target.btDuivipDo = null;
    target.tvDuivipXieyi = null;

    // Clearing the listeners drops the anonymous classes that still hold the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    btDuivipDoView.setOnClickListener(null);
    btDuivipDoView = null;
    tvDuivipXieyiView.setOnClickListener(null);
    tvDuivipXieyiView = null;
  }
}
