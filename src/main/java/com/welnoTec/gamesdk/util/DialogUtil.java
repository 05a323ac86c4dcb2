/*
 * Shows a loading dialog, one per DialogUtil instance and reused, and a single prompt dialog
 * shared by the whole process. Loading-dialog show and dismiss go through runOnMain, so worker
 * threads may call them. The static prompt methods run on the caller's thread. showDialog closes
 * any earlier prompt first, so only one prompt exists at a time.
 */
package com.welnoTec.gamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welnoTec.gamesdk.view.CustomProgressBar;
import com.welnoTec.gamesdk.view.MyDialog;

/**
 * 加载框（CustomProgressBar）和提示框（MyDialog）。
 * 关闭加载框也会在子线程中调用，所以显示和关闭都转到主线程执行。
 */
public class DialogUtil {

	private static final int DIALOG_THEME = android.R.style.Theme_DeviceDefault_Dialog_NoActionBar;
	private static MyDialog myDialog;

	Context context;
	CustomProgressBar progressBar;

	public DialogUtil(Context context) {
		this.context = context;
	}

	private static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			// Posting means calls from one worker thread run in the order they were made. A call
			// made on the main thread runs at once and can overtake work that is still queued.
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	public void showLoadingDialod() {
		showLoadingDialod("加载中...");
	}

	public void showLoginingDialod() {
		showLoadingDialod("登录中...");
	}

	public void showLoadingDialod(final String message) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// A finishing Activity is skipped so no dialog is attached to a window that is
				// going away; the message update below is lost in that case.
				if (context instanceof Activity && ((Activity) context).isFinishing()) {
					return;
				}
				if (progressBar == null) {
					progressBar = new CustomProgressBar(context, DIALOG_THEME, null);
					progressBar.setCancelable(false);
				}
				progressBar.setTipsMessage(message);
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
			}
		});
	}

	public void dismissDialod() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (progressBar != null && progressBar.isShowing()) {
					progressBar.dismiss();
				}
			}
		});
	}

	/**
	 * 提示框，确定按钮执行 listener
	 */
	public static void showDialog(Context context, String message, View.OnClickListener listener) {
		dismiss();
		myDialog = new MyDialog(context, DIALOG_THEME);
		myDialog.tv_mydialog_message.setText(message);
		myDialog.btn_mydialog_ok.setOnClickListener(listener);
		myDialog.show();
	}

	public static void dismiss() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
		myDialog = null;
	}
}
