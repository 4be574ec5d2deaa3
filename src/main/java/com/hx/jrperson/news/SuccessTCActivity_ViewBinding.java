/*
 * Connects SuccessTCActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the search
 * root. Each id is looked up and cast, and an error is raised if it is missing. The two clickable
 * views are kept so unbind can detach their listeners after the activity's fields are cleared.
 * unbind works once; a second call throws.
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

public class SuccessTCActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null then marks the bindings as already cleared.
   */
  private SuccessTCActivity target;

  /**
   * Held separately from the target's fields so listeners can still be removed once those fields
   * are nulled.
   */
  private View backButtonInWolletView;
  private View ivPayyesSetView;

  @UiThread
  public SuccessTCActivity_ViewBinding(SuccessTCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessTCActivity_ViewBinding(final SuccessTCActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.backButtonInWollet, "field 'backButtonInWollet' and method 'onViewClicked'");
    target.backButtonInWollet = Utils.castView(view, R.id.backButtonInWollet, "field 'backButtonInWollet'", RelativeLayout.class);
    backButtonInWolletView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_payyes_set, "field 'ivPayyesSet' and method 'onViewClicked'");
    target.ivPayyesSet = Utils.castView(view, R.id.iv_payyes_set, "field 'ivPayyesSet'", ImageView.class);
    ivPayyesSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views take no clicks, so only the typed lookup is needed and no view reference is
    // kept.
    target.tvPayyesTime = Utils.findRequiredViewAsType(source, R.id.tv_payyes_time, "field 'tvPayyesTime'", TextView.class);
    target.tv_taocaname = Utils.findRequiredViewAsType(source, R.id.tv_taocaname, "field 'tv_taocaname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessTCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButtonInWollet = null;
    target.ivPayyesSet = null;
    target.tvPayyesTime = null;
    target.tv_taocaname = null;

    // Clearing the listener drops the view's reference back to the activity through the anonymous
    // class.
    backButtonInWolletView.setOnClickListener(null);
    backButtonInWolletView = null;
    ivPayyesSetView.setOnClickListener(null);
    ivPayyesSetView = null;
  }
}
