/*
 * Base class each channel extends: subclasses implement the doThird* and lifecycle methods, while
 * this class posts forms to the platform server and keeps the latest token-check reply. A
 * channel's login flow calls checkTokenByServer, which runs post on a worker thread and then calls
 * loadData2 or loadEmptyData2 on the main thread with WHAT_CHECK_TOKEN. QYManager later reads
 * getLoginResponse to fill the login info, and also calls post directly to create orders.
 * Subclasses report results through the listener set by setTargetsdkListener.
 */
package com.obmebex.sdkall.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 渠道接入基类：渠道实现 doThird* 接口，本类负责与合作平台服务器通信
 */
public abstract class AllMainRequest {
	/**
	 * Request tag passed as "what" to loadData2 and loadEmptyData2, so a subclass can tell which
	 * request answered.
	 */
	private static final int WHAT_CHECK_TOKEN = 1;

	protected Context mCtx;
	private OnThirdSdkListener targetsdkListener;
	/**
	 * Written only inside the runnable posted to the main looper, so main-thread readers see a
	 * fully built reply.
	 */
	private LoginResponse loginResponse;

	protected AllMainRequest(Context ctx) {
		mCtx = ctx;
	}

	public OnThirdSdkListener getTargetsdkListener() {
		return targetsdkListener;
	}

	public void setTargetsdkListener(OnThirdSdkListener listener) {
		targetsdkListener = listener;
	}

	/** 最近一次 token 校验的应答 */
	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	/** 校验期间不显示加载框，这里无需隐藏 */
	public void hideDialog() {
	}

	/**
	 * 把渠道登录参数交给平台服务器校验（工作线程），结果在主线程回调 loadData2，连不上或应答无效时回调 loadEmptyData2
	 */
	public void checkTokenByServer(final Args args) {
		new Thread(() -> {
			LoginResponse rsp = null;
			String error = null;
			try {
				// Any failure, including a body that is not JSON, lands in the catch and takes the
				// empty-data path with code -1.
				rsp = new LoginResponse(post("/checkToken", "args", args.args));
			} catch (Exception e) {
				error = e.toString();
			}
			final LoginResponse result = rsp;
			final String message = error;
			// Both outcomes are posted to the main looper, so subclasses can touch UI in either
			// callback.
			new Handler(Looper.getMainLooper()).post(() -> {
				if (result == null) {
					loadEmptyData2(WHAT_CHECK_TOKEN, new Response(-1, message));
				} else {
					// Stored before loadData2 runs, so a subclass that reports login success from
					// loadData2 finds it in getLoginResponse; a failed check leaves the previous
					// reply in place.
					loginResponse = result;
					loadData2(WHAT_CHECK_TOKEN, result);
				}
			});
		}).start();
	}

	/**
	 * 向平台服务器（res 字符串 platform_host）POST 表单 kv = 名, 值, 名, 值…，返回 json 应答；阻塞，不可在主线程调用
	 */
	public JSONObject post(String path, String... kv) throws Exception {
		// The host is looked up by resource name on every call; if platform_host is missing,
		// getString throws and the caller sees the exception.
		String host = mCtx.getString(mCtx.getResources().getIdentifier("platform_host", "string", mCtx.getPackageName()));
		StringBuilder form = new StringBuilder();
		// Reads pairs two at a time: a trailing key without a value is ignored and a null value is
		// sent as empty, so ("a","1","b",null) becomes a=1&b=.
		for (int i = 0; i + 1 < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8"));
		}
		LogUtil.log("post " + host + path + " " + form);
		HttpURLConnection conn = (HttpURLConnection) new URL(host + path).openConnection();
		// Ten-second limits on both connect and read, so an unreachable server raises an exception
		// instead of blocking the worker thread indefinitely.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try {
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for HTTP error statuses, so callers get an exception rather
			// than an error body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			in.close();
			// The body must be a JSON object; anything else throws a JSONException to the caller.
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			// Runs after success and after every exception, so the connection is released either
			// way.
			conn.disconnect();
		}
	}

	public void sdkRoleInfo(RoleInfos roleInfos) {
		// Logs the role id, or null when no role is given; subclasses may override it.
		LogUtil.log("sdkRoleInfo " + (roleInfos == null ? null : roleInfos.getRoleId()));
	}

	/*********************************** 渠道实现 ***********************************/
	public abstract String getSDKVersionName();

	public abstract String getTargetPlatgormId();

	public abstract void doThridInit(OnThirdSdkListener listener);

	public abstract void doThirdLogin(OnThirdSdkListener listener);

	public abstract void doThridLogout(OnThirdSdkListener listener);

	public abstract void doThridExit(OnThirdSdkListener listener);

	public abstract void doThirdPay(QYPayInfo orderInfo, ChargeResult chargeResult, OnThirdSdkListener listener);

	public abstract void loadEmptyData2(int what, Response response);

	public abstract void loadData2(int what, Response response);

	public abstract void sdkSwitchUser();

	public abstract void sdkDestroy();

	public abstract void onNewIntent(Activity activity, Intent intent);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onReStart(Activity activity);

	public abstract void hideFlaot(Activity activity);

	public abstract void showFlaot(Activity activity);

	public abstract void setcurrentmCtx(Activity activity);

	public abstract boolean isexitbyExitView();
}
