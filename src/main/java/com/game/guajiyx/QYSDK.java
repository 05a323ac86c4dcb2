/*
 * Bridges an H5 game running in a WebView to the QYManager SDK. The public methods carry
 * @JavascriptInterface, so page script can call them once the object is added to a WebView. reqPay
 * and reqUpInfo parse a JSON string into a QYPayInfo or RoleInfos and hand it to the singleton
 * from QYManager.getInstace(). logout and switchUser forward a bare request to that same
 * singleton. QYSDK is itself a lazily created singleton, and each getInstance call overwrites its
 * context.
 */
package com.game.guajiyx;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;

import java.util.Map;

import org.json.JSONObject;

public class QYSDK {
    private Context context;
    private H5GameWebView x5WebView;
    private static QYSDK instance;
    public static String mCurrentPhotoPath;

    private void callJs(String functionName) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append(functionName);
        builder.append("()");
        Log.e(builder.toString(), "localStringBuilder.toString()");
    }

    /**
     * Calls the named page function with a single argument: the map's toString() text wrapped in
     * single quotes. For example, name f with map {a=1} loads javascript:f('{a=1}').
     */
    private void callJs(String functionName, Map args) {
        x5WebView.loadUrl("javascript:" + functionName + "(" + "'" + args + "'" + ")");
        Log.e("javascript:" + functionName + "(" + "'" + args + "'" + ")", "localStringBuilder.toString()");
    }


    /**
     * The instance is created on the first call only. Later calls reuse it but replace its
     * context, so the context kept is always the one from the most recent caller.
     */
    public static QYSDK getInstance(Context context, H5GameWebView webView) {
        if (instance == null)
            instance = new QYSDK();
        instance.context = context;
        return instance;
    }

    @JavascriptInterface
    public void reqPay(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String roleId = obj.getString("roleId");
            String roleName = obj.getString("roleName");
            String callBackStr = obj.getString("callBackStr");
            int money = obj.getInt("money");
            String productName = obj.getString("productName");
            int rate = obj.getInt("rate");
            String gameGold = obj.getString("gameGold");
            String noticeUrl = obj.getString("noticeUrl");
            Log.e("支付", json);
            QYPayInfo qyPayInfo = new QYPayInfo();
            qyPayInfo.setRoleId(roleId);
            qyPayInfo.setRoleName(roleName);
            qyPayInfo.setCallBackStr(callBackStr);
            qyPayInfo.setMoney(money);
            qyPayInfo.setNoticeUrl(noticeUrl);
            qyPayInfo.setProductName(productName);
            qyPayInfo.setRate(rate);
            qyPayInfo.setGameGold(gameGold);
            // This line is reached only after all eight fields have been read and set. The method
            // returns nothing, so script gets no direct result from this call.
            QYManager.getInstace().pay(qyPayInfo);
            System.out.print("222222--" + qyPayInfo);
            Log.d("QYSDK支付: ", qyPayInfo.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void reqUpInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String roleName = obj.getString("roleName");
            String roleId = obj.getString("roleId");
            String roleLevel = obj.getString("roleLevel");
            String serverName = obj.getString("serverName");
            String serverId = obj.getString("serverId");
            String createRoleTime = obj.getString("createRoleTime");
            String roleUpLevelTime = obj.getString("roleUpLevelTime");
            String partyName = obj.getString("partyName");
            String vip = obj.getString("vip");
            String balance = obj.getString("balance");
            int infoType = obj.getInt("infoType");
            Log.e(balance, "222222222222222222222222222");
            Log.e(roleId, "222222222222222222222222222");
            Log.e(roleLevel, "222222222222222222222222222");
            Log.e(serverName, "222222222222222222222222222");
            Log.e(serverId, "222222222222222222222222222");
            Log.e(createRoleTime, "222222222222222222222222222");
            Log.e(roleUpLevelTime, "222222222222222222222222222");
            Log.e(balance, "222222222222222222222222222");
            Log.e(vip, "222222222222222222222222222");
            RoleInfos role = new RoleInfos();
            role.setInfoType(infoType);
            role.setRoleName(roleName);
            role.setRoleId(roleId);
            role.setRoleLevel(roleLevel);
            role.setServerName(serverName);
            role.setServerId(serverId);
            role.setCreateRoleTime(createRoleTime);
            role.setRoleUpLevelTime(roleUpLevelTime);
            role.setPartyName(partyName);
            role.setVip(vip);
            role.setBalance(balance);
            Log.d("QYSDK", role.toString());
            // The report is sent last, after every RoleInfos field has been filled.
            QYManager.getInstace().sdkRoleInfo(role);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void logout() {
        QYManager.getInstace().logout();
        Log.e("QYSDK", "22222222222222");
    }

    @JavascriptInterface
    public void switchUser() {
        QYManager.getInstace().sdkSwitchUser();
    }
}
