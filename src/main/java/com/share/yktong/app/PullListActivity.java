/*
 * Base screen for pages that show one pull-to-refresh list. Each setContentView overload first
 * lets the parent class set the layout, then runs initView on this class so the listView field can
 * be bound from that layout. Subclasses supply the load-more and refresh callbacks from the two
 * listener interfaces.
 */
package com.share.yktong.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrinix.widgets.PullListView;
import com.share.yktong.R;
import com.share.yktong.ui.ContentActivity;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

import net.tsz.afinal.annotation.view.ViewInject;

public abstract class PullListActivity extends ContentActivity implements IXListViewLoadMore, IXListViewRefreshListener {
	
	/**
	 * Stays null until one of the setContentView overloads has run.
	 */
	@ViewInject(id=R.id.listView)//列表
	private PullListView listView;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initView(PullListActivity.class);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initView(PullListActivity.class);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initView(PullListActivity.class);
	}
	 
	/**
	 * 设置Adapter
	 * <p>
	 * @param adapter	列表adapter
	 */
	public void setAdapter(BaseAdapter adapter){
		listView.disablePullLoad();
		listView.setPullLoadEnable(this);
		listView.setPullRefreshEnable(this);
		listView.setAdapter(adapter);
	}

	public PullListView getListView() {
		return listView;
	}
}
