/*
 * Static helpers that open the app's screens. Each builds an explicit intent for one activity
 * class through getIntent, puts the screen's arguments in as extras under fixed string keys, and
 * starts it from the given context. Receiving activities must read the same keys, so a renamed key
 * fails only at run time. One helper starts a screen for a result, and another starts the login
 * screen on a cleared task.
 */
package com.share.yktong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.zxing.CaptureActivity;
import com.share.yktong.bean.ActionWinnerEntity;
import com.share.yktong.ui.ActionDjActivity;
import com.share.yktong.ui.ActionListActivity;
import com.share.yktong.ui.ActionSearchActivity;
import com.share.yktong.ui.ActionTypeActivity;
import com.share.yktong.ui.ActionWinnerActivity;
import com.share.yktong.ui.AppointActivity;
import com.share.yktong.ui.AppointDetailsActivity;
import com.share.yktong.ui.ChatActivity;
import com.share.yktong.ui.EnrollDetailsActivity;
import com.share.yktong.ui.EnrollListActivity;
import com.share.yktong.ui.LeaveMessageActivity;
import com.share.yktong.ui.LoginActivity;
import com.share.yktong.ui.MainActivity;
import com.share.yktong.ui.VkfActivity;
import com.share.yktong.ui.VoteDetailsActivity;
import com.share.yktong.ui.VoteListActivity;
import com.share.yktong.ui.VoteResultActivity;

public class ActyJump {

	/**
	 * 启动聊天Activity
	 * 
	 * @param ctx
	 * @param fid
	 */
	public static void startChatActivity(Context ctx, String fid, String kfid, String userName) {
		Intent intent = getIntent(ctx, ChatActivity.class);
		intent.putExtra("fid", fid);
		intent.putExtra("kfid", kfid);
		intent.putExtra("userName", userName);
		// Apart from the login helper, these set no FLAG_ACTIVITY_NEW_TASK, which Android needs
		// when ctx is not an Activity.
		ctx.startActivity(intent);
	}

	public static void startVkfActivity(Context ctx) {
		Intent intent = getIntent(ctx, VkfActivity.class);
		ctx.startActivity(intent);
	}

	/**
	 * 活动页面
	 * 
	 * @param ctx
	 */
	public static void startActionActivity(Context ctx) {
		Intent intent = getIntent(ctx, ActionTypeActivity.class);
		ctx.startActivity(intent);
	}

	/**
	 * 启动活动页面并等待结果
	 * 
	 * @param acty
	 */
	public static void startActionDjActivity(Activity acty, String funName, ActionWinnerEntity enEntity, int requestCode) {
		Intent intent = getIntent(acty, ActionDjActivity.class);
		intent.putExtra("funName", funName);
		// putExtra accepts the entity only as Serializable or Parcelable. The reply arrives in
		// acty's onActivityResult carrying the same requestCode.
		intent.putExtra("data", enEntity);
		acty.startActivityForResult(intent, requestCode);
	}

	/**
	 * 报名详情
	 */
	public static void startEnrollDetailsActivity(Context ctx, String enrollId, String title) {

		Intent intent = getIntent(ctx, EnrollDetailsActivity.class);
		intent.putExtra("enrollId", enrollId);
		intent.putExtra("title", title);
		ctx.startActivity(intent);
	}

	/**
	 * 扫一扫页面
	 */
	public static void startCaptureActivity(Context ctx, String enrollId) {
		Intent intent = getIntent(ctx, CaptureActivity.class);
		// The enrollment id goes to the scanner screen under the key enrollId.
		intent.putExtra("enrollId", enrollId);
		ctx.startActivity(intent);
	}

	/**
	 * 启动预约详情
	 */
	public static void startAppointDetailsActivity(Context ctx, String appointid) {
		Intent intent = getIntent(ctx, AppointDetailsActivity.class);
		// The key is spelled appointId with a capital I, unlike the parameter, and the receiver
		// must use the key's spelling.
		intent.putExtra("appointId", appointid);
		ctx.startActivity(intent);
	}

	public static void startActionSearchActivity(Context ctx, String funName, String activityId) {

		Intent intent = getIntent(ctx, ActionSearchActivity.class);
		intent.putExtra("funName", funName);
		intent.putExtra("activityId", activityId);
		ctx.startActivity(intent);
	}

	/**
	 * 中奖名单
	 */
	public static void startActionWinnerActivity(Context ctx, String funName, String activityId) {
		Intent intent = getIntent(ctx, ActionWinnerActivity.class);
		intent.putExtra("funName", funName);
		intent.putExtra("activityId", activityId);
		ctx.startActivity(intent);
	}

	/**
	 * 投票详情
	 */
	public static void startVoteDetailsActivity(Context ctx, String voteOptionId) {
		Intent intent = getIntent(ctx, VoteDetailsActivity.class);
		intent.putExtra("voteOptionId", voteOptionId);
		ctx.startActivity(intent);
	}

	/**
	 * 有活动子类别页面
	 * 
	 * @param ctx
	 */
	public static void startActionListActivity(Context ctx, String funName, String title, int drawId) {
		Intent intent = getIntent(ctx, ActionListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("funName", funName);
		// The drawable id travels as an int under bgresid, so the receiver reads it with
		// getIntExtra.
		intent.putExtra("bgresid", drawId);
		ctx.startActivity(intent);
	}

	/**
	 * 投票结果
	 * 
	 * @param ctx
	 */
	public static void startVoteResultActivity(Context ctx, String voteid) {

		Intent intent = getIntent(ctx, VoteResultActivity.class);
		// The key is voteId with a capital I, whatever the parameter's case.
		intent.putExtra("voteId", voteid);
		ctx.startActivity(intent);
	}

	/**
	 * 启动在线预约页面
	 * 
	 * @param ctx
	 */
	public static void startAppointActivity(Context ctx) {
		ctx.startActivity(getIntent(ctx, AppointActivity.class));
	}

	/**
	 * 启动在线报名页面
	 * 
	 * @param ctx
	 */
	public static void startEnrollListActivity(Context ctx) {
		ctx.startActivity(getIntent(ctx, EnrollListActivity.class));
	}

	/**
	 * 启动在线投票页面
	 * 
	 * @param ctx
	 */
	public static void startVoteListActivity(Context ctx) {
		ctx.startActivity(getIntent(ctx, VoteListActivity.class));
	}

	/**
	 * 启动留言页面
	 * 
	 * @param ctx
	 */
	public static void startLeaveMessageacty(Context ctx) {
		ctx.startActivity(getIntent(ctx, LeaveMessageActivity.class));
	}

	/**
	 * 启动首页
	 * 
	 * @param ctx
	 */
	public static void startMainActy(Context ctx) {
		ctx.startActivity(getIntent(ctx, MainActivity.class));
	}

	/**
	 * 跳转到登陆页面 清理所有页面
	 * 
	 * @param ctx
	 */
	public static void startLoginActy(Context ctx) {
		Intent intent = getIntent(ctx, LoginActivity.class);
		// setFlags replaces any flags already set on the intent. CLEAR_TASK works only with NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// With the task cleared, login becomes the only activity in it, so Back from login leaves
		// the app.
		ctx.startActivity(intent);
	}

	/**
	 * An explicit intent names its target class directly, so no intent filter takes part in
	 * resolving it.
	 */
	private static Intent getIntent(Context context, Class<?> clz) {
		return new Intent(context, clz);
	}
}
