/*
 * Binds a MainMineFragment's goVIP layout to its field and routes its clicks to onViewClicked,
 * then undoes both on unbind. The constructor looks up the view under source, casts it to
 * RelativeLayout, and keeps it so unbind can detach the listener; unbind may run only once.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  /**
   * Held so unbind can clear the listener.
   */
  private View goVIPView;

  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goVIP, "field 'goVIP' and method 'onViewClicked'");
    target.goVIP = Utils.castView(view, R.id.goVIP, "field 'goVIP'", RelativeLayout.class);
    goVIPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMineFragment target = this.target;
    // A second unbind throws, since the first nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goVIP = null;

    goVIPView.setOnClickListener(null);
    goVIPView = null;
  }
}
