/*
 * Binds SuccessDuiVipActivity's three view fields from its layout and sends clicks on the back
 * area and the set image to its onViewClicked, which switches on view id. Both clickable views are
 * held here so unbind can remove their listeners after nulling the activity's fields; the
 * countdown label gets no listener. A second unbind throws IllegalStateException.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class SuccessDuiVipActivity_ViewBinding implements Unbinder {
  private SuccessDuiVipActivity target;

  private View backButtonInWolletView;

  private View ivPayyesSetView;

  @UiThread
  public SuccessDuiVipActivity_ViewBinding(SuccessDuiVipActivity target) {
    // Searches from the decor view, so the ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessDuiVipActivity_ViewBinding(final SuccessDuiVipActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws during binding, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.backButtonInWollet, "field 'backButtonInWollet' and method 'onViewClicked'");
    target.backButtonInWollet = Utils.castView(view, R.id.backButtonInWollet, "field 'backButtonInWollet'", RelativeLayout.class);
    backButtonInWolletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_payyes_set, "field 'ivPayyesSet' and method 'onViewClicked'");
    target.ivPayyesSet = Utils.castView(view, R.id.iv_payyes_set, "field 'ivPayyesSet'", ImageView.class);
    ivPayyesSetView = view;
    // Debounced like the back area: a quick second tap is dropped until the main thread resets the
    // shared flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayyesTime = Utils.findRequiredViewAsType(source, R.id.tv_payyes_time, "field 'tvPayyesTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessDuiVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButtonInWollet = null;
    target.ivPayyesSet = null;
    target.tvPayyesTime = null;

    backButtonInWolletView.setOnClickListener(null);
    backButtonInWolletView = null;
    ivPayyesSetView.setOnClickListener(null);
    ivPayyesSetView = null;
  }
}
