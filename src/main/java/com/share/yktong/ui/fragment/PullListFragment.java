/*
 * Base for fragments that page a server list through a pull-to-refresh, load-more list view. A
 * pull gesture calls onRefresh or onLoadMore, which record the load state and call the subclass's
 * request. The subclass passes a PullListResultCallback, which parses the reply, hands the result
 * array to onRefreshSuccess or onLoadMoreSuccess according to that state, and updates the loaded
 * item count. onEnd then recomputes the page index and enables load-more only while the server
 * total exceeds the count. setAdapter only works after onActivityCreated has found the list view.
 */
package com.share.yktong.ui.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.utils.StringUtils;
import com.norrinix.widgets.PullListView;
import com.share.yktong.BaseActivity;
import com.share.yktong.R;
import com.share.yktong.api.AResultCallback;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

public abstract class PullListFragment extends BaseFragment implements IXListViewLoadMore, IXListViewRefreshListener {

	public static final int STATE_RESFRESH = 0;
	public static final int STATE_LOAD_MORE = 1;
	private int pageCount = 0;
	private int pageSize = 10;
	private int pageIndex = 0;
	private int contentCount = 0;
	private int loadState = STATE_RESFRESH;
	protected boolean initData = false;
	private BaseAdapter mAdapter;

	private PullListView mListView;

	/**
	 * Load-more starts disabled and is turned on only by calcPage once a reply shows that items
	 * remain.
	 */
	public void setAdapter(BaseAdapter adapter) {

		if (mListView == null) {
			throw new RuntimeException("onCreateActivity() no init");
		}

		mAdapter = adapter;

		mListView.setPullRefreshEnable(this);
		mListView.setPullLoadEnable(this);
		mListView.disablePullLoad();
		mListView.setAdapter(mAdapter);
	}

	public PullListView getListView() {
		return mListView;
	}

	public abstract void request();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mListView = (PullListView) findViewById(R.id.listView);
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setContentCount(int contentCount) {
		this.contentCount = contentCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Runs after every request, so the page index and the load-more switch always reflect the
	 * latest total and count.
	 */
	private void calcPage() {

		// A total of 0 only disables load-more and leaves pageIndex unchanged.
		if (pageCount == 0) {
			mListView.disablePullLoad();
		} else {

			// The next page index comes from the items loaded so far. With pageSize 10, loading 20
			// items gives index 2, and loading 25 also gives 2 by integer division.
			pageIndex = contentCount / pageSize;

			// With a total of 25 and 20 loaded, 5 > 0 keeps load-more on. With 25 loaded, it turns
			// off.
			boolean isHivePull = pageCount - contentCount > 0;

			if (isHivePull) {
				mListView.setPullLoadEnable(this);
			} else {
				mListView.disablePullLoad();
			}
		}
	}

	public abstract class PullListResultCallback extends AResultCallback {

		@Override
		public void onStart() {
			initData = true;
		}

		@Override
		public final void success(String result) throws Exception {
			// The reply must be a JSON object with a boolean success field. On failure the err
			// text goes to requestError, and neither the count nor the lists change.
			JSONObject json = JSONObject.parseObject(result);
			boolean isSuccess = json.getBooleanValue("success");
			if (!isSuccess) {
				requestError(json.getString("err"));
			} else {
				// The server's total becomes pageCount, which calcPage compares against the number
				// of items loaded.
				setPageCount(json.getInteger("total"));
				JSONArray array = json.getJSONArray("result");
				switch (loadState) {
				case STATE_RESFRESH:
					onRefreshSuccess(array);
					// A refresh resets the count to this page's size, while load-more adds this
					// page's size to the running count.
					setContentCount(array.size());
					break;

				case STATE_LOAD_MORE:
					onLoadMoreSuccess(array);
					setContentCount(contentCount + array.size());
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onEnd() {
			// Paging is recomputed before the indicator that matches the current load state is
			// closed.
			calcPage();
			switch (loadState) {
			case STATE_RESFRESH:
				mListView.stopRefresh(StringUtils.getCurrTime());
				break;

			case STATE_LOAD_MORE:
				mListView.stopLoadMore();
				break;
			default:
				break;
			}
		}

		@Override
		public void requestError(String message) {
			// The host activity is cast to BaseActivity to show the error text as a toast.
			BaseActivity acty = (BaseActivity) getActivity();
			acty.showToast(message);
		}

		public abstract void onRefreshSuccess(JSONArray array);

		public abstract void onLoadMoreSuccess(JSONArray array);

	}

	@Override
	public final void onRefresh() {
		// A refresh always restarts from page 0, while load-more keeps the pageIndex that calcPage
		// last set.
		pageIndex = 0;
		loadState = STATE_RESFRESH;
		request();
	}

	@Override
	public final void onLoadMore() {
		loadState = STATE_LOAD_MORE;
		request();
	}
}
