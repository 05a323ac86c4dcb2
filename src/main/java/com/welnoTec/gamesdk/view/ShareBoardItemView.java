/*
 * Builds one cell of the share board. It inflates a layout by resource name into itself, keeps its
 * icon and name views, and resizes the cell's root to a quarter of the ViewSize.W reference width.
 * Callers then fill the cell through the two setters.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.Size;
import com.welnoTec.gamesdk.util.LayoutUtil;
import com.welnoTec.gamesdk.util.RHelper;

/**
 * 分享界面item
 */
public class ShareBoardItemView extends RelativeLayout {

    Context mContext;
    ImageView mPlatformIcon;
    TextView mPlatFormName;

    /**
     * Unlike the two-argument constructor, this one does not run init, so mContext and the view
     * fields stay unset.
     */
    public ShareBoardItemView(Context context) {
        super(context);
    }


    public ShareBoardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(RHelper.getLayoutResIDByName(mContext, "pgame_sdk_view_share_board_item"), this);
        RelativeLayout rl = findViewById(RHelper.getIdResIDByName(mContext,"pgame_sdk_shareboard_relative"));
        mPlatformIcon = findViewById(RHelper.getIdResIDByName(mContext, "pgame_sdk_shareboard_image"));
        mPlatFormName = findViewById(RHelper.getIdResIDByName(mContext, "pgame_sdk_shareboard_pltform_name"));
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        Size size = new Size(ViewSize.W / 4.0f, 0);
        LayoutUtil.resetViewByRelativeParent(rl, size, dm, false);
    }

    /**
     * Takes a drawable resource id. It needs init to have run, which only the two-argument
     * constructor does.
     */
    public void setPlatformIcon(int image_id){
        mPlatformIcon.setImageResource(image_id);
    }
    public void setPlatformName(int name_id){
        mPlatFormName.setText(name_id);
    }
}
