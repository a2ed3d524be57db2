/*
 * Posts vote requests to DOMIN plus /APIVote/. These fetch the vote list for an account, the
 * results of one vote, and the details of one option.
 */
package com.share.yktong.api;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class VoteApi extends BaseApi {

	public static String getBaseUrl() {
		return DOMIN + "/APIVote/";
	}

	/**
	 * 投票类型列表
	 * 
	 * @param pubAccountId
	 * @param callBack
	 */
	public static final void voteList(String pubAccountId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "VoteList";
		AjaxParams params = getParams();
		params.put("pubAccountId", pubAccountId);
		post(url, params, callBack);
	}

	/**
	 * 投票结果
	 * 
	 * @param voteId
	 * @param callBack
	 */
	public static final void voteResult(String voteId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "VoteResult";
		AjaxParams params = getParams();
		// Results are requested by the vote id.
		params.put("voteId", voteId);
		post(url, params, callBack);
	}

	/**
	 * 投票详情
	 * 
	 * @param voteOptionId
	 * @param callBack
	 */
	public static final void VoteDetail(String voteOptionId,
			AjaxCallBack<String> callBack) {
		String url = getBaseUrl() + "VoteDetail";
		AjaxParams params = getParams();
		// Details take an option id, whereas voteResult takes the vote id.
		params.put("voteOptionId", voteOptionId);
		post(url, params, callBack);
	}
}
