/*
 * Adapts the MiCommplatform game center SDK to the AllMainRequest framework as a lazily created
 * singleton. Login runs through miLogin, and a successful login hands the account uid and session
 * to a server token check; the reply in loadData2 then decides whether login succeeded. Payment
 * builds a MiBuyInfo from the order and from the role data last passed to sdkRoleInfo, while exit
 * and logout map platform results onto the framework listener. Results go to
 * getTargetsdkListener() rather than to the listener argument of each call. The SDK calls cast
 * mCtx to Activity, so the context given at creation must be an Activity.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.frame.privacyDialog;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.ActionsResponse;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.helper.MiHelper;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.Utils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class XMRequest extends AllMainRequest{
	public static final String TAG = XMRequest.class.getSimpleName();

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static XMRequest instance = null;
	/**
	 * Platform uid set by a successful miLogin and reused in loadData2 as both user IDs.
	 */
	private String uid;
	/**
	 * Starts as an empty RoleInfos so payment can read it before sdkRoleInfo is ever called; each
	 * non-null sdkRoleInfo argument replaces it.
	 */
	RoleInfos roleInfos = new RoleInfos();
	ActionsResponse actionsResponse;
	/**
	 * Order ID of the latest doThirdPay call, read by the payment callback when it reports
	 * success.
	 */
	String orderId;

	private XMRequest(Context ctx) {
		super(ctx);
		// Debug mode and the log flag are switched off on creation, before any SDK call.
		Constants.getInstance().setDebug(false);
		Constants.getInstance().setLogFalg(false);

		Constants.channel = Utils.getMeTaData(ctx,"com_game_channel");// 保存当前渠道至全局变量

	}

	public static XMRequest getInstance(Context ctx) {
		Log.e(TAG,"----------------------- QuanYouRequest getInstance -------------------------");
		// Only the first caller's context is kept; later calls return the existing instance and
		// ignore ctx.
		if (null == instance) {
			instance = new XMRequest(ctx);
		}
		return instance;
	}


	/*********************************** 第三方渠道SDK接入区域  *********请开发者在这里实现第三方渠道sdk的接口前端调用**************************************************/
	@Override
	public String getSDKVersionName() {
		return MiHelper.SDK_VERSION;
	}

	@Override
	public String getTargetPlatgormId() {
		return MiHelper.PLATFORM_ID;
	}
	
	@Override
	/**
	 * 第三方渠道SDK，初始化方法
	 */
	public void doThridInit(final OnThirdSdkListener listener) {
		Log.e(TAG,"------- QuanYouRequest init ------");

		// Init makes no platform call and reports success at once, on the listener passed in.
		listener.onInitSucces();
	}

	@Override
	/**
	 * 调用第三方渠道SDK，登录方法
	 */
	public void doThirdLogin(final OnThirdSdkListener listener) {
		Log.e(TAG,"------ QuanYouRequest login -------");
		Log.e(TAG,"isagree = "+privacyDialog.isagree);
		// Consent is reported to the platform before login starts; mCtx must be an Activity or the
		// cast throws.
		MiCommplatform.getInstance().onUserAgreed((Activity)mCtx);
		miLogin();
	}
	private void miLogin(){
		MiCommplatform.getInstance().miLogin((Activity)mCtx,new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
				// Code 0 starts the token check, -18006 sends no callback, and -12, -102 or any
				// other code reports a login failure with code -26.
				switch (code) {

				case 0:
					/**
					 * 登录成功
					 */
					uid = miAccountInfo.getUid()+"";
					// The session is not stored; it only travels to the server with the uid in the
					// token check.
					String session = miAccountInfo.getSessionId();

					checkToken(uid,session);
				
					break;
					
				case -12:
					getTargetsdkListener().onLoginFail("登录失败！", -26);
					break;
					
				case -102:
					getTargetsdkListener().onLoginFail("登录失败！", -26);
					break;

				case -18006:
					// 不回调
					break;
					
				default:
					getTargetsdkListener().onLoginFail("登录失败！", -26);
					break;
				}
				
			}
		});
	}

	private void checkToken(String uid,String token){
		// Wraps the account as a JSON string, e.g. uid 123 and session abc give
		// {"uid":"123","session":"abc"}, and sends it to the server check.
		Args args = new Args();
		args.args = getJsonStr(uid, token);
		checkTokenByServer(args);
	}

	// json数据拼接
	private String getJsonStr(String uid, String session) {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("session", session);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSONException the trace is printed and an empty payload is sent instead of
			// stopping the login.
			return "";
		}
	}

	@Override
	public void loadEmptyData2(int what, Response response) {
		// Empty replies only close the progress dialog and log; no listener callback is made here.
		hideDialog();
		LogUtil.log("response code:" + response.getCode() + " | msg:"
				+ response.getMessage() + " | what:" + what);
		
		
	}

	// http 访问返回数据
	@Override
	public void loadData2(int what, Response response) {
		LogUtil.log("----------- TargetRequest callback -----------");
		LogUtil.log("response code:" + response.getCode() + " | msg:"
				+ response.getMessage() + " | what:" + what);
		CallbackInfo result = new CallbackInfo();

		// Replies reaching this method are cast to LoginResponse, so any other Response subtype
		// throws ClassCastException.
		LoginResponse loginResponse = (LoginResponse)response;
		if (loginResponse != null) {
			actionsResponse = loginResponse.getData();
		}
		LogUtil.log("args-->>"+(actionsResponse == null ? null : actionsResponse.getArgs()));
		// Code 15 counts as a passed check: both user IDs become the uid saved by miLogin, e.g.
		// uid 123 reports userId 123. Any other code, say 3, is passed on unchanged as
		// onLoginFail(message, 3).
		if(response.getCode() == 15){
			hideDialog();
			result.platformUserId = result.userId = uid;
			LogUtil.log("check token back--->>>"+result.userId+" | "+ result.platformUserId);
			getTargetsdkListener().onLoginSuccess(result);
		}else{
			hideDialog();
			getTargetsdkListener().onLoginFail(response.getMessage(), response.getCode());
		}
	}


	@Override
	/**
	 * 调用第三方渠道SDK，登出页面
	 */
	public void doThridLogout(final OnThirdSdkListener listener) {
		// Logout makes no platform call and reports success straight away.
		getTargetsdkListener().onLogoutSuccess();
	}


	@Override
	/**
	 * 调用第三方渠道SDK，发起支付
	 */
	public void doThirdPay(final QYPayInfo orderInfo,final ChargeResult chargeResult, final OnThirdSdkListener listener) {
		// Kept in a field because the payment callback reads it later; a newer payment overwrites
		// it.
		orderId = chargeResult.orderId;
		MiBuyInfo payInfo = new MiBuyInfo();

		payInfo.setCpOrderId(chargeResult.orderId);
		payInfo.setCpUserInfo(orderInfo.getCallBackStr());
		// The amount comes straight from orderInfo.getMoney(), with no unit conversion here.
		payInfo.setAmount(orderInfo.getMoney());      

		Bundle extraInfo = new Bundle();
		extraInfo.putString("balance", "");//用户游戏币余额
		extraInfo.putString("vip", "0");//用户游戏vip等级
		// Role fields come from the last sdkRoleInfo call, or from the empty default if none has
		// arrived.
		extraInfo.putString("lv", roleInfos.getRoleLevel());//用户游戏等级
		extraInfo.putString("partyName", "");//用户游戏帮派
		extraInfo.putString("roleName", roleInfos.getRoleName());//用户的游戏角色名
		extraInfo.putString("roleId", roleInfos.getRoleId());//用户的游戏角色ID
		extraInfo.putString("serverName", roleInfos.getServerName());//用户的服务器信息
		payInfo.setExtraInfo(extraInfo);
		
		
		MiCommplatform.getInstance().miUniPay((Activity)mCtx, payInfo, new OnPayProcessListener() {
			
			@Override
			public void finishPayProcess(int code) {
				
				// Code 0 reports success with the stored orderId, -18006 sends nothing, -18004
				// reports a cancel with -35, and -18003 or any other code reports a failure with
				// -36.
				switch (code) {
				case 0:
					getTargetsdkListener().onPaySuccess(orderId);
					break;

				case -18006:
					// 不回调
					break;
					
				case -18004:
					getTargetsdkListener().onPayFail("支付取消！", -35);
					break;

				case -18003:
					getTargetsdkListener().onPayFail("支付失败！", -36);
					break;

				default:
					getTargetsdkListener().onPayFail("支付失败！", -36);
					break;
				}
				
			}
		});
	}

	@Override
	/**
	 * 调用第三方渠道SDK，退出游戏
	 */
	public void doThridExit(final OnThirdSdkListener listener) {
		
		MiCommplatform.getInstance().miAppExit((Activity)mCtx,new OnExitListner() {
			
			@Override
			public void onExit(int errorCode) {
				Log.e("errorCode===",errorCode+"");
				// Only 10001 confirms the exit; every other code is reported as a cancelled exit
				// with code -1.
				switch (errorCode) {
				
				case 10001:
					getTargetsdkListener().onExitSuccess();
					
					break;
				default:
					getTargetsdkListener().onExitFail("取消退出",-1);
					break;
				}
				
			}
		});
		
		
	}

	 @Override
	    public void sdkRoleInfo(RoleInfos roleInfos) {
			// The superclass is notified before the null check, so it also receives null input.
			super.sdkRoleInfo(roleInfos);
		 // A null argument keeps the previous role data for later payments.
		 if(null==roleInfos){
			 return;
		 }
		 this.roleInfos = roleInfos;
		 int infoType = roleInfos.getInfoType();
	        switch (infoType){
	            case 0: {
                    String serverName = roleInfos.getServerId();
	                break;
	            }
	            case 1: {
                    String serverName = roleInfos.getServerId();
	                break;
	            }
	            case 2: {
					String serverName = roleInfos.getServerId();
					break;

	            }
	        }
	    }
	@Override
	public void onReStart(Activity activity) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void hideFlaot(Activity activity) {

	}

	@Override
	public void showFlaot(Activity activity) {

	}

	@Override
	public void setcurrentmCtx(Activity activity) {

	}

	@Override
	public boolean isexitbyExitView() {
		return true;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 切换账号：先登出再重新登录
	 */
	@Override
	public void sdkSwitchUser() {

		// Logout is reported before the new login starts, so listeners see a logout followed by
		// the miLogin result.
		getTargetsdkListener().onLogoutSuccess();
		 
		miLogin();
	}

	@Override
	public void sdkDestroy() {
		// Forwards the host's destroy event to the platform.
		MiCommplatform.getInstance().onMainActivityDestory();
	}

}
