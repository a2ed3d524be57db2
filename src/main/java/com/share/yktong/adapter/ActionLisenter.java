/*
 * Callback that receives a list position and the item acted on.
 */
package com.share.yktong.adapter;

public interface ActionLisenter<T> {
	void onAction(final int position, T t);
}
