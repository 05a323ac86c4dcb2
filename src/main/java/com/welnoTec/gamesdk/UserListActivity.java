/*
 * Shows the account names passed in the "names" intent extra and returns the chosen one to the
 * caller as the "name" extra, with result code 200. Tapping an item returns that name. The back
 * key returns the current selection, which starts as the first name, or an empty string if there
 * are none. The up button finishes without setting a result.
 */
package com.welnoTec.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnoTec.gamesdk.adapter.UserListAdapter;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.view.UserListLayoutModel;

import java.util.ArrayList;

public class UserListActivity extends Activity  {
    ListView lv_userlist;
    Context context = this;
    RelativeLayout rl_userlist_root;
    String currentName = "";
    ArrayList<String> names;
    /**
     * Passed to setResult, so callers should compare against 200 rather than RESULT_OK.
     */
    public static final int resultCode = 200;
    float height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RHelper.getLayoutResIDByName(context, "pgame_sdk_activity_userlist"));
        init();
        setupView();
        // Without the extra, names is null, no adapter is set, and the back key returns an empty
        // name.
        if(names != null) {
	        DisplayMetrics metrics = getResources().getDisplayMetrics();
	        UserListAdapter adapter = new UserListAdapter(context, names, metrics, height);
	        lv_userlist.setAdapter(adapter);
	        if(names.size() > 0) {
	        	currentName = names.get(0);
	        }
        }
    }
    
    private void init() {
        names = getIntent().getStringArrayListExtra("names");
        // height defaults to 0 when the extra is absent, and is passed to the adapter unchanged.
        height = getIntent().getFloatExtra("height", 0);
	}
    private void setupView(){
        rl_userlist_root = findViewById(RHelper.getIdResIDByName(context, "rl_userlist_root"));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        UserListLayoutModel model = new UserListLayoutModel(context, rl_userlist_root, metrics);

        lv_userlist = model.lv_userlist;
        lv_userlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes names directly. This holds because the adapter is built
                // from the same list.
                currentName = names.get(position);
                goBack(currentName);
            }
        });
        model.btn_login_showList_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing here sets no result, so the caller receives RESULT_CANCELED with no
				// data.
				finish();
			}
		});
    }
    
    private void goBack(String name) {
    	Intent intent = new Intent();
    	intent.putExtra("name", name);
		setResult(resultCode, intent);
		finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is consumed here, so the default finish without a result never runs on this path.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		goBack(currentName);
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
