package com.share.yktong.receiver;

import com.share.yktong.bean.ChatListEntity;

/**
 * @Title:聊天列表监听
 */
public interface ChatListLisenter {
	/**
	 * 聊天列表变化
	 * @param chatListEntity 聊天列表数据
	 */
	void onChatListChange(ChatListEntity chatListEntity);
}
