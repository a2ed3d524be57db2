/*
 * Posts message-center requests to DOMIN plus /APIMessage/. These list message types, page through
 * the content of one type, and act on one message-list entry by id: sign-off, delete, mute, unmute
 * or reply. Every method builds fresh parameters and returns at once, and the results are
 * delivered to the given AjaxCallBack.
 */
package com.share.yktong.api;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MessageApi extends BaseApi {

	public static String getBaseUrl() {
		return DOMIN + "/APIMessage/";
	}

	/**
	 * 消息类型
	 * 
	 * @param pubAccountId
	 * @param callBack
	 */
	public static final void messageType(String pubAccountId,
			AjaxCallBack<String> callBack) {
		// messageType posts to the MessageList endpoint, not to one named after types.
		String url = getBaseUrl() + "MessageList";
		AjaxParams params = getParams();
		params.put("pubAccountId", pubAccountId);
		post(url, params, callBack);
	}

	/***
	 * 查询消息内容接口
	 * 
	 * @param messageId
	 * @param pageIndex
	 * @param pageNumber
	 * @param callBack
	 */
	public static final void messageList(String messageId, String pageIndex,
			String pageNumber, AjaxCallBack<String> callBack) {
		// messageList posts to MessageContent. pageIndex and pageNumber are sent as strings
		// exactly as given, and no range is checked here.
		String url = getBaseUrl() + "MessageContent";
		AjaxParams params = getParams();
		params.put("messageId", messageId);
		params.put("pageIndex", pageIndex);
		params.put("pageNumber", pageNumber);
		post(url, params, callBack);
	}

	/**
	 * 消息一键签收
	 * 
	 * @param messageListId
	 * @param callBack
	 */
	public static final void auditMsg(String messageListId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "MessageAudit";
		AjaxParams params = getParams();
		params.put("messageListId", messageListId);
		post(url, params, callBack);
	}

	/**
	 * 删除消息
	 * 
	 * @param messageListId
	 * @param callBack
	 */
	public static final void delMsg(String messageListId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "MessageDelete";
		AjaxParams params = getParams();
		params.put("messageListId", messageListId);
		post(url, params, callBack);
	}

	/**
	 * 消息加入静音列表
	 * 
	 * @param messageListId
	 * @param callBack
	 */
	public static final void addBackList(String messageListId,
			AjaxCallBack<String> callBack) {
		// Muting uses the MessageShield endpoint, and cancelBackList undoes it through
		// MessageCancelShield; both are keyed by messageListId.
		String url = getBaseUrl() + "MessageShield";
		AjaxParams params = getParams();
		params.put("messageListId", messageListId);
		post(url, params, callBack);
	}
	
	/**
	 * 取消静音
	 * 
	 * @param messageListId
	 * @param callBack
	 */
	public static final void cancelBackList(String messageListId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "MessageCancelShield";
		AjaxParams params = getParams();
		params.put("messageListId", messageListId);
		post(url, params, callBack);
	}
	
	public static final void repayMsg(String messageListId,String content,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "MessageReply";
		AjaxParams params = getParams();
		// The id goes out under replyMsgId, not under messageListId as in the other calls here.
		params.put("replyMsgId", messageListId);
		params.put("content", content);
		post(url, params, callBack);
	}
}
