/*
 * Represents the reply input row under a message, list item type 3. It holds the message being
 * answered, the list position where a successful reply is inserted, and the EditText bound to the
 * row. Its id is the answered message's id, or null until setMessageContent has been given a
 * message.
 */
package com.share.yktong.bean;

import android.widget.EditText;

import com.share.yktong.R;

/**
 * 留言下方的回复编辑框
 */
public class MessageRepayEditEntity implements IMessageBean {
	/**回复的留言*/
	private AMessageContent messageContent;
	/**在列表中的位置，回复成功后插入回复的位置*/
	private int index;
	/**
	 * Set from outside through setEditText and null until then; this class only stores it.
	 */
	private EditText editText;
	private ItemData data;

	public AMessageContent getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(AMessageContent messageContent) {
		this.messageContent = messageContent;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	@Override
	public int getResId() {
		return R.layout.item_leave_message_repay_edit;
	}

	@Override
	public String getId() {
		// The null check lets the row report an id before a message is attached, instead of
		// throwing.
		return messageContent == null ? null : messageContent.getId();
	}

	@Override
	public int getType() {
		return 3;
	}

	@Override
	public void setItemData(ItemData data) {
		this.data = data;
	}

	@Override
	public ItemData getData() {
		return data;
	}
}
