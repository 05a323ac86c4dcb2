/*
 * Shows an alert whose title and close-button text come from string resources looked up by name,
 * with the given text as its message. The single close button only dismisses the dialog.
 */
package com.welnoTec.gamesdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.welnoTec.gamesdk.util.RHelper;

/**
 * 显示联动支付后到的反馈信息
 */
public class SystemDialog {

	/**
	 * context must be able to host a dialog, such as an Activity.
	 */
	public static void show(final Context context, String txt) {
		Resources res = context.getResources();
		AlertDialog.Builder dlg = new AlertDialog.Builder(context);
		dlg.setTitle(res.getString(RHelper.getStringResIDByName(context, "pgame_unionpay_pay_result_title")));
		dlg.setMessage(txt);
		dlg.setInverseBackgroundForced(true);

		dlg.setNegativeButton(res.getString(RHelper.getStringResIDByName(context, "pgame_unionpay_pay_result_close")),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dlg.create().show();
	}

}
