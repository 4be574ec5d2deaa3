/*
 * Links AgreementDialog's annotated fields to the views in its layout and forwards taps on the
 * button to target.onClick(). The one-argument constructor searches the dialog's decor view.
 * unbind clears the fields and the click listener. It can run only once, because the target is
 * cleared on the first call.
 */
package com.hx.jrperson.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  private View viewTvGo;

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    // Throws if the id is absent; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onClick'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    viewTvGo = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // quick repeated taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementDialog target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvGo = null;

    // Removing the listener drops the view's reference to the dialog held by the anonymous
    // listener.
    viewTvGo.setOnClickListener(null);
    viewTvGo = null;
  }
}
