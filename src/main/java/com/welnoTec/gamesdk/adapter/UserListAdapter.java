/*
 * Builds plain TextView rows for a list of user names, scaling text size and padding from design
 * units to the screen width through ViewSize. Rows are reused through convertView, so the styling
 * is applied only when a new TextView is created, and only the text changes per position.
 */
package com.welnoTec.gamesdk.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnoTec.gamesdk.view.ViewSize;

import java.util.ArrayList;

/**
 * 已登录过的用户名列表，每行一个用户名
 */
public class UserListAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> names;
	DisplayMetrics dm;
	float height;//行的最小高度（像素）

	public UserListAdapter(Context context, ArrayList<String> names, DisplayMetrics dm, float height) {
		this.context = context;
		this.names = names;
		this.dm = dm;
		this.height = height;
	}

	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged for the list
	 * view to refresh.
	 */
	public void setUserNameList(ArrayList<String> names) {
		this.names = names;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return names == null ? 0 : names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			//与用户名输入框相同的设计字号 28
			tv.setTextSize(ViewSize.px2sp(context, 28f / ViewSize.W * dm.widthPixels));
			// Design padding of 20 units is scaled by widthPixels / ViewSize.W; the vertical
			// padding is half of that value.
			int padding = (int) (20f / ViewSize.W * dm.widthPixels);
			tv.setPadding(padding, padding / 2, padding, padding / 2);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setMinHeight((int) height);
			tv.setSingleLine(true);
		}
		tv.setText(names.get(position));
		return tv;
	}
}
