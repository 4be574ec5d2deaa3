/*
 * Decides for each touch gesture whether it belongs to the scrolling child or is a pull.
 * onInterceptTouchEvent watches the moves and takes the gesture once a pull starts. onTouchEvent
 * then updates the text line and calls the listener on release. The one TextView, added first,
 * serves both ends, so a footer load also shows its message at the top. The owner ends each round
 * with onHeaderRefreshComplete or onFooterRefreshComplete, which hide the line.
 */
package com.hx.jrperson.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载: a vertical layout around one scrolling child. Pulling down while the child is
 * at its top calls the header listener; pulling up while it is at its end calls the footer listener.
 * A line of text at the top says what is going on.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Measured in pixels, not dp, since it is compared with raw touch differences. A pull of 80 px
     * counts and one of 50 px does not.
     */
    private static final int PULL_DISTANCE = 60;
    private final TextView header;
    private final int touchSlop;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;
    private CharSequence lastUpdated = "";
    private float downY;
    /**
     * Set during a move in onInterceptTouchEvent and reset both on the next ACTION_DOWN and after
     * release.
     */
    private int pulling; // 1 down (header), -1 up (footer), 0 none

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        // The header is child 0, so the child from the layout file lands at index 1.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View content() {
        // Null until a content child is added. Moves are not intercepted in that case.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && content() != null) {
            float dy = ev.getY() - downY;
            // canScrollVertically(-1) being false means the child is at its top. The move must
            // also pass the touch slop, and a pull only starts when a listener is set.
            if (dy > touchSlop && !content().canScrollVertically(-1) && onHeaderRefreshListener != null) {
                pulling = 1;
            } else if (dy < -touchSlop && !content().canScrollVertically(1) && onFooterRefreshListener != null) {
                pulling = -1;
            }
        }
        // Returning true takes the rest of the gesture from the child, which receives a cancel.
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && pulling == 1) {
            header.setVisibility(VISIBLE);
            // The text switches once the pull passes PULL_DISTANCE: 40 px shows the pull hint and
            // 80 px shows the release hint.
            header.setText(ev.getY() - downY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            float dy = ev.getY() - downY;
            // A release counts only past PULL_DISTANCE. A header pull released 80 px down
            // refreshes; one released at 40 px hides the line again.
            if (pulling == 1 && dy > PULL_DISTANCE) {
                header.setText("正在刷新… " + lastUpdated);
                onHeaderRefreshListener.onHeaderRefresh(this);
            } else if (pulling == -1 && -dy > PULL_DISTANCE) {
                header.setVisibility(VISIBLE);
                header.setText("正在加载…");
                onFooterRefreshListener.onFooterRefresh(this);
            } else {
                header.setVisibility(GONE);
            }
            // Cleared so the next gesture has to qualify again in onInterceptTouchEvent.
            pulling = 0;
        }
        // Always true, so once a gesture reaches this view, the view keeps it.
        return true;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Stores the text shown after "正在刷新…" on the next refresh.
     */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        header.setVisibility(GONE);
    }

    public void onFooterRefreshComplete(CharSequence text) {
        header.setVisibility(GONE);
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
