/*
 * Lists appointment entries by name with an optional count, and reports a tap on a row's point
 * area to an AppiontListenter passed at construction. Binding keeps an ItemData tag on that area
 * up to date with the row's position and entity. The shared click listener unpacks the tag and
 * calls onVote.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.AppointEntity;
import com.share.yktong.bean.ItemData;

/**
 * 预约
 */
public class AppointAdapter extends ABaseAdapter<AppointEntity> {
	private AppiontListenter voteListenter;

	/**
	 * One listener for all rows. It reads the position and entity from the tapped view's ItemData
	 * tag instead of capturing them per row.
	 */
	private OnClickListener voteL = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			int position = data.position;
			AppointEntity bean = (AppointEntity) data.obj;
			voteListenter.onVote(position, bean);
		}
	};

	public AppointAdapter(Context context, AppiontListenter lisenter) {
		super(context, R.layout.item_point_list);
		this.voteListenter = lisenter;
	}

	@Override
	protected IViewHolder<AppointEntity> getViewHolder() {
		return new VoteHolder();
	}

	class VoteHolder implements IViewHolder<AppointEntity> {
		View vote, viewLly;
		TextView textName, textNum, textDqrDesc;

		@Override
		public void createView(View v) {
			vote = v.findViewById(R.id.llay_point);
			textName = (TextView) v.findViewById(R.id.text_point_name);
			viewLly = v.findViewById(R.id.llay_point_num_prompt);
			textNum = (TextView) v.findViewById(R.id.text_num);
			textDqrDesc = (TextView) v.findViewById(R.id.text_dqr_desc);
		}

		@Override
		public void buildData(int position, AppointEntity obj) {
			textName.setText(obj.getName());
			// A recycled row's tag is updated in place, and a new row gets a fresh ItemData.
			ItemData data = (ItemData) vote.getTag();
			if (data == null) {
				data = new ItemData(position, obj);
			} else {
				data.obj = obj;
				data.position = position;
			}
			// The count is compared as a string, so only exactly "0" hides the number and its
			// label. Any other value, including an empty string, shows them. INVISIBLE keeps their
			// space so the row width stays stable.
			if ("0".equals(obj.getCount())) {
				textDqrDesc.setVisibility(View.INVISIBLE);
				textNum.setVisibility(View.INVISIBLE);
			} else {
				textDqrDesc.setVisibility(View.VISIBLE);
				textNum.setVisibility(View.VISIBLE);
				textNum.setText(obj.getCount());
			}
			// The tag is stored on every bind, including a newly created one, so the click
			// listener always finds this row's data.
			vote.setTag(data);
			vote.setOnClickListener(voteL);
		}

	}

	/**
	 * Implemented by the owner to handle a tap on an appointment row, given its position and
	 * entity.
	 */
	public interface AppiontListenter {
		void onVote(int position, AppointEntity bean);
	}
}
