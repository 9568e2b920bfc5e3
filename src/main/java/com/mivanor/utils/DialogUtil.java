package com.mivanor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.mivanor.LoginActivity;
import com.mivanor.R;

/**
 * 内容简述：对话框工具
 */
public class DialogUtil {

	/**
	 * 提示对话框按钮回调
	 */
	public interface TipAlertDialogCallBack {
		void onPositiveButtonClick(DialogInterface dialog, int which);

		void onNegativeButtonClick(DialogInterface dialog, int which);
	}

	/**
	 * 未登录提示，确定后跳转登录页面
	 */
	public static void createUserLoginDialog(final Context ctx, int messageId) {
		new AlertDialog.Builder(ctx).setMessage(messageId)
				.setPositiveButton(R.string.btn_login, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ctx.startActivity(new Intent(ctx, LoginActivity.class));
					}
				})
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	/**
	 * 提示对话框
	 */
	public static void createTipAlertDialog(Context ctx, int messageId, TipAlertDialogCallBack callBack) {
		createTipAlertDialog(ctx, ctx.getString(messageId), callBack);
	}

	public static void createTipAlertDialog(Context ctx, String message, TipAlertDialogCallBack callBack) {
		showTip(new AlertDialog.Builder(ctx).setMessage(message), callBack);
	}

	/**
	 * 版本更新对话框，内容为更新说明
	 */
	public static void createDownloadAlertDialog(Context ctx, String message, TipAlertDialogCallBack callBack) {
		showTip(new AlertDialog.Builder(ctx).setTitle(R.string.tv_setup_update).setMessage(message), callBack);
	}

	/**
	 * 无网络提示
	 */
	public static void showNoNetWork(Context ctx) {
		new AlertDialog.Builder(ctx).setMessage(R.string.net_faild)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	private static void showTip(AlertDialog.Builder builder, final TipAlertDialogCallBack callBack) {
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callBack.onPositiveButtonClick(dialog, which);
			}
		}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callBack.onNegativeButtonClick(dialog, which);
			}
		}).show();
	}
}
