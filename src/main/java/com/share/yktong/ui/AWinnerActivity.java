/*
 * Base for screens that list prize winners. It reads the funName extra and holds the adapter a
 * subclass passes to setAdapter. When the adapter reports a redeem click, it starts the redeem
 * screen under DJ_REQUEST_CODE. When that screen returns RESULT_OK, the returned entity replaces
 * its match in the list in place.
 */
package com.share.yktong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.share.yktong.R;
import com.share.yktong.adapter.ActionWinnerAdapter;
import com.share.yktong.bean.ActionWinnerEntity;
import com.share.yktong.bean.IActionWinnerBean;
import com.share.yktong.utils.ActyJump;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AWinnerActivity extends ContentActivity implements
		ActionWinnerAdapter.DjListener {

	@ViewInject(id = R.id.listView)
	private ListView listView;
	
	/**
	 * Ties the launch in onDj to the matching branch in onActivityResult.
	 */
	private static final int DJ_REQUEST_CODE = 101;
	
	private ActionWinnerAdapter<ActionWinnerEntity> mAdapter;
	
	protected String funName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		funName = data.getStringExtra("funName");
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initView(AWinnerActivity.class);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initView(AWinnerActivity.class);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initView(AWinnerActivity.class);
	}

	/**
	 * Call only after setContentView, because listView is used here; mAdapter is read again in
	 * onActivityResult.
	 */
	public void setAdapter(ActionWinnerAdapter<ActionWinnerEntity> adapter){
		mAdapter = adapter;
		listView.setAdapter(adapter);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case DJ_REQUEST_CODE:
			if(resultCode == RESULT_OK && data != null){
				List<ActionWinnerEntity> lists = mAdapter.getList();
				ActionWinnerEntity entity = (ActionWinnerEntity) data.getSerializableExtra("data");
				// indexOf compares with equals, so the returned copy is found only if
				// ActionWinnerEntity's equality matches it to the listed item; with no match (-1)
				// the list is left as it is.
				int index = lists.indexOf(entity);
				if(index != - 1){
					// Removing and then adding at the same index replaces the item without
					// shifting the others: an item at index 2 of 5 stays at 2.
					lists.remove(index);
					lists.add(index, entity);
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	/**
	 * 点击兑奖
	 */
	@Override
	public void onDj(int position, IActionWinnerBean bean) {
		ActyJump.startActionDjActivity(acty, funName, (ActionWinnerEntity) bean, DJ_REQUEST_CODE);
	}

	public ListView getListView() {
		return listView;
	}
	
}
