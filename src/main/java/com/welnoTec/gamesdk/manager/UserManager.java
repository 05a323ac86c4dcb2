/*
 * Wraps the SDK's account and reporting HTTP calls and keeps user data in SharedPreferences. Most
 * network methods follow one path. They check connectivity, build the URL from the static host
 * plus a path looked up by key through PropertiesUtils, and start the parameter map with
 * addCommon. They then add their own fields, put "sign" last, post through HttpUtils and turn the
 * body into JSON. The static host, appInfo and currentUser are shared by every instance and by the
 * static helpers. addCommon reads appInfo.metaData, which the constructor loads, so a UserManager
 * must be built before the static setServer, setRole or setRank run. parseCof and getConfByKey
 * share the "cof" preferences file, and the login and save methods share "user".
 */
package com.welnoTec.gamesdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.welnoTec.gamesdk.UserDeclare;
import com.welnoTec.gamesdk.entity.NetworkError;
import com.welnoTec.gamesdk.entity.Note;
import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.log.Print;
import com.welnoTec.gamesdk.util.CheckNetUtils;
import com.welnoTec.gamesdk.util.DeviceUtils;
import com.welnoTec.gamesdk.util.HttpUtils;
import com.welnoTec.gamesdk.util.PropertiesUtils;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.Signature;
import com.welnoTec.gamesdk.util.StreamUtils;
import com.welnoTec.gamesdk.util.Toasts;
import com.welnoTec.gamesdk.util.WebUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is bound to a Context and an optional Handler. Instance methods use them for
 * preferences, resources and the no-network toast, while the static members work only from the
 * Context passed in.
 */
public class UserManager {

    /**
     * Assigned in the shown code only by openUserWithData. Because it is static, every instance
     * sees the same user.
     */
    public static User currentUser;// 当前登录用户

    /**
     * May be null. Each network method checks it before posting the toast, so with no handler a
     * missing network only yields a null result.
     */
    Handler handler;
    /**
     * Built once in the constructor and reused by every connectivity check. It is posted through
     * the handler so the toast runs on the handler's thread.
     */
    Runnable noNetworkToast;

    Context context;

    /**
     * Sets up the shared state the other methods rely on: the host for every URL, the toast
     * runnable and the static application info with its meta-data.
     */
    public  UserManager(final Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));
        // Any resource value shorter than five characters, such as an empty string of length 0, is
        // replaced by the built-in default host.
        if(host.length()<5){
            host = "http://api.sdkhost.example";
        }

        noNetworkToast = new Runnable() {
            @Override
            public void run() {
                Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_net")));
            }
        };
        // GET_META_DATA is what fills appInfo.metaData, which addCommon reads for the game name
        // and channel. If the package lookup fails, the stack trace is printed and appInfo keeps
        // its previous value, which is null on the first construction.
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Key of the boolean binding flag in the "quick_login" preferences, written by
     * saveQuickLoginData and read back by getQuickLoginData.
     */
    public static final String QUICK_LOGIN_BINDING_KEY = "is_binding";// 是否绑定
    /**
     * Key of the stored quick-login JSON string in the same "quick_login" preferences file.
     */
    public static final String QUICK_LOGIN_KEY = "user_json";// 快速登录的json
    private static final String QUICK_LOGIN_PATH = "quick_login";

    /**
     * Static, so the last constructor to load it successfully decides the game name and channel
     * that addCommon sends for all callers.
     */
    private static ApplicationInfo appInfo;
    /**
     * Shared base of every request URL. The constructor sets it, and autoLogin, getDepositsRecord,
     * findPassword, the SMS methods, submitShareSuccess and the three-argument openLogin reload it
     * from the resource before building their URL.
     */
    static String host = "";

    public static String isPhoneBing = "0";

    /**
     * Looks up the relative path of each endpoint by key, for example "login_url". That path is
     * appended to host.
     */
    PropertiesUtils properties = new PropertiesUtils();

    /**
     * @description 打开UserDeclare保存的数据
     * @param json
     */
    public User openUserWithData(JSONObject json) {
        // Builds a User from a saved JSON object, filling any missing field with a default, and
        // makes it the shared currentUser.
        User user = null;
        if (!TextUtils.isEmpty(json.toString())) {
            user = new User();
            user.setSex(json.optString("sex",""));
            user.setUsername(json.optString("username",""));
            user.setAccesstoken(json.optString("accesstoken",""));
            // A missing login time defaults to the current time in milliseconds as text. For
            // example, 1234 ms gives "1234".
            user.setLogintime(json.optString("logintime",""+System.currentTimeMillis()));
            user.setNickname(json.optString("nickname",""));
            user.setUserid(json.optString("userid",""));
            user.setGame(json.optString("game",""));
            // A missing account status defaults to 1, not 0.
            user.setAccount_status(json.optInt("account_status",1));
            user.setChannel(json.optString("channel",""));
            // Server and role are always cleared, so a reopened user has no server or role until
            // setServer and setRole are called again. The user is always marked as OAuth.
            user.setServerid("");
            user.setServerName("");
            user.setRoleid("");
            user.setRolename("");
            user.setOauth(true);
            currentUser = user;
        }
        return user;
    }

    /***
     * @description 注册接口
     * @param username
     * @param password
     * @return
     */
    public JSONObject register(String username, String password) {
        // Registers an account with the password sent as given, not hashed as in login. It returns
        // null when there is no network, when either argument is null, or when the request or JSON
        // parsing fails.
        JSONObject json = null;

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        if (username == null || password == null) {
            return json;
        }

        try {

            // Full URL is host plus the path stored under "register_url". The same pattern with a
            // different key is used by every request method.
            String path = host + properties.getProerties(context,"register_url");

            HashMap<String, Object> params = UserManager.addCommon(context);
            params.put("username", username);
            params.put("password", password);
            // The signature is computed over the map as it stands, so it must be the last entry
            // added. A field put after this line would be sent but not covered by the signature.
            params.put("sign", Signature.parse(context, params));

            InputStream is = HttpUtils.postByHttpClient(context,
                    "regist", path, params);
            String regStr = StreamUtils.read(is);
            json = new JSONObject(regStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /***
     * @description 自动登录
     * @param user
     * @return
     */
    public JSONObject autoLogin(User user) {

        // Re-authenticates a saved user with its token. It returns null with no network, with a
        // null user, or on failure.
        JSONObject json = null;

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        try {
            if (user != null) {
                host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));

                String path = host + properties.getProerties(context,
                        "login_auto_url");

                HashMap<String, Object> params = UserManager.addCommon(context);
                params.put("username", user.getUsername());
                // The stored login time replaces the clock-corrected timestamp that addCommon put
                // under the same key, because a HashMap keeps one value per key. The server
                // therefore receives the login time as "timestamp".
                params.put("timestamp", user.getLogintime());
                params.put("accesstoken", user.getAccesstoken());
                params.put("sign", Signature.parse(context, params));

                InputStream is = HttpUtils.postByHttpClient(context,
                        "autoLogin", path, params);
                String response = StreamUtils.read(is);
                json = new JSONObject(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Logs in with an external identity, optionally linking an existing account. It returns null
     * with no network, when openid or openinfo is null, or on any request or parse failure.
     */
    public JSONObject openLogin(String openid, String openinfo,
                                String bindinguserid, String bindingpas, String bindingemail) {
        JSONObject json = null;

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        if (openid == null || openinfo == null) {
            return json;
        }

        try {

            String path = host + properties.getProerties(context,
                    "openid_url");

            HashMap<String, Object> params = UserManager.addCommon(context);

            // 如果需要帐号绑定, 则调用本接口
            if (null != bindinguserid && !bindinguserid.equals("")) {
                params.put("bindinguserid", bindinguserid);
            }
            if (null != bindingpas && !bindingpas.equals("")) {
                params.put("bindingpas", bindingpas);
            }
            if (null != bindingemail && !bindingemail.equals("")) {
                params.put("bindingemail", bindingemail);
            }

            params.put("openuid", openid);
            // The channel is a fixed value and not a parameter, so this overload always reports
            // the same external provider.
            params.put("openidchannel", "facebook");
            params.put("openidinfo", openinfo);

            params.put("sign", Signature.parse(context, params));

            Print.out("登录接口（密码）:" + path);


            InputStream is = HttpUtils.postByHttpClient(context,
                    "openLogin", path, params);
            String loginStr = StreamUtils.read(is);
            json = new JSONObject(loginStr);
            Print.out("openLogin==" + json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /***
     * @description 普通登录
     * @param username
     * @param password
     * @return
     */
    public JSONObject login(String username, String password) {
        JSONObject json = null;

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        if (username == null || password == null) {
            return json;
        }

        try {
            String path = host + properties.getProerties(context,
                    "login_url");

            HashMap<String, Object> params = UserManager.addCommon(context);
            params.put("username", username);
            // The password is replaced by its MD5 digest before signing, so both the request and
            // the signature carry the digest and never the plain text.
            params.put("password", Signature.MD5(password));
            params.put("sign", Signature.parse(context, params));


            InputStream is = HttpUtils.postByHttpClient(context,
                    "login", path, params);
            String loginStr = StreamUtils.read(is);
            json = new JSONObject(loginStr);

            Print.out("login==" + json.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /***
     * 修改密码
     *
     * @param username 用户名
     * @param oldPass  原先的密码
     * @param newPass  新的密码
     * @return
     * @throws Exception
     */
    public JSONObject changePassword(String username, String oldPass, String newPass) throws Exception {

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        String url = host + properties.getProerties(context, "change_password_url");

        HashMap<String, Object> params = UserManager.addCommon(context);
        params.put("username", username);
        params.put("password", oldPass);
        params.put("newpassword", newPass);
        params.put("sign", Signature.parse(context, params));

        InputStream is = HttpUtils.postByHttpClient(context, "changePassword", url, params);
        String response = StreamUtils.read(is);
        return new JSONObject(response);
    }

    /***
     * 忘记密码
     *
     * @param username   用户名
     * @param callNumber 电话号码
     * @return
     */
    public JSONObject forgetPassword(String username, String callNumber) {

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        JSONObject json = null;
        try {

            String path = host
                    + properties.getProerties(context, "forget_password_url");

            HashMap<String, Object> params = UserManager.addCommon(context);
            params.put("username", username);
            params.put("callnumber", callNumber);
            params.put("sign", Signature.parse(context, params));


            InputStream is = HttpUtils.postByHttpClient(context,
                    "forgetPassword", path, params);
            String response = StreamUtils.read(is);
            json = new JSONObject(response);
            Print.out("forgetPassword==" + json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;

    }

    /**
     * 忽略修改密码
     *
     * @param username 用户名
     * @return
     */
    public JSONObject updatePasswordStatus(String username) {
        JSONObject json = null;

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        try {
            String path = host + properties.getProerties(context,
                    "ignore_change_url");

            HashMap<String, Object> params = UserManager.addCommon(context);
            params.put("username", username);
            params.put("sign", Signature.parse(context, params));


            InputStream is = HttpUtils.postByHttpClient(context,
                    "updatePasswordStatus", path, params);
            String response = StreamUtils.read(is);
            json = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;

    }

    /***
     * 获取保存的非第三方登录的用户名
     *
     * @return
     */
    public ArrayList<String> getSavaUserNames() {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        final Map<String, ?> map = preferences.getAll();
        Set<?> keys = map.keySet();
        Iterator<?> it = keys.iterator();
        ArrayList<String> names = new ArrayList<String>();
        while (it.hasNext()) {
            String key = (String) it.next();
            // Every value is cast to String, so a non-string entry in this file throws
            // ClassCastException. Only JSONException is caught below.
            String value = (String) map.get(key);
            JSONObject json;
            try {
                json = new JSONObject(value);
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    boolean isOauth = data.optBoolean("isOauth", false);
                    if (!isOauth)
                        names.add(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return names;
    }

    /***
     * 获取当前的用户名
     *
     * @param context
     * @return
     */
    public static String getCurrentName(Context context) {
        String name = "";
        SharedPreferences preferences = context.getSharedPreferences("autoname", Context.MODE_PRIVATE);
        if (preferences != null)
            name = preferences.getString("autoname", "");
        return name;
    }

    /***
     * 保存id和username
     *
     * @param user
     */
    public void saveUsernameByid(User user) {
        SharedPreferences preferences = context.getSharedPreferences("userid", Context.MODE_PRIVATE);

        User loggedInUser = UserDeclare.getUser(context);

        String username = loggedInUser.getUsername();
        if (username == null)
            return;

        String id = user.getUserid();

        Editor editor = preferences.edit();
        // A repeated id overwrites its earlier entry, so each id keeps only the last username
        // saved for it.
        editor.putString(id, username);
        editor.commit();

    }

    /***
     * 保存用户信息到xml
     *
     * @param json
     */
    public void saveDataToXML(JSONObject json, String username) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);

        Editor editor = preferences.edit();
        if (null == json || null == username || username.equals("")) {
            return;
        }

        final Map<String, ?> map = preferences.getAll();
        if (null == map) {
            return;
        }

        // 保存所有用户,再更新该用户
        Set<? extends Entry<String, ?>> entry = map.entrySet();
        Iterator<?> it = entry.iterator();
        // Every existing entry is copied back into the editor before the given user is put, so
        // other users survive the commit. The cast to String throws ClassCastException for any
        // non-string value.
        while (it.hasNext()) {
            Map.Entry mapItem = (Map.Entry) it.next();
            String key = (String) mapItem.getKey();
            String value = (String) mapItem.getValue();
            editor.putString(key, value);
        }

        editor.putString(username, json.toString());
        Print.out("saveDataToXML==保存了用户 " + username + "：" + json.toString());
        // commit writes synchronously and returns only after the data is on disk.
        editor.commit();

    }

    // 快速登录模块
    // 快速注册、是否绑定相关
    /**
     * 快速注册
     *
     * @return json
     */
    public JSONObject quickLogin() {
        JSONObject json = null;

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        try {
            String path = host + properties.getProerties(context,
                    "register_quick_url");

            HashMap<String, Object> params = UserManager.addCommon(context);
            params.put("sign", Signature.parse(context, params));

            InputStream is = HttpUtils.postByHttpClient(context,
                    "autoRegist", path, params);
            String response = StreamUtils.read(is);
            json = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /***
     * 保存快速登录的jsonData
     *
     * @param jsonDatas 快速登录的jsonData
     * @param isBinding 是否绑定
     */
    public void saveQuickLoginData(String jsonDatas, boolean isBinding) {

        SharedPreferences preferences = context.getSharedPreferences(QUICK_LOGIN_PATH,
                Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        if (jsonDatas != null)
            editor.putString(QUICK_LOGIN_KEY, jsonDatas);
        editor.putBoolean(QUICK_LOGIN_BINDING_KEY, isBinding);
        editor.commit();
    }

    /***
     * 获得快速登录信息
     *
     * @return
     */
    public HashMap<String, Object> getQuickLoginData() {

        SharedPreferences preferences = context.getSharedPreferences(
                QUICK_LOGIN_PATH, Context.MODE_PRIVATE);
        String jsonString = preferences.getString(QUICK_LOGIN_KEY, "");
        boolean isBinding = preferences.getBoolean(QUICK_LOGIN_BINDING_KEY,
                false);
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put(QUICK_LOGIN_KEY, jsonString);
        maps.put(QUICK_LOGIN_BINDING_KEY, isBinding);
        return maps;

    }

    /**
     * Builds the fields shared by every signed request: the platform, the device id, a timestamp
     * in seconds adjusted by a clock offset, the pvc resource, and the game name and channel from
     * the manifest meta-data.
     */
    public static HashMap<String, Object> addCommon(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        long lag = WebUtil.getAPISystemTime(context);
        // Seconds since the epoch plus the offset from WebUtil. For example, a device clock of
        // 4970 s with an offset of 30 gives "5000".
        long timestamp = System.currentTimeMillis() / 1000;
        if (lag != 0) {
            timestamp = timestamp + lag;
        }

        params.put("mobile", "android");
        params.put("phoneid", DeviceUtils.getPhoneId(context));
        params.put("timestamp", timestamp + "");
        params.put("pvc", context.getString(RHelper.getStringResIDByName(context, "com_game_pvc")));

        params.put("game", appInfo.metaData.getString("com_game_name"));
        if (appInfo != null) {
            String gameChannel = appInfo.metaData.getString("com_game_channel");
            // The first two characters of the meta-data channel are dropped. For example, "ab123"
            // becomes "123", while a value shorter than two characters makes substring throw.
            String channel = gameChannel.substring(2, gameChannel.length());
            params.put("channel", channel);
        }

        Print.out("游戏名：" + appInfo.metaData.getString("com_game_name"));
        return params;
    }

    /**
     * Blocking report of the currently chosen server. It reads the server id and login time from
     * UserDeclare's user and the name from getCurrentName, and only logs the response.
     */
    static void setServer(Context context) {

        PropertiesUtils properties = new PropertiesUtils();
        String serverUrl = host
                + properties.getProerties(context, "setServer_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserManager.addCommon(context));
        params.put("username", UserManager.getCurrentName(context));
        params.put("logintime", UserDeclare.getUser(context).getLogintime());
        params.put("serverid", UserDeclare.getUser(context).getServerid());
        params.put("sign", Signature.parse(context, params));

        InputStream is;
        try {
            is = HttpUtils.postByHttpClient(context,
                    "setServer", serverUrl, params);
            String response = WebUtil.read(is);

            Print.out("setServer==" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * @param context  上下文
     * @param serverid 服务器id
     * @param serverName 服务器name
     */
    public static void setServer(final Context context, String serverid, String serverName) {
        if (!CheckNetUtils.isNetworkConnected(context)) {
            Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_net")));
            return;
        }
        if (null == serverid) {
            return;
        }

        if (!UserDeclare.isLogin(context)) {
            return;
        }

        // Both the stored values and the in-memory user are updated before the thread starts, so
        // the background report reads the new server id.
        UserDeclare.setServerid(context, serverid);
        UserDeclare.setServerName(context, serverName);
        UserDeclare.getUser(context).setServerid(serverid);
        UserDeclare.getUser(context).setServerName(serverName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                setServer(context);
            }
        }).start();
    }

    /**
     * Blocking report of the current role. It sends the role id and name held by UserDeclare's
     * user, and the response is only logged.
     */
    static void setRole(Context context) {

        PropertiesUtils properties = new PropertiesUtils();
        String serverUrl = host
                + properties.getProerties(context, "setRole_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserManager.addCommon(context));
        params.put("username", UserManager.getCurrentName(context));
        params.put("logintime", UserDeclare.getUser(context).getLogintime());
        params.put("roleid", UserDeclare.getUser(context).getRoleid());
        params.put("rolename", UserDeclare.getUser(context).getRolename());
        params.put("sign", Signature.parse(context, params));


        InputStream is;
        try {
            is = HttpUtils.postByHttpClient(context,
                    "setRole", serverUrl, params);
            String response = WebUtil.read(is);
            Print.out("setRole==" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * @param context  上下文
     * @param roleid 角色id
     * @param rolename 角色name
     */
    public static void setRole(final Context context, String roleid, String rolename) {
        if (!CheckNetUtils.isNetworkConnected(context)) {
            Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_net")));
            return;
        }

        if (!UserDeclare.isLogin(context)) {
            return;
        }

        // Stored and in-memory role values are set first, because the background overload reads
        // them from UserDeclare's user.
        UserDeclare.setRole(context, rolename);
        UserDeclare.setRoleID(context, roleid);
        UserDeclare.getUser(context).setRoleid(roleid);
        UserDeclare.getUser(context).setRolename(rolename);
        new Thread(new Runnable() {
            @Override
            public void run() {
                setRole(context);
            }
        }).start();
    }

    /***
     * @description 根据用户名获取用户
     * @param context
     * @param username 用户名
     * @return
     */
    public User getUser(Context context, String username) {

        User user = null;
        try {
            SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            String userJsonStr = preferences.getString(username, "");
            if (userJsonStr.equals(""))
                return null;
            JSONObject userJson = new JSONObject(userJsonStr);
            user = parseJSON(userJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;

    }

    /***
     * @description 解析json数据data为用户模型
     * @param json
     * @return
     */
    public User parseJSON(JSONObject json) {
        User user = null;
        if (null != json) {
            user = new User();
            try {
                parseUser(json, user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /***
     * 解析json数据data为用户模型
     *
     * @return
     */
    public User parseJSON(String userjson) {
        User user = null;
        if (userjson != null) {
            user = new User();
            try {
                JSONObject json = new JSONObject(userjson);
                parseUser(json, user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * Reads the top-level "a", "message" and "code" fields. It fills the account fields from
     * "data" only when that field is present and non-empty.
     */
    private void parseUser(JSONObject json, User user) throws JSONException {
        user.setA(json.optString("a"));
        user.setMessage(json.optString("message"));
        user.setCode(json.optInt("code"));
        // optString yields "" for a missing "data", so the block below is skipped. A "data" object
        // is turned into text here and parsed again as JSON.
        String data = json.optString("data");

        if (null != data && !data.equals("")) {
            JSONObject jsonData = new JSONObject(data);

            user.setAccesstoken(jsonData.optString("accesstoken"));
            user.setAccount_status(jsonData.optInt("account_status"));
            user.setChannel(jsonData.optString("channel"));
            user.setLogintime(jsonData.optString("logintime"));
            user.setNickname(jsonData.optString("nickname"));
            user.setOpenuid(jsonData.optString("openuid"));
            user.setPassword(jsonData.optString("password"));
            user.setRoleid(jsonData.optString("roleid"));
            user.setRolename(jsonData.optString("rolename"));
            user.setServerid(jsonData.optString("serverid"));
            user.setSex(jsonData.optString("sex"));
            user.setSign(jsonData.optString("sign"));
            user.setUserid(jsonData.optString("userid"));
            user.setUsername(jsonData.optString("username"));
            user.setBind_username(jsonData.optString("bind_username"));
            user.setGame(jsonData.optString("game"));
            // The phone binding defaults to "0" when absent, while the other missing string fields
            // become "".
            user.setBind_phone(jsonData.optString("bind_phone", "0"));
            user.setIsBind(jsonData.optString("is_bind"));
            user.setOauth(jsonData.optBoolean("isOauth"));
        }
    }

    /***
     * @description 获取用户相关的参数
     * @return
     */
    public HashMap<String, Object> getUserParams() {
        User user = UserDeclare.getUser(context);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 取本地用户
        String username = UserManager.getCurrentName(context);
        User loginUser = getUser(context, username);
        if (loginUser != null) {
            Print.out("getUserParams==user.getUsername(): "
                    + loginUser.getUsername());
            params.put("username", loginUser.getUsername());
        } else {
            params.put("username", username);
        }
        params.put("accesstoken", user.getAccesstoken());
        params.put("nickname", user.getNickname());
        params.put("timestamp", user.getLogintime());

        return params;
    }

    /***
     * @description 验证是否可以被绑定
     * @param username
     * @param password
     * @param email
     * @return
     */
    public JSONObject bindingCheck(String username, String password,
                                   String email) {
        PropertiesUtils properties = new PropertiesUtils();
        String url = host
                + properties.getProerties(context, "bindingCheck_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserManager.addCommon(context));
        params.put("username", username);
        params.put("password", password);
        params.put("email", email);
        params.put("sign", Signature.parse(context, params));


        InputStream is;
        try {
            is = HttpUtils.postByHttpClient(context,
                    "bindingCheck", url, params);
            String response = WebUtil.read(is);
            return new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /***
     * @description 绑定快速登录帐号
     * @param username
     * @param password
     * @param oldusername
     * @return
     */
    public JSONObject bindingQuickLoginData(String username, String password,
                                            String oldusername) {
        PropertiesUtils properties = new PropertiesUtils();
        String url = host
                + properties.getProerties(context, "binding_account_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserManager.addCommon(context));
        params.put("username", username);
        params.put("password", password);
        params.put("oldusername", oldusername);
        params.put("sign", Signature.parse(context, params));


        InputStream is;
        try {
            is = HttpUtils.postByHttpClient(context,
                    "bindingAutoRegs", url, params);
            String response = WebUtil.read(is);
            Print.out("bindingQuickLoginData==" + response);
            return new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /***
     * @description 绑定已经有的普通账号
     * @param username
     * @param password
     * @param email
     * @param oldusername
     * @return
     */
    public JSONObject bindingAccount(String username, String password,
                                     String email, String oldusername) {
        PropertiesUtils properties = new PropertiesUtils();
        String url = host
                + properties.getProerties(context, "binding_account_url");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserManager.addCommon(context));
        params.put("username", username);
        params.put("password", password);
        params.put("email", email);
        params.put("oldusername", oldusername);
        params.put("sign", Signature.parse(context, params));


        InputStream is;
        try {
            is = HttpUtils.postByHttpClient(context, "bindingAccount",
                    url, params);
            String response = WebUtil.read(is);
            Print.out("bindingAccount==" + response);
            return new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /***
     * @description 心跳上报
     * @param note
     */
    public void heartbeatReporting(Note note) {
        PropertiesUtils properties = new PropertiesUtils();
        String path = host + properties.getProerties(context,
                "heartbeatReporting_url");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserManager.addCommon(context));
        params.put("username", note.getUsername());
        params.put("server", note.getServer());
        params.put("role", note.getRole());
        params.put("roleid", note.getRoleid());
        params.put("phonebrand", note.getPhonebrand());
        params.put("version", note.getVersion());
        params.put("resolution", note.getResolution());
        // The Note's state is sent under the name "status".
        params.put("status", note.getState());
        params.put("accesstoken", note.getAccesstoken());
        params.put("sign", Signature.parse(context, params));


        InputStream is;
        try {
            is = HttpUtils.postByHttpClient(context,
                    "heartbeatReporting", path, params);
            String response = WebUtil.read(is);
            Print.out("heartbeatReporting==" + (response != null ? response : "null"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * @description 请求的配置参数，后台存在这里
     * @return
     */
    public String getSdkRuntimeConf() {
        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        PropertiesUtils properties = new PropertiesUtils();
        String path = host + properties.getProerties(context,
                "getSdkRuntimeConf_url");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserManager.addCommon(context));
        params.put("sign", Signature.parse(context, params));


        InputStream is;
        try {
            is = HttpUtils.postByHttpClient(context,
                    "getSdkRuntimeConf", path, params);
            return WebUtil.read(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * @description 解析cof.json
     * @param cof
     */
    public void parseCof(String cof) {

        if (cof == null || cof.equals("")) {
            return;
        }

        Editor ed = context.getSharedPreferences("cof", Context.MODE_PRIVATE).edit();
        try {
            JSONObject json = new JSONObject(cof);

            // A missing "data" field makes getString throw. The catch then skips every write
            // below, and the finally still commits the empty editor.
            JSONObject dataJSON = new JSONObject(json.getString("data"));

            String sessionid = dataJSON.optString("session_id");
            // The session id is written only when present, so an empty value keeps the one saved
            // earlier.
            if (!sessionid.equals(""))
                ed.putString("session_id", sessionid);
            String logger = dataJSON.optString("logger");
            // Only the exact string "1" turns logging on. Any other value, including a missing
            // field, turns it off, both in storage and immediately in Print.
            if ("1".equals(logger)) {
                ed.putBoolean("logger", true);
                Print.setIsAcceptPrint(true);
            } else {
                ed.putBoolean("logger", false);
                Print.setIsAcceptPrint(false);
            }

            //获得服务端传过来的timestamp(单位：秒)，存放到本地,如果没有，则不处理
            String str_timestamp = dataJSON.optString("timestamp");
            // Saves the server-minus-device difference in seconds. For example, a server time of
            // 5000 with a device time of 4970 stores 30. A non-numeric value makes Long.valueOf
            // throw, which skips the remaining fields.
            if (!str_timestamp.equals("") && !"null".equals(str_timestamp)) {
                Print.out("timestamp: " + str_timestamp);
                long timestamp = Long.valueOf(str_timestamp);
                long now = System.currentTimeMillis() / 1000;                  //当前秒
                long lag = timestamp - now;                                     //服务端时间与本手机时间的差
                Print.out("服务端时间：" + timestamp);
                Print.out("本手机时间：" + now);
                Print.out("保存时差：" + lag);
                ed.putLong("lag", lag); //保存服务端与本地时间的时差(秒)
            }
            ed.putString("payment", dataJSON.optString("payment"));
            String str_heartbeat_frequency = dataJSON.optString("heartbeat_frequency");
            // The heartbeat frequency is overwritten only by a non-empty value, so an earlier
            // setting survives a reply without it.
            if (!str_heartbeat_frequency.equals("")) {
                ed.putString("heartbeat_frequency", str_heartbeat_frequency);
            }

            // These keys are written unconditionally, so a field missing from the reply replaces
            // any earlier value with "".
            ed.putString("fb_site", dataJSON.optString("fb_site"));
            ed.putString("agreement_site", dataJSON.optString("agreement_site"));
            ed.putString("service_qq", dataJSON.optString("service_qq"));
            ed.putString("service_email", dataJSON.optString("service_email"));
            ed.putString("official_site", dataJSON.optString("official_site"));
            ed.putString("service_tel", dataJSON.optString("service_tel"));

            ed.putString("setNotification", dataJSON.optString("setNotification"));
            ed.putString("setTitle", dataJSON.optString("setTitle"));
            ed.putString("setTitleUrl", dataJSON.optString("setTitleUrl"));
            ed.putString("setText", dataJSON.optString("setText"));
            ed.putString("setUrl", dataJSON.optString("setUrl"));


            // Missing "isration" defaults to "0", which stores false.
            String str_isration = dataJSON.optString("isration", "0");
            Print.out("isRation==" + str_isration);
            if ("1".equals(str_isration)) {
                ed.putBoolean("isRation", true);
            } else {
                ed.putBoolean("isRation", false);
            }

            ed.putString("visible_float", dataJSON.optString("visible_float"));


            String str_push_adv = dataJSON.optString("push_adv");
            Print.out("str_push_adv==" + str_push_adv);
            if (null != str_push_adv && !"".equals(str_push_adv)) {
                JSONArray array = new JSONArray(str_push_adv);
                // Each element writes to the same two keys, so only the last element's image and
                // link remain. For example, with three entries the values of index 2 are kept.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject imagesJSON = array.getJSONObject(i);
                    ed.putString("image", imagesJSON.optString("image"));
                    ed.putString("android_link", imagesJSON.optString("android_link"));
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ed.commit();
        }
    }

    /***
     * @description 根据key获取保存的配置
     * @return
     */
    public String getConfByKey(String key) {
        SharedPreferences sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * @description 获取充值记录
     * @throws Exception
     */
    public ArrayList<HashMap<String, Object>> getDepositsRecord() throws Exception {
        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        ArrayList<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();
        host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));

        String url = host
                + properties.getProerties(context, "deposits_url");

        HashMap<String, Object> params = UserManager.addCommon(context);
        params.put("username", UserManager.getCurrentName(context));
        params.put("sign", Signature.parse(context, params));


        InputStream is = HttpUtils.postByHttpClient(context,
                "payRecord", url, params);
        String response = StreamUtils.read(is);

        if (response == null || response.equals("")) {
            return null;
        }

        JSONObject jo = new JSONObject(response);
        String data = jo.optString("data", "");
        if (data.equals("[]") || data.equals("") || "null".equals(data) || data == null) {
            return null;
        }
        // Each array item becomes one map. For example, an item's "paycode" is stored as
        // "deposit_record_way" and a missing field as "". A "data" value that is an object rather
        // than an array makes getJSONArray throw.
        JSONArray array = jo.getJSONArray("data");
        int length = array.length();

        for (int i = 0; i < length; i++) {
            JSONObject item = array.getJSONObject(i);
            HashMap<String, Object> record = new HashMap<String, Object>();
            record.put("deposit_record_game", item.optString("game", ""));
            record.put("deposit_record_way", item.optString("paycode", ""));
            record.put("deposit_record_gold", item.optString("gold", ""));
            record.put("deposit_record_money", item.optString("money", ""));
            record.put("deposit_record_time", item.optString("time", ""));
            records.add(record);
        }
        return records;

    }

    /***
     * @description 上报网络错误
     * @return
     */
    public String networkerror(NetworkError request) {

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        PropertiesUtils properties = new PropertiesUtils();
        String path = host + properties.getProerties(context,
                "networkerror_url");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(UserManager.addCommon(context));
        params.put("time", request.ntime);
        params.put("action", request.naction);
        params.put("code", request.ncode);
        params.put("status", request.nstatus);
        params.put("sign", Signature.parse(context, params));


        InputStream is;
        try {
            is = HttpUtils.postByHttpClient(context,
                    "catchNetworkError", path, params);
            String response = WebUtil.read(is);
            Print.out("networkerror==" + (response != null ? response
                    : "null"));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 设置排行
     *
     * @param context
     * @param rank
     * @throws Exception
     */
    public static void setRank(final Context context, final String rank) throws Exception {
        new Thread() {
            public void run() {
                try {
                    PropertiesUtils properties = new PropertiesUtils();
                    String url = host + properties.getProerties(context, "rank_url");
                    HashMap<String, Object> params = UserManager.addCommon(context);
                    params.put("rank", rank);
                    params.put("username", UserManager.getCurrentName(context));
                    params.put("sign", Signature.parse(context, params));
                    HttpUtils.postByHttpClient(context, "submitRank", url, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("submitRank异常");
                }
            }
        }.start();
    }

    /***
     * 判断字符串是否为null或者为""
     *
     * @param str
     * @return
     */
    public boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    /***
     * 找回密码
     *
     * @param username
     * @param callnumber
     * @return
     */
    public JSONObject findPassword(String username, String callnumber) {

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        if (isEmpty(callnumber))
            return null;
        host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));
        String url = host
                + properties
                .getProerties(context, "forget_password_url");

        HashMap<String, Object> params = UserManager.addCommon(context);
        params.put("callnumber", callnumber);
        params.put("username", username);
        params.put("sign", Signature.parse(context, params));

        try {
            InputStream is = HttpUtils.postByHttpClient(context,
                    "findPasswordError", url, params);
            String contentString = StreamUtils.read(is);
            return new JSONObject(contentString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /***
     * 获取短信验证码
     *
     * @param phoneNum
     * @return
     * @throws Exception
     */
    public JSONObject getSmsCode(String phoneNum) throws Exception {

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        if (isEmpty(phoneNum))
            return null;
        host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));

        String url = host
                + properties
                .getProerties(context, "get_sms_code_url");

        HashMap<String, Object> params = UserManager.addCommon(context);
        params.put("phoneNum", phoneNum);
        params.put("username", getCurrentName(context));
        params.put("sign", Signature.parse(context, params));

        InputStream is = HttpUtils.postByHttpClient(context,
                "getSmsCodeError", url, params);
        String contentString = StreamUtils.read(is);
        return new JSONObject(contentString);
    }

    /**
     * In the shown code this builds the same request as getSmsCode, with the same URL key, fields
     * and request tag.
     */
    public JSONObject getSmsCodeForRegister(String phoneNum) throws Exception {

        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (handler != null) handler.post(noNetworkToast);
            return null;
        }

        if (isEmpty(phoneNum))
            return null;
        host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));

        String url = host
                + properties
                .getProerties(context, "get_sms_code_url");
        HashMap<String, Object> params = UserManager.addCommon(context);
        params.put("phoneNum", phoneNum);
        params.put("username", getCurrentName(context));
        params.put("sign", Signature.parse(context, params));

        InputStream is = HttpUtils.postByHttpClient(context,
                "getSmsCodeError", url, params);
        String contentString = StreamUtils.read(is);
        return new JSONObject(contentString);
    }

    /***
     * 验证短信验证码
     *
     * @param phoneNum
     * @param veriCode
     * @return
     * @throws Exception
     */
    public JSONObject valSmsCode(String phoneNum, String veriCode)
            throws Exception {

        host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));

        String url = host
                + properties
                .getProerties(context, "val_sms_code_url");
        HashMap<String, Object> params = UserManager.addCommon(context);
        params.put("phoneNum", phoneNum);
        params.put("veriCode", veriCode);
        params.put("username", getCurrentName(context));
        // Printed before "sign" is added, so the output shows every signed field except the
        // signature itself.
        System.out.println("params:" + params);
        params.put("sign", Signature.parse(context, params));

        InputStream is = HttpUtils.postByHttpClient(context,
                "valSmsCode", url, params);
        String contentString = StreamUtils.read(is);
        return new JSONObject(contentString);

    }

    /***
     * 注册界面验证短信验证码
     *
     * @param phoneNum
     * @param veriCode
     * @return
     * @throws Exception
     */
    public JSONObject valSmsCodeForRegister(String phoneNum, String veriCode)
            throws Exception {

        host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));

        String url = host
                + properties
                .getProerties(context, "val_sms_code_url");
        HashMap<String, Object> params = UserManager.addCommon(context);
        params.put("phoneNum", phoneNum);
        params.put("veriCode", veriCode);
        params.put("username", phoneNum);
        params.put("sign", Signature.parse(context, params));

        InputStream is = HttpUtils.postByHttpClient(context,
                "valSmsCode", url, params);
        String contentString = StreamUtils.read(is);
        return new JSONObject(contentString);

    }

    /**
     * Reports a share under the given alias for the current username. The response is ignored, and
     * errors are only printed.
     */
    public void submitShareSuccess(String alias) {

        host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));

        String url = host + properties.getProerties(context,
                "share_record_url");

        HashMap<String, Object> params = UserManager.addCommon(context);
        params.put("alias", alias);
        params.put("username", UserManager.getCurrentName(context));
        params.put("sign", Signature.parse(context, params));

        try {
            HttpUtils.postByHttpClient(context,
                    "SubmitShareSuccess", url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Overload of openLogin that sends openid, openinfo and type under those names, unlike the
     * five-argument form's openuid and openidinfo fields, to the same URL key. There is no
     * connectivity check, and it returns null on failure.
     */
    public JSONObject openLogin(String openid, String openinfo, String type) {


        host = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));

        String url = host
                + properties
                .getProerties(context, "openid_url");
        System.out.println("openLogin---url---:" + url);
        HashMap<String, Object> params = UserManager.addCommon(context);
        params.put("openid", openid);
        params.put("openinfo", openinfo);
        params.put("type", type);
        params.put("sign", Signature.parse(context, params));

        try {
            InputStream is = HttpUtils.postByHttpClient(context,
                    "openLogin", url, params);
            String contentString = StreamUtils.read(is);
            return new JSONObject(contentString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
