/*
 * Fills VAddressListActivity's annotated fields with views found by ID and routes clicks on both
 * back controls to onViewClicked. The constructor looks up each required view, casts it into its
 * field and, for the two back controls, attaches a DebouncingOnClickListener. It keeps those two
 * views so that unbind can later remove their listeners. unbind sets the fields and listeners to
 * null and may run only once.
 */
package com.hx.jrperson.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx.jrperson.R;

public class VAddressListActivity_ViewBinding implements Unbinder {
  private VAddressListActivity target;

  private View backButtonView;
  private View backButtonInWolletView;

  @UiThread
  public VAddressListActivity_ViewBinding(VAddressListActivity target) {
    // The single-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VAddressListActivity_ViewBinding(final VAddressListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the ID is absent from the layout.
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
    target.lvAd = Utils.findRequiredViewAsType(source, R.id.lv_ad, "field 'lvAd'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VAddressListActivity target = this.target;
    // Setting target to null before clearing marks the bindings as released, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.backButtonInWollet = null;
    target.lvAd = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    backButtonInWolletView.setOnClickListener(null);
    backButtonInWolletView = null;
  }
}
