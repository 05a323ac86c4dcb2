/*
 * Abstract bridge contract between an H5 game page and native SDK code: subclasses implement the
 * page's calls for init, login, logout, purchase, role and receipt reporting, and device, SDK and
 * notch queries. setWebView must run before any call that writes back into the page, because
 * implementations reach the page only through mWebView. INTERFACE_NAME is the script object name
 * that H5GameWebView registers its implementation under.
 */
package com.game.guajiyx;

import com.tencent.smtt.sdk.WebView;

public abstract class H5GameJsInterface {

    /**
     * The page's script reaches the bridge as a global object with this name.
     */
    public final static String INTERFACE_NAME = "H5GameAndroid";

    /**
     * Stays null until setWebView is called.
     */
    protected WebView mWebView;

    public void setWebView(WebView mWebView) {
        this.mWebView = mWebView;
    }

    /*
    JS调用初始化
     */
    public abstract void init(String data);

    /*
    JS调用登陆
     */
    public abstract void login(String data);

    /*
     SDK登录成功回调游戏
    */
    public abstract void onLoginRsp(String data);

    /*
     上传用户数据
    */
    public abstract void uploadUserData(String data);

    /*
    JS调用登出
     */
    public abstract void logout(String data);

    /*
    JS调用购买
     */
    public abstract void buy(String data);

    /*
    webview拉起SDK购买
     */
    public abstract void reqPay(String productId, String price, String productName, String productDesc, int count,String cp_order_id,String userName,int userAge,String params);

    /*
    上报收据
     */
    public abstract void uploadBuyData(String data);

    /*
     显示悬浮球
    */
    public abstract void callImmersiveIconApi();

    public abstract String getSdkInfo();

    public abstract String getDevice();

    public abstract void getPlayerInfo(String data);

    /*
      上报角色信息
    */
    public abstract void reqUpInfo(int type, String roleId, String roleLevel, String serverId, String serverName, String roleName, String roleType, String balance, String vip, String isSubmitToSdk, String partyName);

    /*
      获得刘海屏高度
    */
    public abstract String getNotchScreenHeight();
}
