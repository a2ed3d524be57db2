/*
 * Binds each VoteEntity to a vote-list row that shows its name and has a clickable container.
 * VoteHolder stores the row's position and entity in an ItemData tag on that container. A single
 * shared listener reads the tag back on click and calls the VoteListenter passed to the
 * constructor.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.ItemData;
import com.share.yktong.bean.VoteEntity;

public class VoteAdapter extends ABaseAdapter<VoteEntity> {

	private VoteListenter voteListenter;
	public VoteAdapter(Context context,VoteListenter listenter) {
		super(context, R.layout.item_vote_list);
		this.voteListenter = listenter;
	}

	@Override
	protected IViewHolder<VoteEntity> getViewHolder() {
		return new VoteHolder();
	}
	
	class VoteHolder implements IViewHolder<VoteEntity>{
		TextView textName;
		View vote;
		@Override
		public void createView(View v) {
			vote = v.findViewById(R.id.llay_vote);
			textName = (TextView) v.findViewById(R.id.text_vote_name);
		}

		@Override
		public void buildData(int position, VoteEntity obj) {
			textName.setText(obj.getName());
			Object tag = vote.getTag();
			ItemData data;
			// A tag already on the view is updated in place. The listener then always reports the
			// entity and position from this latest bind.
			if(tag == null){
				data = new ItemData(position, obj);
			}else{
				data = (ItemData) tag;
				data.obj = obj;
				data.position = position;
			}
			vote.setTag(data);
			vote.setOnClickListener(voteL);
		}
	}
	
	private View.OnClickListener voteL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			int position = data.position;
			VoteEntity bean = (VoteEntity) data.obj;
			voteListenter.onVote(position,bean);
		}
	};
	
	/**
	 * Called with the tapped row's position and the VoteEntity bound to it.
	 */
	public static interface VoteListenter {
		void onVote(int position, VoteEntity bean);
	}
	
}
