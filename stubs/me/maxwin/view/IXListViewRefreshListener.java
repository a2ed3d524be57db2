// Stand-in for XListView's (me.maxwin) pull-to-refresh listener; the list itself is com.norrinix.widgets.PullListView.
package me.maxwin.view;

public interface IXListViewRefreshListener {
	void onRefresh();
}
