// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served here:
// the view shown below the content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

public interface RefreshFooter {

    @NonNull
    View getView();

    /** Told whether there is nothing more to load. */
    void setNoMoreData(boolean noMoreData);
}
