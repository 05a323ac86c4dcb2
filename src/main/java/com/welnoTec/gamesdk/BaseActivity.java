/*
 * Base Activity that lets subclasses look up resources by name instead of by generated R
 * constants. Each lookup delegates to ResoureUtils with this activity as the context. It also
 * provides long-duration toast helpers.
 */
package com.welnoTec.gamesdk;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.welnoTec.gamesdk.util.ResoureUtils;

public class BaseActivity extends Activity {


	protected float findViewSizeByName(String name) {
		return ResoureUtils.getViewSizeFromResoure(this, name);
	}
	protected int findStringIdByName(String name) {
		return ResoureUtils.getStringIdFromResoure(this, name);
	}
	protected String findStringByName(String name) {
		return ResoureUtils.getStringFromResoure(this, name);
	}
	/**
	 * The string found by name is used as a format pattern, and formatArg fills its
	 * placeholder.
	 */
	protected String findtAndMergeString(String name,String formatArg) {
		return getString(ResoureUtils.getStringIdFromResoure(this, name), formatArg);
	}
	protected int findViewIdByName(String name) {
		return ResoureUtils.getViewIdFromResoure(this, name);
	}
	protected int findLayoutIdByName(String name) {
		return ResoureUtils.getLayoutFromResoure(this, name);
	}
	/**
	 * The generic return lets callers assign the view without a cast. A wrong T is only caught at
	 * the assignment, where it fails with a ClassCastException.
	 */
	public <T extends View> T findViewByName(String name) {
		return findViewById(findViewIdByName(name));
	}
	protected int simpleGetDrawable(String name) {
		return ResoureUtils.getDrawableIdFromResoure(this, name);
	}
	protected void showToast(String content){
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}
	/**
	 * This overload treats content as a string resource id, not as text to display.
	 */
	protected void showToast(int content){
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}

}
