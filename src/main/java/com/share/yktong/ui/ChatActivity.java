/*
 * Runs a one-to-one chat between the staff id (myId, from the "kfid" extra) and the other user
 * (fid), using the same adapter for stored history, sent messages and live pushes. On start it
 * loads up to 300 past messages in either direction from the local FinalDb on a background thread
 * and posts them to the main thread. Messages are stamped in post and sent through CustomerAPI;
 * ChatCallback adds a message to the list and saves it locally only after the server accepts it.
 * Pushed messages arrive through onChat and are shown only when they go from fid to myId. A
 * three-page emoji panel inserts the first page's emoji into the text box and sends the other two
 * pages' stickers at once as type 1.
 */
package com.share.yktong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.utils.StringUtils;
import com.share.yktong.R;
import com.share.yktong.ShareApp;
import com.share.yktong.adapter.ChatAdapter;
import com.share.yktong.api.CustomerAPI;
import com.share.yktong.bean.ChatEntity;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.db.FinalDbFactory;
import com.share.yktong.receiver.PushMessageReceiver;
import com.share.yktong.ui.fragment.EmojiFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class ChatActivity extends AChatActivity {

	@ViewInject(id = R.id.edit_chat_content)
	private EditText editContent;
	@ViewInject(id = R.id.fl_emoji)
	private View viewEmoji;
	@ViewInject(id = R.id.listView)
	private ListView listView;
	@ViewInject(id = R.id.view_pager)
	private ViewPager viewPager;
	@ViewInject(id = R.id.tab_indicator)
	private CirclePageIndicator  pageIndicator;

	private ChatAdapter mAdapter;
	private Handler handler = new Handler(Looper.getMainLooper());
	private List<EmojiFragment> emojiFragments = new ArrayList<EmojiFragment>();
	private String myId = "45456454";
	private String fid = "";
	private String fName="";
	private FinalDb finalDb;
	private LoginInfoEntity loginInfoEntity;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open emoji panel and is consumed. Only when the panel is hidden
		// does the normal back handling run.
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& viewEmoji.getVisibility() == View.VISIBLE) {
			viewEmoji.setVisibility(View.GONE);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_chat);
		loginInfoEntity = getLoginInfoByJson();
		initEmojiFragment();
		viewPager.setAdapter(new MyViewPager());
		pageIndicator.setViewPager(viewPager);
		editContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewEmoji.setVisibility(View.GONE);
			}
		});
		// The adapter receives the myId string held at this moment. Later reassignments of the
		// field do not reach it.
		mAdapter = new ChatAdapter(acty, myId);
		listView.setAdapter(mAdapter);
		initDatas();
	}

	/** 转义 SQL 字符串字面量中的单引号 */
	private static String escapeSql(String value) {
		// Doubles each single quote so an id can sit inside a '...' SQL literal, for example
		// O'Neil becomes O''Neil. Null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	private void initDatas() {
		finalDb = FinalDbFactory.getInstance(acty);
		mDialog.setMessage("加载...");
		mDialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				String safeMyId = escapeSql(myId);
				String safeFid = escapeSql(fid);
				// Matches both directions of the conversation. With myId a and fid b it builds "
				// (sendUser='a' and RecevieUser='b') or (sendUser='b' and RecevieUser='a') ".
				StringBuffer where = new StringBuffer();
				where.append(" (sendUser='").append(safeMyId)
						.append("' and RecevieUser='").append(safeFid).append("')")
						.append(" or");
				where.append(" (sendUser='").append(safeFid)
						.append("' and RecevieUser='").append(safeMyId).append("') ");

				// The database read runs off the main thread, and results go through handler
				// because views may only be changed on the main looper.
				final List<ChatEntity> entities = finalDb.findByLimit(
						ChatEntity.class, where.toString(), 300);
				if (entities != null) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (entities != null && !entities.isEmpty()) {
								mAdapter.addList(entities);
								// Posted to the list so the scroll to the last row runs after the
								// adapter change has been handled.
								listView.post(new Runnable() {

									@Override
									public void run() {
										listView.setSelection(mAdapter
												.getCount() - 1);
									}
								});

							}
							mDialog.dismiss();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Page order decides what a tap does: page one edits the draft through onEmoji, while pages
	 * two and three send immediately through onXiong and onMayi.
	 */
	private void initEmojiFragment() {
		emojiFragments.add(new EmojiFragment(this, ShareApp.emojis,
				new EmojiFragment.OnClickEmojiLienter() {

					@Override
					public void onClick(String emojiName) {
						onEmoji(emojiName);
					}
				}));
		emojiFragments.add(new EmojiFragment(acty, ShareApp.xiongs,
				new EmojiFragment.OnClickEmojiLienter() {

					@Override
					public void onClick(String emojiName) {
						onXiong(emojiName);
					}
				}));
		emojiFragments.add(new EmojiFragment(acty, ShareApp.mayis,
				new EmojiFragment.OnClickEmojiLienter() {

					@Override
					public void onClick(String emojiName) {
						onMayi(emojiName);
					}
				}));
	}

	class MyViewPager extends FragmentPagerAdapter {

		public MyViewPager() {
			super(getSupportFragmentManager());
		}

		@Override
		public int getCount() {
			return emojiFragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return emojiFragments.get(position);
		}
	}

	private void post(ChatEntity entity) {
		// One timestamp is both sent to the server and kept on the entity, so the local copy and
		// the server record carry the same send time.
		String SendDateTime = StringUtils.getCurrTime();
		entity.setSendName("客服人员");
		entity.setSendUser(myId);
		entity.setRecevieUser(fid);
		entity.setSendTime(SendDateTime);
		// The message type goes as a string, "0" for typed text and "1" for stickers.
		CustomerAPI.CustomerSendMessage(myId, fid, null, SendDateTime,
				entity.getMsgType() + "", entity.getMsg(),loginInfoEntity.getDefPubAccountId(),
				new ChatCallback(entity));
	}

	private void onXiong(String emojiName) {
		ChatEntity entity = new ChatEntity();
		entity.setMsg(emojiName);
		entity.setMsgType(1);
		post(entity);
	}

	private void onMayi(String emojiName) {
		ChatEntity entity = new ChatEntity();
		entity.setMsg(emojiName);
		entity.setMsgType(1);
		post(entity);
	}

	/**
	 * Inserts at the cursor end and moves the cursor past it. For text "hi" with the cursor at 2
	 * and a 5-character name, the result is "hi" plus the name and the cursor at 7. The whole text
	 * is rebuilt as a spannable so emoji names render as images.
	 */
	private void onEmoji(String emojiName) {
		String str = editContent.getText().toString();
		int index = editContent.getSelectionEnd();
		StringBuffer sb = new StringBuffer(str);
		sb.insert(index, emojiName);
		editContent.setText(ShareApp.convertNormalStringToSpannableString(sb.toString()));
		editContent.setSelection(index + emojiName.length());
	}

	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		Intent data=getIntent();
		// fid and myId come from the intent here. initDatas, post and onChat all read these
		// fields.
		fid = data.getStringExtra("fid");
		myId = data.getStringExtra("kfid");
		fName = data.getStringExtra("userName");
		titleBar.getTextTitle().setText("与 "+fName + " 聊天");
	}

	public void onEmoji(View v) {
		hideSoftKeyboard();
		if (viewEmoji.getVisibility() == View.VISIBLE) {
			viewEmoji.setVisibility(View.GONE);
		} else {
			viewEmoji.setVisibility(View.VISIBLE);
		}
	}

	public void onSend(View v) {
		// Whitespace is trimmed, and a blank message is never sent.
		final String msg = editContent.getText().toString().trim();
		if (StringUtils.isEmpty(msg)) {
			return;
		}
		ChatEntity entity = new ChatEntity();
		entity.setMsg(msg);
		entity.setMsgType(0);
		post(entity);
	}

	class ChatCallback extends JsonObjectCallback {
		private ChatEntity chatEntity;

		public ChatCallback(ChatEntity chatEntity) {
			this.chatEntity = chatEntity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			mAdapter.addObj(chatEntity);
			// Only typed text (type 0) clears the box, so sending a sticker keeps any draft.
			if (chatEntity.getMsgType() == 0) {
				editContent.setText("");
			}
			PushMessageReceiver.saveObject(acty, chatEntity);
		}
	}

	@Override
	public boolean onChat(final ChatEntity entity) {
		boolean b = false;
		try {
			// Returns true only for messages from fid to myId, meaning the message is shown here.
			// Any exception, such as one from a null fid, leaves the result false.
			if (fid.equals(entity.getSendUser())
					&& myId.equals(entity.getRecevieUser())) {
				// Posted to the main-looper handler so the adapter is changed on the UI thread
				// whatever thread calls onChat.
				handler.post(new Runnable() {

					@Override
					public void run() {
						mAdapter.addObj(entity);

					}
				});
				b = true;
			}

		} catch (Exception e) {
		}
		return b;
	}
}
