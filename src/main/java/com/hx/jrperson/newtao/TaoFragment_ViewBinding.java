/*
 * Fills and clears TaoFragment's four @BindView fields. The constructor, reached through
 * ButterKnife.bind in onCreateView, looks up each view by id in the inflated page. unbind, called
 * from onDestroyView, sets them back to null.
 */
package com.hx.jrperson.newtao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx.jrperson.R;
import com.hx.jrperson.news.AllshowListView;
import com.hx.jrperson.news.PullToRefreshView;

public class TaoFragment_ViewBinding implements Unbinder {
  private TaoFragment target;

  @UiThread
  public TaoFragment_ViewBinding(TaoFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes this throw, so the page layout must contain all
    // four views with these types.
    target.noAct = Utils.findRequiredViewAsType(source, R.id.noAct, "field 'noAct'", LinearLayout.class);
    target.listMore = Utils.findRequiredViewAsType(source, R.id.list_more, "field 'listMore'", AllshowListView.class);
    target.tvTaomore = Utils.findRequiredViewAsType(source, R.id.tv_taomore, "field 'tvTaomore'", TextView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_hot_view, "field 'mPullToRefreshView'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoFragment target = this.target;
    // This throws if unbind is called a second time on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noAct = null;
    target.listMore = null;
    target.tvTaomore = null;
    target.mPullToRefreshView = null;
  }
}
