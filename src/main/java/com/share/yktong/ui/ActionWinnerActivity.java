/*
 * Winner list for one activity. It takes activityId from the intent and loads the entries with
 * ActionApi.ActivityTicket, using the funName that AWinnerActivity reads. A search button in the
 * title bar opens ActionSearchActivity for the same function and activity. The parent handles
 * redeem clicks and their results.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.view.View;

import com.share.yktong.R;
import com.share.yktong.adapter.ActionWinnerAdapter;
import com.share.yktong.api.ActionApi;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.bean.ActionWinnerEntity;
import com.share.yktong.utils.ActyJump;

import java.util.List;

public class ActionWinnerActivity extends AWinnerActivity {
	private ActionWinnerAdapter<ActionWinnerEntity> mAdapter;

	private String activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets funName, which onLoadData sends.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_action_winner);
		// activityId must be read before onLoadData, which sends it.
		activityId = getIntent().getStringExtra("activityId");
		mAdapter = new ActionWinnerAdapter<ActionWinnerEntity>(this, this);
		// setAdapter comes after setContentView because it uses the parent's listView.
		setAdapter(mAdapter);
		onLoadData();
	}

	private void onLoadData() {

		ActionApi.ActivityTicket(funName, activityId,
				new JsonArrayCallback<ActionWinnerEntity>(
						ActionWinnerEntity.class) {

					@Override
					public void onStart() {
						super.onStart();
						mDialog.setMessage("加载...");
						mDialog.show();
					}

					@Override
					protected void requestList(int pageCount,
							List<ActionWinnerEntity> list) {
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
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		titleBar.getTextTitle().setText("中奖名单");
		// The right image button is shown here and becomes the search entry, and its click passes
		// the same funName and activityId on.
		titleBar.getImgBtnRight().setVisibility(View.VISIBLE);
		titleBar.getImgBtnRight().setImageResource(R.drawable.ico_serch);
		titleBar.getImgBtnRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSerach(v);
			}
		});
	}

	private void onSerach(View v) {
		ActyJump.startActionSearchActivity(acty, funName, activityId);
	}

}
