/*
 * Builds a themed alert dialog from the pgame_sdk_view_custom_alert_dialog layout. It looks up the
 * parent layout, title text and option button by resource name through RHelper and sizes them with
 * LayoutUtil against the display metrics. The title and button are exposed as public fields after
 * construction.
 */
package com.welnoTec.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.Size;
import com.welnoTec.gamesdk.util.LayoutUtil;
import com.welnoTec.gamesdk.util.RHelper;

/**
 * 提示框Dialog
 *
 */
public class CustomAlertDialog extends Dialog {

    public TextView _titleText;
    public Button _mOptionButton;
    Context mContext;

    /**
     * This constructor does not call invalidate, so no layout is set and both public view fields
     * stay null.
     */
    public CustomAlertDialog(Context context) {
        super(context);
    }

    public CustomAlertDialog(Context context, int theme, Size size) {
        super(context, theme);
        invalidate(context,size);
    }

    private void invalidate(Context context, Size size) {
    	mContext = context;
        int dialogLayoutId = RHelper.getLayoutResIDByName(context, "pgame_sdk_view_custom_alert_dialog");
        // The content view must be set before the findViewById calls below, which search it.
        setContentView(dialogLayoutId);
        LinearLayout parentLayout = findViewById(RHelper.getIdResIDByName(context,"pgame_sdk_dialog_parent_linear"));
        _titleText = findViewById(RHelper.getIdResIDByName(context,"pgame_sdk_dialog_title_text"));
        _mOptionButton = findViewById(RHelper.getIdResIDByName(context,"pgame_sdk_dialog_option_button"));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Size parentSize = new Size(600.2f,0);
        LayoutUtil.resetView(parentLayout, parentSize, dm, false);

        Size titleSize = new Size(0f,0,40f,0f,0f,40f);
        LayoutUtil.resetText(_titleText, context, titleSize, 34f, dm);
        Size buttonSize = new Size(0f,100,0f,0f,0f,0f);
        LayoutUtil.resetButtonSize(_mOptionButton, context, buttonSize, 35f, dm);

        // Centering is applied after the parent has been resized.
        parentLayout.setGravity(Gravity.CENTER);

    }



}
