/*
 * Lists the enrollments for the logged-in user's default public account. The adapter receives this
 * activity both as its context and as its ActionLisenter. A tapped row opens the details screen
 * with that entry's id and name, which the details screen reads as its enrollId and title.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.share.yktong.R;
import com.share.yktong.adapter.ActionLisenter;
import com.share.yktong.adapter.EnrollAdapter;
import com.share.yktong.api.EnrollAPI;
import com.share.yktong.bean.EnrollEntity;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.utils.ActyJump;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class EnrollListActivity extends ContentActivity implements ActionLisenter<EnrollEntity>{

	@ViewInject(id = R.id.listView)
	private ListView listView;
	private EnrollAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_enroll_list);
		mAdapter=new EnrollAdapter(this, this);
		listView.setAdapter(mAdapter);
		requestData();
	}
	
	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		titleBar.getTextTitle().setText("报名签到");
	}
	
	private void requestData() {
		LoginInfoEntity entity=getLoginInfoByJson();
		// The JSONArrayCallback from ContentActivity already handles the progress dialog and error
		// toasts, so only the list handling is overridden here.
		EnrollAPI.EnrollList(entity.getDefPubAccountId(), new JSONArrayCallback<EnrollEntity>(EnrollEntity.class) {
			
			@Override
			protected void requestList(int pageCount,
					List<EnrollEntity> list) {
				mAdapter.addList(list);
			}
		});
	}

	@Override
	public void onAction(int position, EnrollEntity bean) {
		ActyJump.startEnrollDetailsActivity(acty, bean.getId(), bean.getName());
	}
}
