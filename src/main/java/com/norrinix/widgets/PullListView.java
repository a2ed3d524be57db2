/*
 * A ListView that refreshes when dragged down from the top and loads more from a footer row.
 * onTouchEvent grows the header's visible height with the drag and, on release past its full
 * height, calls startRefresh; a footer click or coming to rest at the end calls startLoadMore.
 * mRefreshing and mLoading block repeat calls until the owner calls stopRefresh or stopLoadMore.
 * Each feature works only while its listener is set.
 */
package com.norrinix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.fighterlib.R;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

/**
 * ListView with a pull-down refresh header and a load-more footer. Both start disabled; a
 * listener turns each one on.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    /** drag distance is divided by this, so the header follows the finger at a slower pace */
    private final static float OFFSET_RADIO = 1.8f;

    private View mHeaderView, mHeaderProgress, mFooterContent, mFooterProgress;
    private TextView mHeaderHint, mHeaderTime, mFooterHint;
    /**
     * Natural header height, measured once in init; pulling past it switches the hint to ready.
     */
    private int mHeaderHeight;
    /**
     * Header pixels now showing; 0 means hidden.
     */
    private int mVisibleHeight;
    /**
     * -1 means no drag is being tracked.
     */
    private float mLastY = -1;
    private boolean mRefreshing, mLoading;
    private IXListViewRefreshListener mRefreshListener;
    private IXListViewLoadMore mLoadMoreListener;

    public PullListView(Context context) {
	super(context);
	init(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init(context);
    }

    private void init(Context context) {
	LayoutInflater inflater = LayoutInflater.from(context);
	mHeaderView = inflater.inflate(R.layout.pull_list_header, this, false);
	mHeaderHint = (TextView) mHeaderView.findViewById(R.id.pull_header_hint);
	mHeaderTime = (TextView) mHeaderView.findViewById(R.id.pull_header_time);
	mHeaderProgress = mHeaderView.findViewById(R.id.pull_header_progress);
	// Measured with unspecified specs because there is no parent size yet; this gives the header's
	// natural height.
	mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
		MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	mHeaderHeight = mHeaderView.getMeasuredHeight();
	// Starts hidden with a top padding of minus its full height.
	setHeaderHeight(0);
	// Added as not selectable, so it always sits at position 0 but is never picked as an item.
	addHeaderView(mHeaderView, null, false);

	View footer = inflater.inflate(R.layout.pull_list_footer, this, false);
	mFooterContent = footer.findViewById(R.id.pull_footer_content);
	mFooterHint = (TextView) footer.findViewById(R.id.pull_footer_hint);
	mFooterProgress = footer.findViewById(R.id.pull_footer_progress);
	// The footer row stays in the list, but its content is hidden until setPullLoadEnable.
	mFooterContent.setVisibility(View.GONE);
	mFooterContent.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		startLoadMore();
	    }
	});
	// Added after the header, so getCount() counts both extra rows.
	addFooterView(footer, null, false);
	setOnScrollListener(this);
    }

    /**
     * Shows the top h pixels of the header by pulling it up with a negative top padding.
     */
    private void setHeaderHeight(int h) {
	mVisibleHeight = Math.max(h, 0);
	// With mHeaderHeight 60 and h 20 the top padding is -40, leaving 20 px showing; an h below 0
	// is raised to 0 first.
	mHeaderView.setPadding(0, mVisibleHeight - mHeaderHeight, 0, 0);
    }

    public void setPullRefreshEnable(IXListViewRefreshListener listener) {
	mRefreshListener = listener;
    }

    public void disablePullRefreash() {
	mRefreshListener = null;
	mRefreshing = false;
	setHeaderHeight(0);
    }

    public void setPullLoadEnable(IXListViewLoadMore listener) {
	mLoadMoreListener = listener;
	mLoading = false;
	// Puts the footer back to its idle look in case a load was in progress.
	mFooterContent.setVisibility(View.VISIBLE);
	mFooterProgress.setVisibility(View.GONE);
	mFooterHint.setText(R.string.pull_list_footer_normal);
    }

    public void disablePullLoad() {
	mLoadMoreListener = null;
	mLoading = false;
	mFooterContent.setVisibility(View.GONE);
    }

    /**
     * Shows the header refreshing and asks the listener to refresh.
     */
    public void startRefresh() {
	if (mRefreshListener == null || mRefreshing) {
	    return;
	}
	mRefreshing = true;
	mHeaderHint.setText(R.string.pull_list_header_loading);
	mHeaderProgress.setVisibility(View.VISIBLE);
	// The whole header shows and the list jumps to the top while refreshing.
	setHeaderHeight(mHeaderHeight);
	setSelection(0);
	mRefreshListener.onRefresh();
    }

    public void stopRefresh(String time) {
	mRefreshing = false;
	mHeaderProgress.setVisibility(View.GONE);
	mHeaderHint.setText(R.string.pull_list_header_normal);
	setRefreshTime(time);
	setHeaderHeight(0);
    }

    public void setRefreshTime(String time) {
	mHeaderTime.setText(time);
    }

    private void startLoadMore() {
	if (mLoadMoreListener == null || mLoading) {
	    return;
	}
	mLoading = true;
	mFooterProgress.setVisibility(View.VISIBLE);
	mFooterHint.setText(R.string.pull_list_footer_loading);
	mLoadMoreListener.onLoadMore();
    }

    public void stopLoadMore() {
	mLoading = false;
	mFooterProgress.setVisibility(View.GONE);
	mFooterHint.setText(R.string.pull_list_footer_normal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
	switch (ev.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    mLastY = ev.getRawY();
	    break;
	case MotionEvent.ACTION_MOVE:
	    // A move with no recorded DOWN starts tracking here, so its dy is 0.
	    if (mLastY == -1) {
		mLastY = ev.getRawY();
	    }
	    // dy is positive when the finger moved down since the last event.
	    float dy = ev.getRawY() - mLastY;
	    mLastY = ev.getRawY();
	    // Only at the top of the list, and only while not already refreshing.
	    if (mRefreshListener != null && !mRefreshing && getFirstVisiblePosition() == 0
		    && (mVisibleHeight > 0 || dy > 0)) {
		// Example: a 90 px drag adds 90 / 1.8 = 50 px of header.
		setHeaderHeight(mVisibleHeight + (int) (dy / OFFSET_RADIO));
		mHeaderHint.setText(mVisibleHeight > mHeaderHeight ? R.string.pull_list_header_ready
			: R.string.pull_list_header_normal);
		// Keeps the list at its top while the header is being pulled.
		setSelection(0);
	    }
	    break;
	case MotionEvent.ACTION_UP:
	case MotionEvent.ACTION_CANCEL:
	    mLastY = -1;
	    // A refresh in progress keeps its header; otherwise a partly shown header is settled on
	    // release, and an ACTION_CANCEL only folds it, even past full height.
	    if (!mRefreshing && mVisibleHeight > 0) {
		// Released past the full header height: refresh; otherwise fold the header away.
		if (mVisibleHeight > mHeaderHeight && ev.getAction() == MotionEvent.ACTION_UP) {
		    startRefresh();
		} else {
		    setHeaderHeight(0);
		    mHeaderHint.setText(R.string.pull_list_header_normal);
		}
	    }
	    break;
	}
	// The event is always passed on, so normal scrolling and clicks keep working during a pull.
	return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	// Scrolled to the end: the footer is the last visible row.
	if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
	    // startLoadMore ignores calls with no listener or with a load already running, so repeated
	    // stops at the end start only one load.
	    startLoadMore();
	}
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
