// Stand-in for XListView's (me.maxwin) load-more listener; the list itself is com.norrinix.widgets.PullListView.
package me.maxwin.view;

public interface IXListViewLoadMore {
	void onLoadMore();
}
