package com.share.yktong.receiver;

import com.share.yktong.bean.ChatEntity;

/**
 * @Title:聊天消息监听
 */
public interface ChatMessageLisenter {
	/**
	 * 接收聊天消息
	 * @param chatEntity 聊天数据
	 * @return 是否已读
	 */
	boolean onChat(ChatEntity chatEntity);
}
