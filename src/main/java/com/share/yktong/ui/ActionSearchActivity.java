/*
 * Search screen over one activity's winners, built on AWinnerActivity, which handles redeem clicks
 * and their results. The search button sends the trimmed text, funName and the activityId extra to
 * ActionApi.ActivitySearch. Results make the list visible and hide the prompt text. An error hides
 * the list and shows the message in the prompt text.
 */
package com.share.yktong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrinix.utils.StringUtils;
import com.share.yktong.R;
import com.share.yktong.adapter.ActionWinnerAdapter;
import com.share.yktong.api.ActionApi;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.bean.ActionWinnerEntity;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActionSearchActivity extends AWinnerActivity {

	@ViewInject(id = R.id.btn_search)
	private Button btnSearch;

	@ViewInject(id = R.id.edit_search)
	private EditText editSearch;

	@ViewInject(id = R.id.text_prompt)
	private TextView textError;

	private String activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// btnSearch and editSearch are used only after the layout is set here.
		setContentView(R.layout.acty_action_serach);

		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSearch(v);
			}
		});
		editSearch.setHint(getText(R.string.action_search_prompt));
		// This class keeps its own mAdapter reference for the search callback, and setAdapter
		// hands the same object to the parent, which uses it for result updates.
		mAdapter = new ActionWinnerAdapter<ActionWinnerEntity>(this, this);
		setAdapter(mAdapter);
	}

	private void onSearch(View v) {
		String searchStr = editSearch.getText().toString().trim();
		// Trimmed input that is empty is rejected before any request is sent.
		if (StringUtils.isEmpty(searchStr)) {
			showToast("输入搜索的内容!");
		} else {
			ActionApi.ActivitySearch(funName, searchStr, activityId, callBack);
		}
	}

	private ActionWinnerAdapter<ActionWinnerEntity> mAdapter;

	private JsonArrayCallback<ActionWinnerEntity> callBack = new JsonArrayCallback<ActionWinnerEntity>(
			ActionWinnerEntity.class) {

		@Override
		public void onStart() {
			super.onStart();
			mDialog.setMessage("搜索...");
			mDialog.show();
		}

		@Override
		public void requestError(String str) {
			textError.setVisibility(View.VISIBLE);
			textError.setText(str);
			getListView().setVisibility(View.GONE);
		}

		@Override
		public void onEnd() {
			mDialog.dismiss();
		}

		@Override
		protected void requestList(int pageCount,
				List<ActionWinnerEntity> list) {
			getListView().setVisibility(View.VISIBLE);
			// The list is made visible first, because an earlier error may have hidden it, and the
			// results then go to the shared adapter through addList.
			mAdapter.addList(list);
			textError.setVisibility(View.GONE);
		}
	};

	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		titleBar.getTextTitle().setText("搜索");
		Intent data = getIntent();
		// activityId is set only here; onSearch sends whatever value it holds at that moment.
		activityId = data.getStringExtra("activityId");
	}
}
