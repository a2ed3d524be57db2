/*
 * Appointment list: it fetches the entries for the logged-in user's default public account through
 * AppointAPI.appointList once, in onCreate, and shows them in an AppointAdapter. The adapter
 * reports a tapped entry through onVote, which opens the details screen for that entry's id.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.share.yktong.R;
import com.share.yktong.adapter.AppointAdapter;
import com.share.yktong.api.AppointAPI;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.bean.AppointEntity;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.utils.ActyJump;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AppointActivity extends ContentActivity implements AppointAdapter.AppiontListenter {
	
	@ViewInject(id = R.id.listView)
	private ListView listView;
	
	private AppointAdapter mAdapter;
	
	/**
	 * The first request shows this text, then onStart replaces it, so any later load would show
	 * the refresh text.
	 */
	private String msg = "获取列表";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the listView from this layout is read here.
		setContentView(R.layout.acty_vote_list);
		mAdapter = new AppointAdapter(this, this);
		listView.setAdapter(mAdapter);
		loadData();
	}

	private void loadData(){
		LoginInfoEntity entity = getLoginInfoByJson();
		AppointAPI.appointList(entity.getDefPubAccountId(), new JsonArrayCallback<AppointEntity>(AppointEntity.class) {
			@Override
			protected void requestList(int pageCount, List<AppointEntity> list) {
				mAdapter.addList(list);
			}
			
			@Override
			public void onStart() {
				super.onStart();
				mDialog.setMessage(msg);
				mDialog.show();
				msg = "刷新...";
			}
			
			@Override
			public void requestError(String str) {
				showToast(str);
			}
			@Override
			public void onEnd() {
				mDialog.dismiss();
			}
		});
	}
	
	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		titleBar.getTextTitle().setText("预约");
	}

	@Override
	public void onVote(int position, AppointEntity bean) {
		// Only the bean's id is passed on, and the position argument goes unused.
		ActyJump.startAppointDetailsActivity(acty, bean.getId());
	}
}
