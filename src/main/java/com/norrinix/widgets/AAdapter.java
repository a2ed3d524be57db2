/*
 * Generic list adapter base that keeps the caller's List itself as its backing data and reports
 * count and items straight from it. The mutators change that list and then call
 * notifyDataSetChanged so attached views refresh.
 */
package com.norrinix.widgets;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AAdapter<T> extends BaseAdapter {
    private Context context;
    protected List<T> listData;

    public AAdapter(Context cxt, List<T> list) {
	listData = list;
	this.context = cxt;
    }

    public AAdapter(Context cxt) {
	// Without a list, starts from a new empty ArrayList, so append and reset work from the first
	// call.
	this(cxt, new ArrayList<T>());
    }

    public Context getContext() {
	return context;
    }

    public List<T> getList() {
	return listData;
    }
    /**
     * 追加数据
     */
    public void appendList(List<T> list) {
	listData.addAll(list);
	this.notifyDataSetChanged();
    }
    
    /**
     * 重置数据
     */
    public void addList(List<T> list) {
	// Clearing first means that passing the adapter's own list from getList leaves it empty.
	listData.clear();
	listData.addAll(list);
	this.notifyDataSetChanged();
    }
    
    /**
     * 删除某项
     */
    public void delItem(T bean) {
	listData.remove(bean);
	this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
	return listData.size();
    }

    @Override
    public T getItem(int position) {
	return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

}
