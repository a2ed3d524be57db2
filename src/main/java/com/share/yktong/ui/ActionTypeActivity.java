/*
 * Top-level screen of activity types. In onCreate it loads the types for the logged-in user's id
 * through ActionApi.ActivityType into an ActionTypeAdapter. The adapter calls onAction when a type
 * is chosen, and this opens the activity list with that type's funName, name and background
 * resource.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.share.yktong.R;
import com.share.yktong.adapter.ActionLisenter;
import com.share.yktong.adapter.ActionTypeAdapter;
import com.share.yktong.api.ActionApi;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.bean.ActionEntity;
import com.share.yktong.bean.IActionBean;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.utils.ActyJump;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActionTypeActivity extends ContentActivity implements
		ActionLisenter<IActionBean> {
	
	@ViewInject(id = R.id.listView)
	private ListView listView;
	
	private ActionTypeAdapter<ActionEntity> mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_action_type);
		mAdapter = new ActionTypeAdapter<ActionEntity>(this, this);
		listView.setAdapter(mAdapter);
		// Loads only once, in onCreate, unlike ActionListActivity, which reloads on every resume.
		onLoad();
	}

	private void onLoad() {
		LoginInfoEntity entity = getLoginInfoByJson();
		ActionApi.ActivityType(entity.getId(),new JsonArrayCallback<ActionEntity>(ActionEntity.class) {
			@Override
			public void onStart() {
				super.onStart();
				mDialog.setMessage("加载...");
				mDialog.show();
			}
			
			@Override
			protected void requestList(int pageCount,
					List<ActionEntity> list) {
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
		titleBar.getTextTitle().setText("活动兑奖");
	}

	@Override
	public void onAction(int position, IActionBean bean) {
		// These three values are what ActionListActivity later reads from its intent as funName,
		// title and background in initTitle.
		ActyJump.startActionListActivity(acty, ((ActionEntity)bean).getFunName(), bean.getActionName(), bean.getBackgrounpNorId());
	}
	
}
