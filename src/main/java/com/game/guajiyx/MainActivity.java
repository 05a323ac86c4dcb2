/*
 * Single activity hosting the game behind an SDK login. initView shows a login background and a
 * button. A tap initialises QYManager, a successful init starts the SDK login, and a successful
 * login builds the game URL from the returned user id, timestamp, platform id and signature and
 * loads it into the web view. Lifecycle events are forwarded to QYManager and the web view. The
 * back key and back press ask the SDK to exit, and the success callback for that exit destroys the
 * SDK and kills the process. System UI is kept full screen, and the immersive flags are re-applied
 * whenever the window gains focus.
 */
package com.game.guajiyx;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.game.guajiyx.utils.GameResourceUtil;
import com.game.guajiyx.utils.MyRelativeLayout;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.utils.LogUtil;
import com.tencent.smtt.sdk.WebView;

public class MainActivity extends AppCompatActivity {
    private long exitTime = 0;
    /**
     * Looked up in initWebview from the inflated layout and kept hidden until onLogin runs.
     */
    private WebView mH5GameWebView;
    public static int NETWORK_ACTIVITY_BACK = 9999;

    private TextView mLoadingText;

    private MyRelativeLayout root_view;
    private Button btn_lg;

    private void getGameUrl() {
        Log.e("", "H5GameActivity getGameUrl");
    }

    /**
     * 初始化布局
     */
    private void initView() {
        Log.e("", "H5GameActivity initView");

        // From API 28, content is laid out behind the status bar and the status bar is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // android 9.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        ScreenView(this);
        hideBottomUIMenu();
        root_view = findViewById(GameResourceUtil.getId(this, "root_view"));//背景
        // The layout and view ids are resolved by name through GameResourceUtil rather than
        // through generated R fields.
        setContentView(GameResourceUtil.getLayoutId(this, "activity_main"));
        findViewById(GameResourceUtil.getId(this, "root_view")).setFitsSystemWindows(true);
        // This login_bg background is later made fully transparent by onLogin.
        findViewById(GameResourceUtil.getId(this, "root_view")).setBackgroundResource(GameResourceUtil.getDrawableId(this, "login_bg"));
        btn_lg = findViewById(GameResourceUtil.getId(this, "btn_lg"));
        // The button is the only way into initSDK; initListener attaches its handler.
        btn_lg.setVisibility(View.VISIBLE);
    }

    private void initWebview() {
        // Must run after initView's setContentView, because mir_wv_h5 exists only in the inflated
        // layout.
        mH5GameWebView = findViewById(GameResourceUtil.getId(this, "mir_wv_h5"));
        mH5GameWebView.setVisibility(View.GONE);
        // Adds a bridge named QYSDK. If the layout holds an H5GameWebView, the page also keeps the
        // H5GameAndroid bridge that its constructor registered.
        mH5GameWebView.addJavascriptInterface(new QYSDK(), "QYSDK");//为webview添加js接口
    }

    /**
     * 隐藏底部虚拟标签栏
     */
    protected void hideBottomUIMenu() {
        Log.e("", "H5GameActivity hideBottomUIMenu");
        //隐藏虚拟按键, 并且全屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // Below API 19 immersive sticky mode does not exist, so only the navigation bar is
            // hidden.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // The current flags are read and ORed with the new ones, so flags already set, such as
            // the fullscreen flags from initView, are kept.
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            getStatusBarHeight(this);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen named status_bar_height. An id of 0 means it was not found,
        // and the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Converts the dimension to whole pixels for the current display.
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.println(Log.DEBUG, "22222", String.valueOf(resourceId));
        Log.println(Log.DEBUG, "22222", String.valueOf(result));
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("", "H5GameActivity onActivityResult");

        // Every result is also forwarded to the SDK, after the framework has handled it.
        QYManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("", "H5GameActivity onConfigurationChanged");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which initView calls. Requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.e("", "H5GameActivity onCreate");

        // Order matters: initView inflates the layout, initWebview looks up the web view in it,
        // and initListener needs the btn_lg found by initView.
        initView();
        initWebview();
        initListener();
    }

    private void initListener() {
        btn_lg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the button first means one tap starts initialisation once; a second tap
                // is not possible.
                btn_lg.setVisibility(View.GONE);
                initSDK();
            }
        });
    }

    /**
     * 初始化SDK
     */
    private void initSDK() {
        SdkInitInfo initInfo = new SdkInitInfo();
        initInfo.setmCtx(this);
        // The SDK is always initialised in debug mode here.
        initInfo.setDebugModle(true);
        SDKListener listener = new SDKListener() {
            private String loginParamStr;
            private String account;
            // Set only by a successful onInit. onLoginRsp reads it just to log.
            private boolean h5Init;

            @Override
            public void onInit(int code) {
                // Code 0 means init succeeded, and only then is login requested. The login result
                // arrives in onLogin.
                if (code == 0) {
                    h5Init = true;
                    Log.d("[微端][安卓]init: ", "h5初始化完成");
                    System.out.print("[微端][安卓]init: h5初始化完成");
                    QYManager.getInstace().login();

                } else {
                    // If onLoginRsp has not run, loginParamStr is null, and String.valueOf logs
                    // the text "null".
                    Log.e(code + "\n初始化失败", String.valueOf(loginParamStr));
                }
            }

            public void onLoginRsp(String param) {
                // Kept so the failure log in onInit can show it.
                loginParamStr = param;
                if (!h5Init) {
                    Log.d("[微端][安卓]重点", "sdk登录完成，但H5没初始化");
                }

            }

            @Override
            public void onLogin(Object info, int code) {
                // The web view is made visible on every login result, whether it succeeded or not.
                mH5GameWebView.setVisibility(View.VISIBLE);
                if (code == 0) {
                    // Alpha 0 makes the login_bg background fully transparent behind the web view.
                    findViewById(GameResourceUtil.getId(MainActivity.this, "root_view")).getBackground().setAlpha(0);
                    CallbackInfo callbackInfo = (CallbackInfo) info;
                    String userId = callbackInfo.userId;
                    String sign = callbackInfo.sign;
                    String timestamp = callbackInfo.timestamp;
                    String platfromId = callbackInfo.platfromId;
                    // The base URL ends in "?", so the fields form its query string and are
                    // appended as given, without encoding. For example, userId 42, timestamp 1000,
                    // platfromId 7 and sign abc give base +
                    // "userId=42&timestamp=1000&platfromId=7&sign=abc".
                    String url = Constant.mGameUrl + "userId=" + userId + "&timestamp=" + timestamp + "&platfromId=" + platfromId + "&sign=" + sign;
                    Log.d("url++++", url);
                    mH5GameWebView.loadUrl(url);

                } else {
                    // On failure, info is only logged and no page is loaded.
                    Log.d("callbackInfo\n", info.toString());
                }
            }

            @Override
            public void onLogout(int code) {
            }

            /**
             * 退出sdk
             * @param code
             */
            @Override
            public void onExit(int code) {
                LogUtil.log("exitcode:" + code);
                // Any code other than 0 leaves the app running.
                if (code == 0) {//退出成功，或者直接退出
                    QYManager.getInstace().sdkDestroy();
                    // Killing the process skips onDestroy, so the SDK is destroyed on the line
                    // before.
                    Process.killProcess(Process.myPid());
                }
            }

            @Override
            public void onPay(int code) {
                // The payment result is only logged; the page is not told.
                if (code == 0) {
                    Log.e(code + "\n支付刷新成功", "支付刷新成功");
                } else {
                    Log.e(code + "\n支付刷新失败", "支付刷新失败");
                }
            }

        };
        // Every callback in the listener above is driven by the SDK after this call.
        QYManager.getInstace().init(initInfo, listener);
    }

    private static String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.VIBRATE,//震动权限
            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_TASKS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_SETTINGS, Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_SETTINGS, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECEIVE_SMS};
    /**
     * Must be set before a request with code 0x0005 returns, because the handler below iterates
     * over it.
     */
    private String[] denied;

    /**
     * 获取权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For each entry in denied, the returned permissions are scanned for a match, and that
        // scan stops at the first match that was not granted. The outcome is only logged.
        if (requestCode == 0x0005) {
            for (int i = 0; i < denied.length; i++) {
                String per = denied[i];
                LogUtil.log("----- onRequestPermissionsResult 0 ---");
                for (int m = 0; m < permissions.length; m++) {
                    LogUtil.log("----- onRequestPermissionsResult 1 ---");
                    if (permissions[m].equals(per)) {
                        LogUtil.log("----- onRequestPermissionsResult 2 ---");
                        if (grantResults[m] != PackageManager.PERMISSION_GRANTED) {
                            LogUtil.log("----- onRequestPermissionsResult 3 ---");
                            break;
                        }
                    }
                }
            }
        }
        // The superclass runs for every request code, including 0x0005.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("", "H5GameActivity onDestroy");
        // The SDK is destroyed before the web view, and System.exit then ends the whole process.
        QYManager.getInstace().sdkDestroy();
        mH5GameWebView.destroy();
        System.exit(0);//退出整个应用 杀死应用进程
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("", "H5GameActivity onNewIntent");
        QYManager.getInstace().onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("", "H5GameActivity onPause");
        QYManager.getInstace().onPause(this);
        // isInit is static and starts at IS_NOT_INIT (0). The posted runnable only logs the script
        // name, on the UI thread after any work already queued.
        if (isInit == INIT_SUCCESS) {
            mH5GameWebView.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("", "javascript:mir_on_pause()");
                }
            });
        }
        // The web view is paused on every onPause, whatever isInit holds.
        mH5GameWebView.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("", "H5GameActivity onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("", "H5GameActivity onResume");
        QYManager.getInstace().onResume(this);
        // Same gate as onPause: the runnable is posted only when isInit equals INIT_SUCCESS.
        if (isInit == INIT_SUCCESS) {
            mH5GameWebView.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("", "javascript:mir_on_resume()");
                }
            });
        }
        mH5GameWebView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("", "H5GameActivity onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("", "H5GameActivity onStart");
        QYManager.getInstace().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("", "H5GameActivity onStop");
        QYManager.getInstace().onStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus change, and NavigationBarStatusBar re-applies the flags only when
        // focus is gained, such as after a dialog closes.
        NavigationBarStatusBar(this, hasFocus);
        ScreenView(this);
    }

    //设置隐藏状态栏和虚拟按键
    public static void NavigationBarStatusBar(Activity activity, boolean hasFocus) {
        // Losing focus changes nothing. On gaining focus, the flags keep the layout stable, draw
        // content behind both bars, hide both bars and use sticky immersive mode.
        if (hasFocus) {// 判断是否获得焦点
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    private void ScreenView(Activity activity) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so an SDK exit request replaces the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  //判断系统物理键盘"回退键"
            QYManager.getInstace().sdkExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the SDK is asked to exit.
        super.onBackPressed();
        QYManager.getInstace().sdkExit();
    }

    /**
     * These are the values isInit can hold. onPause and onResume act only on INIT_SUCCESS.
     */
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 2;
    public static final int IS_NOT_INIT = 0;
    public static int isInit;
}
