/*
 * A dialog that shows a message with a single OK button that dismisses it. The two-argument
 * constructor inflates the layout, keeps the message and button views, then attaches this dialog
 * as the button's click listener. Resource IDs are resolved by name through RHelper on each use.
 */
package com.welnoTec.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.util.RHelper;

public class MyDialog extends Dialog implements android.view.View.OnClickListener {
    Context context;
    public Button btn_mydialog_ok;
    public TextView tv_mydialog_message;
    /**
     * This constructor neither inflates the layout nor attaches the listener, so both public view
     * fields stay null.
     */
    public MyDialog(Context context) {
        super(context);
        this.context = context;
    }
    public MyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setupView();
        addListener();
    }


    /**
     * Must run before addListener, which dereferences btn_mydialog_ok.
     */
    void setupView() {
        setContentView(RHelper.getLayoutResIDByName(context,"p7725_sdk_dialog"));

        tv_mydialog_message = findViewById(RHelper.getIdResIDByName(context,"tv_mydialog_message"));

        btn_mydialog_ok = findViewById(RHelper.getIdResIDByName(context,"btn_mydialog_ok"));

    }

    /**
     * Adds CENTER_HORIZONTAL, then takes the width from the screen width and the height from the
     * screen height by their design ratios. The top margin is dl / scalX * scalY; for example, dl
     * 100, scalX 2 and scalY 3 give 150.
     */
    private void reset(DisplayMetrics dm, View v, int dw, int dh, int dl, float scalX, int scalY) {
        //在当前分辨率下,原布局layout_login_window所占比例
        float layout_login_window_rate = dw / ViewSize.W;
        //在设计尺寸下,原布局layout_login_window的长度比
        float layout_login_window_lengthRate = dh / ViewSize.H;

        //根据设计尺寸,计算出实际尺寸
        RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = (int)(dm.widthPixels * layout_login_window_rate);
        layoutParams.height = (int)(dm.heightPixels * layout_login_window_lengthRate);
        layoutParams.topMargin = (int) (dl / scalX * scalY);

    }

    /**
     * 按设计的分辨率修正字体大小
     */
    private void resetTextSize(DisplayMetrics dm, TextView tv, float size) {
        // Scales the design size by the screen width over ViewSize.W, then converts those pixels
        // to sp, because setTextSize(float) takes sp.
        float textsize = size / ViewSize.W * dm.widthPixels;
        tv.setTextSize(ViewSize.px2sp(context, textsize));
    }

    void addListener() {
        btn_mydialog_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button dismisses the dialog; clicks from any other view are ignored.
        if (v.getId() == RHelper.getIdResIDByName(context,"btn_mydialog_ok")) {
            this.dismiss();
        }
    }

}
