/*
 * A ListView that reports the full height of all its items when measured, rather than a bounded
 * height.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/*
 * 以最大高度测量,使其完整展开所有子项
 */
public class ImproveListView extends ListView {

	public ImproveListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
	
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
          
    // Integer.MAX_VALUE >> 2 is the largest size that leaves the two mode bits of a MeasureSpec
    // untouched.
    int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    } 
}
