/*
 * Connects SuccessVipActivity's three annotated fields and its click handler to views found under
 * the given root, or under the window's decor view when only the activity is passed. Missing ids
 * raise an error at construction. The two clickable views are kept aside so unbind can detach
 * their listeners. unbind then nulls the activity's fields, and a second call throws.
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

public class SuccessVipActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is the check for an already-cleared binding.
   */
  private SuccessVipActivity target;

  /**
   * Kept so the listeners can be detached in unbind after the target fields are nulled.
   */
  private View backButtonInWolletView;
  private View ivPayyesSetView;

  @UiThread
  public SuccessVipActivity_ViewBinding(SuccessVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessVipActivity_ViewBinding(final SuccessVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id.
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
    // Both listeners call the same onViewClicked, which switches on the view id; the debouncing
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The countdown label takes no clicks, so it is only looked up and cast.
    target.tvPayyesTime = Utils.findRequiredViewAsType(source, R.id.tv_payyes_time, "field 'tvPayyesTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessVipActivity target = this.target;
    // Throws on a repeated unbind rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButtonInWollet = null;
    target.ivPayyesSet = null;
    target.tvPayyesTime = null;

    // Removing the listeners releases the views' references to the activity.
    backButtonInWolletView.setOnClickListener(null);
    backButtonInWolletView = null;
    ivPayyesSetView.setOnClickListener(null);
    ivPayyesSetView = null;
  }
}
