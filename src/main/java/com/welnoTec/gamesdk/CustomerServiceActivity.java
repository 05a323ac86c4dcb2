/*
 * Shows a customer-service contact screen. onCreate initialises ScreenSetting, builds the views
 * through CustomerServiceLayoutModel, then fills four text views with contact details read through
 * SharePreUtil. Each text is a string resource, looked up by name and used as a format pattern
 * with one contact value. The back button closes the screen. The website text opens the official
 * site in a browser via DeviceUtils.
 */
package com.welnoTec.gamesdk;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.CustomerService;
import com.welnoTec.gamesdk.util.DeviceUtils;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.ScreenSetting;
import com.welnoTec.gamesdk.util.SharePreUtil;
import com.welnoTec.gamesdk.view.CustomerServiceLayoutModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {

	public static final String URL = "customer_url";
	public static final String PARAMS = "params";
	public static final String HEAD_URL = "deposit_head_url";
	public static final String REDIRECT_URL = "redirect_url";
	
	String head_url;
	String token;
	String url;
	ArrayList<String> list;
	Context mContext = this;
	HashMap<String, Object> map;
	String game;
	
	
	private RelativeLayout rl_customer_root;
	private Button btn_customer_back;
	private TextView tv_customer_talk_to;
	private TextView tv_customer_email;
	private TextView tv_customer_visit_web;
	private TextView tv_customer_number;
	private CustomerService customerService;
	
	
	/**
	 * Order matters here. ScreenSetting is initialised before the layout model is built. findView
	 * must run before initView, because initView writes to the view fields that findView assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenSetting.init(mContext);
		findView();
		initView();
	}
	
	private void initView() {
		SharePreUtil sharePreUtil = new SharePreUtil(mContext);
		// Precondition: SharePreUtil must return a customer-service record. Its fields are read
		// directly on the following lines, so a null would throw.
		customerService = sharePreUtil.getCustomerService();
		
		tv_customer_talk_to.setText(findtAndMergeString("pgame_sdk_tv_customer_talk_to", customerService.serviceQQ));
		tv_customer_email.setText(findtAndMergeString("pgame_sdk_tv_customer_email", customerService.serviceEmail));
		tv_customer_visit_web.setText(findtAndMergeString("pgame_sdk_tv_customer_visit_web", customerService.officialSite));
		tv_customer_number.setText(findtAndMergeString("pgame_sdk_tv_customer_number", customerService.serviceTel));
		btn_customer_back.setOnClickListener(this);
		tv_customer_visit_web.setOnClickListener(this);
	}
	
	private void findView() {
		// The layout is set by resource name. The layout model receives the root container and the
		// display metrics, and its fields supply the views, so they are not found one by one.
		setContentView(findLayoutIdByName("pgame_sdk_activity_customer_service"));
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		
		rl_customer_root = findViewById(RHelper.getIdResIDByName(mContext, "rl_customer_root"));
		CustomerServiceLayoutModel csm = new CustomerServiceLayoutModel(mContext, rl_customer_root, displayMetrics );
		btn_customer_back = csm.btn_customer_back;
		tv_customer_talk_to = csm.tv_customer_talk_to;
		tv_customer_email = csm.tv_customer_email;
		tv_customer_visit_web = csm.tv_customer_visit_web;
		tv_customer_number = csm.tv_customer_number;
	}

	@Override
	public void onClick(View v) {
		// Identifies the clicked view by comparing its id with ids looked up by name on every
		// click. Only the two views given this listener in initView can reach here.
		int viewId = v.getId();
		if(viewId == findViewIdByName("btn_customer_back")) {
			finish();
		} else if(viewId == findViewIdByName("tv_customer_visit_web")) {
			DeviceUtils.openUrlByBrowser(mContext, customerService.officialSite);
		}
	}

}
