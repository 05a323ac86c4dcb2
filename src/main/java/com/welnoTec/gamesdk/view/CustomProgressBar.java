/*
 * Shows a themed loading dialog with a progress bar and tip text, inflated from
 * pgame_sdk_view_custom_loading_view with views found by name through RHelper. invalidate sets the
 * content view and then uses LayoutUtil to resize the parent to the given or default size, the bar
 * to 75x75 and the tip text to size 32. The setters afterwards change the tip text or the
 * background.
 */
package com.welnoTec.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.Size;
import com.welnoTec.gamesdk.util.LayoutUtil;
import com.welnoTec.gamesdk.util.RHelper;

public class CustomProgressBar extends Dialog {
    TextView _TipsText;
    Context mContext;
    LayoutInflater mInflater;
    LinearLayout _parentRelative;
    DisplayMetrics dm;

    public CustomProgressBar(Context context, int theme,Size size) {
        super(context, theme);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        invalidate(size);
    }

    public void invalidate(Size size) {

        int dialogLayoutId = RHelper.getLayoutResIDByName(mContext, "pgame_sdk_view_custom_loading_view");
        setContentView(dialogLayoutId);

        int parentRelativeId = RHelper.getIdResIDByName(mContext, "pgame_sdk_parent_relative");
        _parentRelative = findViewById(parentRelativeId);

        int tipsTextId = RHelper.getIdResIDByName(mContext, "pgame_sdk_tips_text");
        _TipsText = findViewById(tipsTextId);

        int progressBarId = RHelper.getIdResIDByName(mContext, "pgame_sdk_custome_progress_bar");
        ProgressBar progressBar = findViewById(progressBarId);

		dm = mContext.getResources().getDisplayMetrics();

		// A null size becomes 550x588; otherwise only a zero width or height is replaced, and the
		// caller's Size is changed in place, so new Size(0, 300) is left as 550x300.
		if (size == null)
			size = new Size(550, 588);
		else {
			if (size.width == 0)
				size.width = 550;
			if (size.height == 0)
				size.height = 588;
		}

		Size progressBarSize = new Size(75, 75);

		LayoutUtil.resetViewByRelativeParent(_parentRelative, size, dm, false);
		LayoutUtil.resetView(progressBar, progressBarSize, dm, true);
		LayoutUtil.resetText(_TipsText, mContext, null, 32, dm);
    }

    public void setTipsMessage(String message) {
        _TipsText.setText(message);
    }

    /**
     * The Integer is passed as a string resource id.
     */
    public void setTipsMessage(Integer strId) {
        _TipsText.setText(strId);
    }

    public void setDialogBg(int res) {
        _parentRelative.setBackgroundResource(res);
    }

}
