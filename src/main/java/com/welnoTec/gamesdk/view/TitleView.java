/*
 * Builds a title bar by inflating a named layout into itself, sizing its root, title text and two
 * buttons, and wiring the buttons to close the host activity. The back button also sets result
 * code 10021 before finishing, so the caller can tell it apart from the previous button, which
 * finishes with no result set.
 */
package com.welnoTec.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.Size;
import com.welnoTec.gamesdk.util.LayoutUtil;
import com.welnoTec.gamesdk.util.RHelper;

/**
 * 自定义标题View
 */
public class TitleView extends RelativeLayout {


    public Button mBackButton;
    public TextView mNameTextView;
    public Button mPreviousButton;

    /**
     * The context must be an Activity, since the click handlers call setResult and finish on it.
     * Any other context throws ClassCastException here.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Activity activity = (Activity) context;
        //创建top bar
        View view = LayoutInflater.from(context).inflate(RHelper.getLayoutResIDByName(getContext(), "p7725_sdk_layout_title"), this);

        mNameTextView = view.findViewById(RHelper.getIdResIDByName(getContext(), "title_text"));
        mBackButton = view.findViewById(RHelper.getIdResIDByName(getContext(), "title_back"));
        mPreviousButton = view.findViewById(RHelper.getIdResIDByName(getContext(), "title_previous"));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        //resetview
        LayoutUtil.resetViewByRelativeParent(view.findViewById(RHelper.getIdResIDByName(activity, "title_parent")), new Size(0, 180), dm, false);

        LayoutUtil.resetText(mNameTextView, context, new Size(0, 0), 40, dm);

        // Both buttons share a 65 by 65 size and differ only in which position of the Size
        // arguments holds 18.
        LayoutUtil.resetView(mBackButton, new Size(65, 65, 0, 0, 18, 0), dm, true);
        LayoutUtil.resetView(mPreviousButton, new Size(65, 65, 0, 18, 0, 0), dm, true);

        //setlistener
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(10021);
                activity.finish();
            }
        });
        mPreviousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
