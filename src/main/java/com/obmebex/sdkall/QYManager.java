/*
 * Routes game calls to one channel request object and relays that channel's callbacks back to the
 * game. The shared instance from getInstace creates the channel lazily through request(), hands it
 * mThirdListener once, and init stores the game's SDKListener. Login, pay, exit and the other
 * calls then use mRequest directly, so init or a lifecycle call must have run first. Channel
 * results arrive on mThirdListener, which adds server data where needed and forwards to the game
 * on the main thread through toGame. Pay first creates an order on the platform server on a worker
 * thread, and only then starts the channel payment.
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.request.XMRequest;
import com.obmebex.sdkall.utils.LogUtil;

import org.json.JSONObject;

/**
 * 框架入口：游戏的调用交给渠道（XMRequest），渠道的回调在主线程转给游戏的 SDKListener
 */
public class QYManager {
	/**
	 * Created on first use by getInstace, which is synchronized so two threads calling it at once
	 * still share one instance.
	 */
	private static QYManager instance;
	private AllMainRequest mRequest;
	private SDKListener mListener;

	public static synchronized QYManager getInstace() {
		if (instance == null) {
			instance = new QYManager();
		}
		return instance;
	}

	/** 渠道实例（XMRequest 只保留第一次传入的 ctx），第一次取到时交给它框架的回调 */
	private AllMainRequest request(Context ctx) {
		// Only the first call creates the channel and registers the listener; later calls ignore
		// ctx and return the same object.
		if (mRequest == null) {
			mRequest = XMRequest.getInstance(ctx);
			mRequest.setTargetsdkListener(mThirdListener);
		}
		return mRequest;
	}

	public void init(SdkInitInfo initInfo, SDKListener listener) {
		mListener = listener;
		request(initInfo.getmCtx()).doThridInit(mThirdListener);
	}

	/**
	 * Uses mRequest without request(), so it relies on init or a lifecycle callback having created
	 * it.
	 */
	public void login() {
		mRequest.doThirdLogin(mThirdListener);
	}

	/** js 桥在后台线程调用，渠道接口转到主线程执行 */
	public void logout() {
		runOnMain(() -> mRequest.doThridLogout(mThirdListener));
	}

	public void sdkSwitchUser() {
		runOnMain(() -> mRequest.sdkSwitchUser());
	}

	public void sdkRoleInfo(RoleInfos roleInfos) {
		mRequest.sdkRoleInfo(roleInfos);
	}

	/**
	 * 先在平台服务器下单（工作线程），拿到订单号后由渠道发起支付；下单失败回调 onPay(服务器的 code，连不上为 -1)
	 */
	public void pay(final QYPayInfo payInfo) {
		new Thread(() -> {
			int code;
			try {
				// Blocking HTTP call, which is why the order request runs on its own thread
				// instead of the caller's.
				JSONObject rsp = mRequest.post("/createOrder", "money", String.valueOf(payInfo.getMoney()),
						"productName", payInfo.getProductName(), "roleId", payInfo.getRoleId(),
						"roleName", payInfo.getRoleName(), "callBackStr", payInfo.getCallBackStr());
				// A reply without a code counts as -1, the same value a network failure reports.
				code = rsp.optInt("code", -1);
				if (code == 0) {
					final ChargeResult charge = new ChargeResult();
					// The order number sits under data.orderId; if either key is missing,
					// getJSONObject or getString throws and the catch reports -1.
					charge.orderId = rsp.getJSONObject("data").getString("orderId");
					// Returning here skips the failure callback below, so on success the game
					// hears the result only from the channel listener.
					runOnMain(() -> mRequest.doThirdPay(payInfo, charge, mThirdListener));
					return;
				}
			} catch (Exception e) {
				LogUtil.log("createOrder " + e);
				code = -1;
			}
			// Copied into a final local so the lambda can capture it, since code is reassigned in
			// the catch.
			final int fail = code;
			toGame(() -> mListener.onPay(fail));
		}).start();
	}

	public void sdkExit() {
		mRequest.doThridExit(mThirdListener);
	}

	public void sdkDestroy() {
		mRequest.sdkDestroy();
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		request(activity).onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		request(activity).onNewIntent(activity, intent);
	}

	public void onPause(Activity activity) {
		request(activity).onPause(activity);
	}

	public void onResume(Activity activity) {
		request(activity).onResume(activity);
	}

	public void onStart(Activity activity) {
		request(activity).onStart(activity);
	}

	public void onStop(Activity activity) {
		request(activity).onStop(activity);
	}

	private static void runOnMain(Runnable r) {
		// Runs inline when already on the main thread, so callbacks from main-thread code keep
		// their order instead of being queued behind other messages.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	/** 回调游戏（init 之前没有监听则不回调） */
	private void toGame(Runnable r) {
		// Callbacks arriving before init has set mListener are dropped rather than throwing.
		if (mListener != null) {
			runOnMain(r);
		}
	}

	/**
	 * One listener shared by every channel call; each method maps the channel outcome to a game
	 * callback, with 0 meaning success.
	 */
	private final OnThirdSdkListener mThirdListener = new OnThirdSdkListener() {
		@Override
		public void onInitSucces() {
			toGame(() -> mListener.onInit(0));
		}

		@Override
		public void onLoginSuccess(final CallbackInfo info) {
			// timestamp 与 sign 来自平台服务器的校验应答
			JSONObject args = mRequest.getLoginResponse().getData().getArgs();
			// Reads the args of the latest token check, so that check must have finished with a
			// data section before this runs; optString turns absent keys into empty strings.
			info.timestamp = args.optString("timestamp");
			info.sign = args.optString("sign");
			info.platfromId = mRequest.getTargetPlatgormId();
			// info reaches the game as the Object argument, paired with code 0.
			toGame(() -> mListener.onLogin(info, 0));
		}

		@Override
		public void onLoginFail(final String message, final int code) {
			toGame(() -> mListener.onLogin(message, code));
		}

		@Override
		public void onLogoutSuccess() {
			toGame(() -> mListener.onLogout(0));
		}

		@Override
		public void onPaySuccess(String orderId) {
			// The channel's order id is not passed on; the game only receives code 0.
			toGame(() -> mListener.onPay(0));
		}

		@Override
		public void onPayFail(String message, final int code) {
			toGame(() -> mListener.onPay(code));
		}

		@Override
		public void onExitSuccess() {
			toGame(() -> mListener.onExit(0));
		}

		@Override
		public void onExitFail(String message, final int code) {
			toGame(() -> mListener.onExit(code));
		}
	};
}
