/*
 * Fills TexttaoActivity's four view fields from its layout and routes clicks on its two back
 * controls to onViewClicked. The clickable views are held here so that unbind, which is valid only
 * once, can remove their listeners.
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

public class TexttaoActivity_ViewBinding implements Unbinder {
  private TexttaoActivity target;

  /**
   * This field and the next keep a clickable view solely so unbind can take its listener off.
   */
  private View view2131296461;

  private View view2131296492;

  @UiThread
  public TexttaoActivity_ViewBinding(TexttaoActivity target) {
    // Looks views up from the decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TexttaoActivity_ViewBinding(final TexttaoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and castView fails if the view is not an ImageView.
    // Either way a wrong layout is reported at construction rather than later.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButtonInWollet, "field 'backButtonInWollet' and method 'onViewClicked'");
    target.backButtonInWollet = Utils.castView(view, R.id.backButtonInWollet, "field 'backButtonInWollet'", RelativeLayout.class);
    view2131296492 = view;
    // The debounced listener suppresses repeat taps until the main thread resets it, so finish is
    // not reached twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TexttaoActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.backButtonInWollet = null;
    target.tvTitle = null;
    target.top = null;

    // Removing the listeners ends the views' hold on the activity through the anonymous classes.
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
