/*
 * Loads a paged list of messages into a pull-to-refresh list and flattens each message and its
 * replies into rows of one adapter. The base class drives paging: a pull or initLoad leads to
 * request, which asks MessageApi for the page at getPageIndex with size getPageSize, for the
 * messageId set beforehand. The nested callback turns the reply's JSON array into rows and either
 * replaces or extends the adapter's list, depending on whether it was a refresh or a load-more.
 */
package com.share.yktong.ui.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.utils.StringUtils;
import com.share.yktong.BaseActivity;
import com.share.yktong.R;
import com.share.yktong.adapter.MessageAdapter;
import com.share.yktong.api.MessageApi;
import com.share.yktong.bean.IMessageBean;
import com.share.yktong.bean.MessageContentEntity;
import com.share.yktong.bean.MessageItemHeadEntity;
import com.share.yktong.bean.MessageRepayEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends PullListFragment {

	public final static String TAG = "MessageFragment";

	private MessageAdapter mAdapter;

	private MessageCallback callback = new MessageCallback();

	private String messageId;

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter survives view recreation, so a second onActivityCreated reuses its rows
		// instead of starting empty.
		if (mAdapter == null) {

			mAdapter = new MessageAdapter(getActivity());
			mAdapter.setOnMessageLisenter(new MessageAdapter.SimpleMessageListenter((BaseActivity) getActivity(), mAdapter));
		}

		// This must follow super.onActivityCreated, which finds the list view that setAdapter
		// requires.
		setAdapter(mAdapter);
	}

	public void initLoad() {

		// initData becomes true as soon as a request starts (the callback's onStart), so only the
		// first call triggers a refresh and later calls do nothing.
		if (!initData) {
			getListView().setRefreshTime(StringUtils.getCurrTime());
			getListView().startRefresh();
		}
	}

	@Override
	protected int getResId() {
		return R.layout.fragment_leave_message;
	}

	@Override
	public void request() {

		MessageApi.messageList(messageId, String.valueOf(getPageIndex()),
				String.valueOf(getPageSize()), callback);
	}

	class MessageCallback extends PullListResultCallback {

		@Override
		public void onRefreshSuccess(JSONArray array) {

			List<IMessageBean> listsBeans = getList(array);
			// A refresh replaces the shown rows, while load-more appends to them.
			mAdapter.addList(listsBeans);
		}

		@Override
		public void onLoadMoreSuccess(JSONArray array) {

			List<IMessageBean> listsBeans = getList(array);
			mAdapter.appendList(listsBeans);
		}

		public List<IMessageBean> getList(JSONArray array) {

			// Each message yields a head row, then the message itself, then its replies from
			// SubMessages. For example, two messages with one and zero replies give 3 + 2 = 5
			// rows. The base class still counts 2 items, since it counts the array, not these
			// rows.
			List<IMessageBean> listsBeans = new ArrayList<IMessageBean>();

			for (int i = 0; i < array.size(); i++) {

				JSONObject json = array.getJSONObject(i);

				MessageContentEntity mce = JSONObject.toJavaObject(array.getJSONObject(i), MessageContentEntity.class);
				listsBeans.add(new MessageItemHeadEntity(mce));
				listsBeans.add(mce);
				List<MessageRepayEntity> temps = JSONArray.parseArray(json.getString("SubMessages"), MessageRepayEntity.class);

				// A message without replies adds no rows after its own.
				if (temps != null && !temps.isEmpty()) {
					for (MessageRepayEntity messageRepayEntity : temps) {
						listsBeans.add(messageRepayEntity);
					}
				}
			}

			return listsBeans;
		}
	}
}
