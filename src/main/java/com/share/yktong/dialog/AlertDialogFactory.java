/*
 * Builds the app's common AlertDialogs. The confirm dialog runs the caller's listener on its
 * positive button, the exit dialog reuses it to close every activity, and the update dialog opens
 * a download URL. All cancel buttons share one static listener that only dismisses. Each method
 * returns a created dialog and never shows it, so the caller must call show().
 */
package com.share.yktong.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norrinix.app.AppManager;

/**
 * 常用对话框
 */
public class AlertDialogFactory {

	/**
	 * A single instance serves every dialog: it acts only on the dialog passed to onClick and
	 * keeps no reference to any dialog.
	 */
	private static DialogInterface.OnClickListener dismissL = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * 确认对话框, 确定按钮执行listener
	 */
	public static AlertDialog getAlertDialog(Activity acty, String msg,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(acty).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", listener)
				.setNegativeButton("取消", dismissL).create();
	}

	/**
	 * 退出对话框, 确定关闭所有界面
	 */
	public static AlertDialog getExitDialog(Activity acty) {
		return getAlertDialog(acty, "确定要退出吗?", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed before the activities finish, so it is not left attached
				// to a window that is closing.
				dialog.dismiss();
				AppManager.getAppManager().finishAllActivity();
			}
		});
	}

	/**
	 * 更新对话框, 确定用浏览器打开下载地址
	 */
	public static AlertDialog getUpdateDialog(final Activity acty,
			CharSequence content, final String downUrl) {
		return new AlertDialog.Builder(acty).setTitle("发现新版本").setMessage(content)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// ACTION_VIEW hands the parsed URL to whichever installed app handles it,
						// usually a browser; the acty reference is captured for this click.
						acty.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
					}
				})
				.setNegativeButton("以后再说", dismissL).create();
	}
}
