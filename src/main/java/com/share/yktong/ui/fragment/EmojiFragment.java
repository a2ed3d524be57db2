/*
 * Shows a list of emoji strings in a grid and passes the tapped one to a listener given at
 * construction. The constructor builds the adapter before any view exists. onActivityCreated then
 * finds the grid in the layout named by getResId and attaches that adapter, with this fragment as
 * click handler. A tap maps its position back through the adapter to the listener.
 */
package com.share.yktong.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.share.yktong.R;
import com.share.yktong.adapter.EmojiAdapter;

import java.util.List;

public class EmojiFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private GridView gridView;

	private EmojiAdapter mAdapter;

	private OnClickEmojiLienter onClickEmojiLienter;

	/**
	 * Used when the system recreates the fragment, for example after a rotation. Such a fragment
	 * has no emojis, so its grid stays empty.
	 */
	public EmojiFragment() {
	}

	/**
	 * The adapter and the listener live only in fields set here, so the empty constructor leaves
	 * both unset.
	 */
	public EmojiFragment(Context context, List<String> emojis,
			OnClickEmojiLienter onClickEmojiLienter) {

		this.onClickEmojiLienter = onClickEmojiLienter;

		mAdapter = new EmojiAdapter(context, emojis);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		gridView = (GridView) findViewById(R.id.grid_emoji);

		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(this);
	}

	@Override
	protected int getResId() {
		return R.layout.fragment_emoji;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is the adapter's own index, so the string passed is the one in the tapped
		// cell.
		onClickEmojiLienter.onClick(mAdapter.getItem(position));
	}

	public interface OnClickEmojiLienter {

		void onClick(String emoji);
	}
}
