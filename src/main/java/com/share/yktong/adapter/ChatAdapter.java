/*
 * Renders a chat conversation using two row layouts: messages whose sender equals the id passed at
 * construction use item_chat_right, and all others use item_chat_left. getView inflates a layout
 * and creates a new holder only when no recycled view is supplied; otherwise it takes the holder
 * from the view's tag. In both cases buildData fills in the avatar, time, name and message
 * content. addObj appends a message and refreshes the list.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.utils.StringUtils;
import com.norrinix.widgets.AAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.widgets.ABaseSyncImageView;
import com.share.yktong.R;
import com.share.yktong.ShareApp;
import com.share.yktong.api.BaseApi;
import com.share.yktong.bean.ChatEntity;
import com.share.yktong.widgets.GifMovieView;

public class ChatAdapter extends AAdapter<ChatEntity> {
	/**
	 * Compared with each message's sender to decide which side the message is drawn on.
	 */
	private String myId;
	private LayoutInflater mInflater;

	public ChatAdapter(Context context, String myId) {
		super(context);
		this.myId = myId;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(int position) {
		ChatEntity entity = getItem(position);
		// Returns 1 for your own messages and 0 for everyone else's. The list uses these values to
		// match recycled views, so they must stay below getViewTypeCount. A null sender would
		// throw here.
		return entity.getSendUser().equals(myId) ? 1 : 0;
	}

	/**
	 * Adds to AAdapter's listData and then notifies, so the new message is drawn at the end of the
	 * list.
	 */
	public void addObj(ChatEntity entity) {
		listData.add(entity);
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// Two types, matching the 0 and 1 returned by getItemViewType.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AChatViewHolder viewHolder;
		// The list only hands back a convertView of the same view type, so a recycled view's
		// holder always matches its layout.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case 0:
				convertView = mInflater
						.inflate(R.layout.item_chat_left, null);
				break;
			case 1:
				convertView = mInflater.inflate(R.layout.item_chat_right, null);
				break;
			}
			viewHolder = new AChatViewHolder();
			// The holder is kept in the tag so the else branch can recover it without looking up
			// the views again.
			convertView.setTag(viewHolder);
			viewHolder.createView(convertView);
		} else {
			viewHolder = (AChatViewHolder) convertView.getTag();
		}
		viewHolder.buildData(position, getItem(position));
		return convertView;
	}

	class AChatViewHolder implements IViewHolder<ChatEntity> {
		ABaseSyncImageView imgHead, imgEmoji;
		TextView textTime, textName, textContent;
		GifMovieView gifView;

		@Override
		public void createView(View v) {
			imgHead = (ABaseSyncImageView) v.findViewById(R.id.img_head);
			textTime = (TextView) v.findViewById(R.id.text_time);
			textName = (TextView) v.findViewById(R.id.text_name);
			textContent = (TextView) v.findViewById(R.id.text_content);
			imgEmoji = (ABaseSyncImageView) v.findViewById(R.id.img_emoji);
			gifView = (GifMovieView) v.findViewById(R.id.gif_view);
		}

		@Override
		public void buildData(int position, ChatEntity obj) {
			// With no avatar path, the default head_card is shown. Otherwise the image is loaded
			// through syncLoadImage with head_card passed as both fallback images.
			if (StringUtils.isEmpty(obj.getSendHead())) {
				imgHead.setImageResource(R.drawable.head_card);
			} else {
				imgHead.syncLoadImage(obj.getSendHead(), R.drawable.head_card,
						R.drawable.head_card);
			}
			textTime.setText(obj.getSendTime());
			textName.setText(obj.getSendName());
			// All three content views are hidden first because rows are recycled. The switch then
			// shows only the view the message type needs.
			imgEmoji.setVisibility(View.GONE);
			gifView.setVisibility(View.GONE);
			textContent.setVisibility(View.GONE);
			// Type 0 is text, whose face codes show as faces, and type 1 is a key into
			// ShareApp.faceMap. Keys starting with "[mayi" play as GIFs, and other keys show as still
			// images. Type 2 is an image path appended to BaseApi.DOMIN. Any other type shows no
			// content.
			switch (obj.getMsgType()) {
			case 0:
				textContent.setVisibility(View.VISIBLE);
				textContent.setText(ShareApp.convertNormalStringToSpannableString(obj.getMsg()));
				break;
			case 1:
				String msg = obj.getMsg();
				if (!StringUtils.isEmpty(msg)) {
					// The faceMap lookup is guarded, so a key missing from the map makes the view
					// visible without giving it new content.
					if (msg.startsWith("[mayi")) {
						gifView.setVisibility(View.VISIBLE);
						if (ShareApp.faceMap.containsKey(msg)) {
							gifView.setMovieResource(ShareApp.faceMap.get(msg));
						}
					} else {
						imgEmoji.setVisibility(View.VISIBLE);
						if (ShareApp.faceMap.containsKey(msg)) {
							imgEmoji.setImageResource(ShareApp.faceMap.get(msg));
						}
					}
				}
				break;
			case 2:
				String imgUrl = obj.getMsg();
				// An empty path leaves the image view hidden, as it was already set to GONE above.
				if (StringUtils.isEmpty(imgUrl)) {
					imgEmoji.setVisibility(View.GONE);
				} else {
					imgEmoji.setVisibility(View.VISIBLE);
					imgEmoji.syncLoadImage(BaseApi.DOMIN + imgUrl,
							R.drawable.favorites_nopicture_icon,
							R.drawable.favorites_nopicture_icon);
				}
				break;
			}

		}

	}
}
