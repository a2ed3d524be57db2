/*
 * Lists the activities of one function. initTitle takes the title, background resource and funName
 * from the intent, and a header row shows the title above the list. Each resume reloads the list
 * through ActionApi.ActivityList for the logged-in user's default public account. Tapping a row
 * opens the winner list for that activity.
 */
package com.share.yktong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.share.yktong.R;
import com.share.yktong.adapter.ActionListAdapter;
import com.share.yktong.api.ActionApi;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.bean.ActionListEntity;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.utils.ActyJump;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActionListActivity extends ContentActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.listView)
	private ListView listView;

	private ActionListAdapter<ActionListEntity> mAdapter;

	private String titleName;
	
	private int backGrounpResId;
	
	/**
	 * Dialog text for the next load: the first request shows this text, then onStart switches it,
	 * so every later reload shows the second text.
	 */
	private String msg = "加载...";
	
	private String funName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_action_list);
		// titleName and backGrounpResId hold the intent values here only if initTitle has already
		// run; otherwise they are null and 0.
		View view = getLayoutInflater().inflate(R.layout.head_action_list_name,
				null);
		TextView textName = (TextView) view.findViewById(R.id.text_name);
		textName.setText(titleName);
		mAdapter = new ActionListAdapter<ActionListEntity>(this);
		listView.setBackgroundResource(backGrounpResId);
		listView.addHeaderView(view);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the list is fetched
		// again when the user comes back from the winner screen.
		onLoad();
	}
	
	private void onLoad() {
		LoginInfoEntity entity = getLoginInfoByJson();
		ActionApi.ActivityList(funName, entity.getDefPubAccountId(),
				new JsonArrayCallback<ActionListEntity>(ActionListEntity.class) {

					@Override
					public void onStart() {
						super.onStart();
						mDialog.setMessage(msg);
						mDialog.show();
						msg = "刷新...";
					}
					
					@Override
					protected void requestList(int pageCount,
							List<ActionListEntity> list) {
						// Each list the callback delivers is passed to addList.
						mAdapter.addList(list);
					}

					@Override
					public void onEnd() {
						mDialog.dismiss();
					}

					@Override
					public void requestError(String str) {
						showToast(str);
					}
				});
	}

	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
		Intent data = getIntent();
		titleName = data.getStringExtra("title");
		backGrounpResId = data.getIntExtra("bgresid", 0);
		funName = data.getStringExtra("funName");
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		titleBar.getTextTitle().setText(titleName);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the header view
		if (position == 0)
			return;
		// The header takes position 0, so a row's position is one more than its adapter index:
		// position 3 maps to item 2.
		ActionListEntity entity = mAdapter.getItem(position - 1);
		ActyJump.startActionWinnerActivity(acty, funName, entity.getId());
	}
}
