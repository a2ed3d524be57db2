/*
 * Builds a tabbed message board. The message types for the user's default public account are
 * fetched first, and each type then gets its own MessageFragment page in a ViewPager with a
 * TabPageIndicator. The pager and tabs become visible only after a non-empty type list arrives.
 * Each fragment loads its content through initLoad: the first page right away, and the others when
 * their page is selected.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.share.yktong.R;
import com.share.yktong.api.AResultCallback;
import com.share.yktong.api.MessageApi;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.bean.MessageTypeEntity;
import com.share.yktong.ui.fragment.MessageFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class LeaveMessageActivity extends ContentActivity {

	@ViewInject(id = R.id.tab_indicator)
	private TabPageIndicator tabIndicator;
	public static final String TAG="LeaveMessageActivity";
	private List<MessageFragment> mFragments;
	private List<MessageTypeEntity> typeEntities;
	@ViewInject(id = R.id.view_pager)
	private ViewPager viewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_leave_message);
		if(mFragments==null){
			mFragments = new ArrayList<MessageFragment>();
		}
		loadType();
	}

	/**
	 * Skips the superclass call, so no view or fragment state goes into outState. On recreation,
	 * onCreate rebuilds the pages from a new type request.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		titleBar.getTextTitle().setText("留言版");
	}
	
	private void loadType() {
		LoginInfoEntity entity=getLoginInfoByJson();
		MessageApi.messageType(entity.getDefPubAccountId(), new MessageTypeCallback());
	}
	
	class MessageTypeCallback extends AResultCallback{
		@Override
		public void onStart() {
			super.onStart();
			mDialog.setMessage("加载中...");
			mDialog.show();
		}
		
		@Override
		public void success(String result) throws Exception {
			// The response's "result" member is read back as a string and then parsed as an array
			// of MessageTypeEntity.
			onSuccessArray(JSONObject.parseObject(result).getString("result"));
		}
		
		private void onSuccessArray(String array) {
			typeEntities = JSONArray.parseArray(array, MessageTypeEntity.class);
			// On a null or empty list the pager stays hidden, and mFragments.get(0) below is never
			// reached.
			if(typeEntities==null||typeEntities.isEmpty())return;
			// Fragments are added in the same order as typeEntities, so index i in both lists
			// describes the same tab; the adapter depends on this.
			for (MessageTypeEntity entity : typeEntities) {
				MessageFragment fragment = new MessageFragment();
				fragment.setMessageId(entity.getId());
				mFragments.add(fragment);
			}
			viewPager.setAdapter(new LeaveMessageAdapter(
							getSupportFragmentManager()));
			tabIndicator.setViewPager(viewPager);
			viewPager.setVisibility(View.VISIBLE);
			tabIndicator.setVisibility(View.VISIBLE);
			// onPageSelected is not called for the page shown first, so that page is loaded here
			// explicitly.
			mFragments.get(0).initLoad();
			// Registered on the indicator rather than the pager, because setViewPager makes the
			// indicator the pager's listener and it forwards page changes from there.
			tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					mFragments.get(position).initLoad();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
		
		@Override
		public boolean filter() {
			return !mDialog.isShowing();
		}

		@Override
		public void onEnd() {
			mDialog.dismiss();
		}

		@Override
		public void requestError(String message) {
			showToast(message);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The page count comes from mFragments and the titles from typeEntities at the same index, so
	 * both lists must stay the same length.
	 */
	class LeaveMessageAdapter extends FragmentPagerAdapter {
		

		public LeaveMessageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return typeEntities.get(position).getName();
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

	}
}
