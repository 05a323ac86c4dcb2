/*
 * Drives the SDK's account screen. One inflated layout holds the login, username registration,
 * phone registration, password recovery, phone binding and customer-service panels, and the
 * activity shows one panel at a time by changing visibility. Clicks go through onClick, which
 * checks the input and starts a worker thread for each account request. Each worker turns the
 * server JSON into a User or Reslut and posts a coded Message to LoginHandler on the main thread,
 * which switches panels, shows text, or hands the user to the static callback and finishes. On
 * creation, saved accounts are loaded and the runtime configuration is fetched in parallel, and
 * the shared loading dialog closes once both volatile flags are set; loginType and registerType
 * decide whether the login and register buttons send typed credentials or reuse a stored account.
 */
package com.welnoTec.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnoTec.gamesdk.adapter.UserListAdapter;
import com.welnoTec.gamesdk.drawableCache.ImageLoader;
import com.welnoTec.gamesdk.entity.CustomerService;
import com.welnoTec.gamesdk.entity.Reslut;
import com.welnoTec.gamesdk.entity.SmsCodeResult;
import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.interfa.ITopSDKEventsListener;
import com.welnoTec.gamesdk.log.Print;
import com.welnoTec.gamesdk.manager.OtherManager;
import com.welnoTec.gamesdk.manager.UserManager;
import com.welnoTec.gamesdk.util.ActivityUtil;
import com.welnoTec.gamesdk.util.DeviceUtils;
import com.welnoTec.gamesdk.util.DialogUtil;
import com.welnoTec.gamesdk.util.FileUtils;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.SDCardUtil;
import com.welnoTec.gamesdk.util.ScreenSetting;
import com.welnoTec.gamesdk.util.SharePreUtil;
import com.welnoTec.gamesdk.util.StringUtil;
import com.welnoTec.gamesdk.util.Toasts;
import com.welnoTec.gamesdk.util.ValidateUtil;
import com.welnoTec.gamesdk.view.BindingPhoneLayoutModel;
import com.welnoTec.gamesdk.view.CustomerServiceLayoutModel;
import com.welnoTec.gamesdk.view.FindPasswordLayoutModel;
import com.welnoTec.gamesdk.view.LoginLayoutModel;
import com.welnoTec.gamesdk.view.RegisterByPhoneLayoutModel;
import com.welnoTec.gamesdk.view.RegisterLayoutModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * Tag for the quick-login log line, which records only the result code.
     */
    protected static final String TAG = "LoginActivity";
    public static final String CONFIG = "config";
    public static final String HEAD_URL = "deposit_head_url";
    public static final String PARAMS = "params";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String SCOPE_USERINFO = "get_simple_userinfo,add_topic";
    public static final String URL = "customer_url";
    /** 账号输入框字体大小 */
    public static final float input_textsize = 24.96f;
    /** 按钮字体大小 */
    public static final float button_textsize = 28.76f;
    public static final float textsize3 = 22;
    public static final float title_textsize = 30;
    /**
     * Message codes from the phone-binding worker: BINDING_RESULT carries a Reslut in obj,
     * BINDING_EXCEPTION carries a plain text.
     */
    protected static final int BINDING_RESULT = 0x30;
    protected static final int BINDING_EXCEPTION = 0x32;
    /**
     * Server code that bingdingQuickLoginRequest treats as a completed binding of the quick-login
     * account.
     */
    public static final int BINGDING_SUCCESS = 0x0d;
    protected static final int OPENLOGINSUCCESS = 15;
    /**
     * Request code checked in onActivityResult to reopen the password-recovery panel when another
     * activity returns.
     */
    private static final int FIND_CUSTOMER_REQUEST_CODE = 8;
    /** 回到登录界面 */
    private static final int FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE = 16;

    /**
     * Message codes used by the phone-registration worker: SENDCODERESULT carries a Reslut to
     * show, and SENDCODESUCCESS carries a map with the new username and password for register().
     */
    protected static final int SENDCODERESULT = 0x80;
    protected static final int SENDCODESUCCESS = 0x81;
    protected static final int SENDOAUTHRESULT = 0x85;
    /**
     * Posted by loadUser when neither preferences nor the SD card hold an account; the handler has
     * no case for it, so its only effect is the dialog dismissal that every message gets.
     */
    protected static final int EMPTY_USER_LIST = 153;
    /**
     * Message code for a failed password or stored-account login, a failed binding, or a failed
     * quick login via LOGIN_AUTO_SUCCESS; it has the same value as QUICK_LOGIN_SUCCESS and
     * REGIST_SUCCESS, which are server codes and not message codes.
     */
    private static final int QUICK_LOGIN = 2;

    private static final int REGISET_OF_USER = 3;

    /**
     * Values of loginType: PASSWORD_TYPE sends the typed name and password, SIGN_TYPE logs in
     * again with the stored account whose name the field shows. PASSWORD_TYPE is also one of the
     * values of registerType.
     */
    private static final int SIGN_TYPE = 1;
    private static final int PASSWORD_TYPE = 0;
    /**
     * Used both as the server code expected from a stored-account login and as the message code
     * for a failed registration or quick login; the handler shows the user's message for it.
     */
    private static final int LOGIN_AUTO_SUCCESS = 5;
    /**
     * Message code for a completed login, and also the server code a password login must return to
     * count as success.
     */
    public static final int LOGIN_SUCCESS = 1;
    /** 快速登录的code */
    public static final int QUICK_LOGIN_SUCCESS = 2;
    /**
     * Set by the static login method before the activity starts and read when a login or binding
     * completes to hand the user back; being static, it stays set for the process and the latest
     * caller replaces the previous one.
     */
    private static ITopSDKEventsListener lastCallBack;
    /**
     * Message codes for SMS requests; getVerificationCode and forgetPassword both post them, with
     * the failure text in obj.
     */
    private static final int GET_SMSCODE_FAILED = 33;
    private static final int GET_SMSCODE_SUCCESS = 32;
    /**
     * Server code that register() treats as a completed registration.
     */
    private static final int REGIST_SUCCESS = 2;

    /**
     * Request code given to the static login method; it is passed back to the callback as the
     * event code, not to setResult.
     */
    private static int resultCode;
    Context context;
    DialogUtil dialogUtil;
    Button btn_login_showList;
    /** 登录按钮 */
    Button btn_login;
    /** 快速注册 */
    Button btn_to_register;
    /** 用户输入密码imageview */
    Button btn_login_password_icon;
    Button btn_login_user_icon;
    /** 客服按钮-登录 */
    Button btn_login_customer;
    RelativeLayout ll_register;
    /** 登录界面 */
    RelativeLayout ll_login;

    RelativeLayout ll_customer;
    /** 忘记密码 */
    RelativeLayout ll_findpass;

    /** 账号输入框 */
    EditText et_login_input_username;
    /** 密码输入框 */
    EditText et_login_input_pass;

    EditText et_register_input_username;
    EditText et_register_input_pass;
    Button btn_login_showList_click;

    /**
     * 登陆是否记住密码
     */
    CheckBox cb_remember_password;

    /**
     * 注册 是否同意协议
     */
    CheckBox cb_register_agreement;

    /**
     * 返回 登录按钮
     */
    private TextView text_back2login;
    /**
     * 返回 登录按钮
     */
    private TextView text_registerp_back2login;

    /**
     * Built in init with this activity's handler, so each onCreate replaces the shared instance;
     * workers in register and getSdkRuntimeConf create their own instances instead.
     */
    static UserManager userManager;

    /** 忘记密码 */
    Button btn_login_losspassword_click;
    Button btn_login_losspassword;
    Button btn_login_findpass;

    Button btn_register;
    Button btn_register_back;

    EditText et_findpass_input_username;
    EditText et_findpass_input_phone;
    Button btn_findpass_ok;
    Button btn_findpass_back;
    Button btn_findpass_customer;

    /** 绑定手机 */
    RelativeLayout ll_binding_phone;

    EditText et_binding_phone_input_sms;
    EditText et_binding_phone_input_phone;

    Button btn_binding_phone_binding;

    Button btn_binding_phone_latter;

    /** 发送验证码 */
    Button btn_binding_phone_send_sms;

    RelativeLayout rl_customer_root;
    TextView tv_customer_talk_to;
    TextView tv_customer_email;
    TextView tv_customer_visit_web;
    TextView tv_customer_number;
    TextView tv_to_findpass;

    CustomerService customerService;

    /**
     * 返回按钮(客服)
     */
    Button btn_customer_back;

    View v_user_list_input_username_background;
    ListView lv_userlist;

    AlertDialog alertDialog;

    /**
     * activity 是否运行
     */
    public static boolean isActivity;

    /**
     * Account names for the dropdown. loadUser fills it on its worker thread, and onItemClick and
     * the dropdown button read it on the main thread after the posted runnable has run.
     */
    ArrayList<String> names;
    String listName;
    private Boolean isOnclick = false;
    /**
     * Last-used account name found by loadUser; it is shown in the name field only if it is also
     * in names.
     */
    String currentname;
    /**
     * Name actually put into the login field by loadUser.
     */
    String shownName;

    SharePreUtil mSharePreUtil;

    private UserListAdapter adapter;
    /**
     * Records whether the customer-service panel was opened from password recovery, so that its
     * back button and the back key return there rather than to login.
     */
    boolean isFindpass2Customer = false;

    RelativeLayout ll_register_by_phone;
    /**
     * 通过手机号注册界面各组建<br/>
     * -返回
     */
    Button btn_registerbp_back;
    TextView text_registerbp_back2login;
    /**
     * 通过手机号注册界面各组建<br/>
     * -手机号
     */
    EditText et_registerbp_phone;
    /**
     * 通过手机号注册界面各组建<br/>
     * -验证码
     */
    EditText et_registerbp_input_sms;
    /**
     * 通过手机号注册界面各组建<br/>
     * -密码
     */
    EditText et_registerbp_input_pass;
    /**
     * 通过手机号注册界面各组建<br/>
     * -注册按钮
     */
    Button btn_registerbp_confirm;
    /**
     * 通过手机号注册界面各组建<br/>
     * -发短信按钮
     */
    Button btn_registerbp_send_sms;
    /**
     * 通过手机号注册界面各组建<br/>
     * -返回通过用户名注册按钮
     */
    Button btn_registerbp_by_username;
    /**
     * 通过手机号注册界面各组建<br/>
     * -通过手机号注册按钮
     */
    Button btn_register_by_phone;

    ImageLoader imageLoader;

    /**
     * Created in loadUser and reused by loginBySign and loginResult to read and write account JSON
     * on external storage.
     */
    SDCardUtil sdCardUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must come first: setupView reads mSharePreUtil and addListener relies on the
        // widgets setupView copies out.
        init();

        setupView();

        addListener();

        // Registers this activity under a fixed key with the SDK's activity registry.
        ActivityUtil.getInstance().addActivity("loginactivity", this);
        start = System.currentTimeMillis();

        // getSdkRuntimeConf and loadUser both show the loading dialog and work on their own
        // threads; whichever one finishes second sees both flags set and closes it.
        getSdkRuntimeConf();

        loadUser();
    }

    /**
     * handler is a field initializer, so it already exists when init gives it to the shared
     * UserManager.
     */
    private void init() {
        context = this;
        dialogUtil = new DialogUtil(context);
        userManager = new UserManager(context, handler);
        mSharePreUtil = new SharePreUtil(context);
        imageLoader = new ImageLoader(context);
        isActivity = true;
        // Screen helper is initialised once per creation, before the layout models below measure
        // anything.
        ScreenSetting.init(context);
    }

    private void setupView() {
        // The layout contains all six panels; each set…View method below wraps one panel in its
        // layout model, which sizes it for the display metrics, and copies out the widgets this
        // activity uses.
        int loginId = findLayoutIdByName("pgame_sdk_activity_login");
        setContentView(loginId);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Prints the display size to standard output for debugging.
        System.out.println("H:" + metrics.heightPixels + "  W" + metrics.widthPixels);

        setLoginView(metrics);

        setRegisterByPhoneView(metrics);

        setRegisterView(metrics);

        setFindPasswordView(metrics);

        setBindingPhoneView(metrics);

        setCustomerServiceView(metrics);

    }

    private void setLoginView(DisplayMetrics metrics) {
        ll_login = findViewByName("ll_login");
        // If the login panel cannot be found, a toast is shown and the login widgets stay
        // unassigned.
        if (ll_login == null) {
            Toast.makeText(context, "当前的对象不存在", 1000).show();
            return;
        }
        LoginLayoutModel loginLayoutModel = new LoginLayoutModel(context, ll_login, metrics);

        btn_login_password_icon = loginLayoutModel.btn_login_password_icon;
        btn_login_user_icon = loginLayoutModel.btn_login_user_icon;
        // The user icon starts highlighted because the name field is the first field to fill.
        btn_login_user_icon.setPressed(true);
        cb_remember_password = loginLayoutModel.cb_remember_password;

        v_user_list_input_username_background = loginLayoutModel.v_user_list_input_username_background;
        lv_userlist = loginLayoutModel.lv_userlist;
        tv_to_findpass = loginLayoutModel.tv_to_findpass;
        btn_login = loginLayoutModel.btn_login;
        btn_to_register = loginLayoutModel.btn_to_register;
        btn_login_showList = loginLayoutModel.btn_login_showList;
        btn_login_showList_click = loginLayoutModel.btn_login_showList_click;
        btn_login_losspassword = loginLayoutModel.btn_login_losspassword;
        btn_login_losspassword_click = loginLayoutModel.btn_login_losspassword_click;
        et_login_input_username = loginLayoutModel.et_login_input_username;
        et_login_input_pass = loginLayoutModel.et_login_input_pass;
        btn_login_customer = loginLayoutModel.btn_login_customer;
        btn_login_findpass = loginLayoutModel.btn_login_findpass;

        // Restores the remember-password checkbox from preferences; when the preference is off the
        // box keeps its layout default.
        if (mSharePreUtil.getRememberPassword()) {
            cb_remember_password.setChecked(true);
        }
    }

    private void setRegisterByPhoneView(DisplayMetrics metrics) {
        ll_register_by_phone = findViewByName("ll_register_by_phone");

        RegisterByPhoneLayoutModel registerPhoneLayoutModel = new RegisterByPhoneLayoutModel(context, ll_register_by_phone, metrics);
        btn_registerbp_by_username = registerPhoneLayoutModel.btn_registerbp_by_username;
        btn_registerbp_back = registerPhoneLayoutModel.btn_registerbp_back;
        text_registerp_back2login = registerPhoneLayoutModel.text_registerp_back2login;
        et_registerbp_phone = registerPhoneLayoutModel.et_registerbp_phone;
        et_registerbp_input_sms = registerPhoneLayoutModel.et_registerbp_input_sms;
        et_registerbp_input_pass = registerPhoneLayoutModel.et_registerbp_input_pass;
        btn_registerbp_confirm = registerPhoneLayoutModel.btn_registerbp_confirm;
        btn_registerbp_send_sms = registerPhoneLayoutModel.btn_registerbp_send_sms;
    }

    private void setBindingPhoneView(DisplayMetrics metrics) {
        ll_binding_phone = findViewByName("ll_binding_phone");
        BindingPhoneLayoutModel bindingPhoneLayoutModel = new BindingPhoneLayoutModel(context, ll_binding_phone, metrics);

        et_binding_phone_input_phone = bindingPhoneLayoutModel.et_binding_phone_input_phone;
        et_binding_phone_input_sms = bindingPhoneLayoutModel.et_binding_phone_input_sms;
        btn_binding_phone_binding = bindingPhoneLayoutModel.btn_binding_phone_binding;
        btn_binding_phone_latter = bindingPhoneLayoutModel.btn_binding_phone_latter;
        btn_binding_phone_send_sms = bindingPhoneLayoutModel.btn_binding_phone_send_sms;
    }

    private void setRegisterView(DisplayMetrics metrics) {
        ll_register = findViewByName("ll_register");
        RegisterLayoutModel registerLayoutModel = new RegisterLayoutModel(context, ll_register, metrics);
        et_register_input_username = registerLayoutModel.et_register_input_username;
        et_register_input_pass = registerLayoutModel.et_register_input_pass;
        cb_register_agreement = registerLayoutModel.cb_register_agreement;
        btn_register = registerLayoutModel.btn_register_confirm;
        btn_register_back = registerLayoutModel.btn_register_back;
        text_back2login = registerLayoutModel.text_back2login;
        btn_register_by_phone = registerLayoutModel.btn_register_by_phone;
    }

    private void setFindPasswordView(DisplayMetrics metrics) {
        ll_findpass = findViewByName("ll_findpass");
        FindPasswordLayoutModel findPasswordLayoutModel = new FindPasswordLayoutModel(context, ll_findpass, metrics);

        btn_findpass_ok = findPasswordLayoutModel.btn_findpass_ok;
        btn_findpass_back = findPasswordLayoutModel.btn_findpass_back;
        text_registerbp_back2login = findPasswordLayoutModel.text_registerbp_back2login;
        et_findpass_input_username = findPasswordLayoutModel.et_findpass_input_username;
        et_findpass_input_phone = findPasswordLayoutModel.et_findpass_input_phone;
        btn_findpass_customer = findPasswordLayoutModel.btn_findpass_customer;

    }

    private void setCustomerServiceView(DisplayMetrics metrics) {
        ll_customer = findViewByName("ll_customer");
        CustomerServiceLayoutModel customerServiceLayoutModel = new CustomerServiceLayoutModel(context, ll_customer, metrics);

        tv_customer_talk_to = customerServiceLayoutModel.tv_customer_talk_to;
        tv_customer_email = customerServiceLayoutModel.tv_customer_email;
        tv_customer_visit_web = customerServiceLayoutModel.tv_customer_visit_web;
        tv_customer_number = customerServiceLayoutModel.tv_customer_number;
        btn_customer_back = customerServiceLayoutModel.btn_customer_back;

        // customerService is filled lazily by setCustomerData when a customer button is pressed;
        // this branch runs only if it was already loaded.
        if (customerService != null) {
            setCustomerData();
        }
    }

    /**
     * Returns to the login panel from registration, recovery or customer service and clears the
     * recovery and username-registration inputs so a later visit starts empty; the binding panel's
     * visibility is not changed here.
     */
    private void showLoginView() {
        ll_login.setVisibility(LinearLayout.VISIBLE);
        ll_findpass.setVisibility(LinearLayout.GONE);
        ll_register.setVisibility(LinearLayout.GONE);
        ll_register_by_phone.setVisibility(RelativeLayout.GONE);
        ll_customer.setVisibility(LinearLayout.GONE);

        et_findpass_input_phone.setText("");
        et_findpass_input_username.setText("");
        et_register_input_pass.setText("");
        et_register_input_username.setText("");

        // Drops the pressed highlight left on the dropdown, forgot-password and password icons by
        // earlier clicks.
        btn_login_showList.setPressed(false);
        btn_login_losspassword.setPressed(false);
        btn_login_password_icon.setPressed(false);
    }

    /**
     * Shows only the phone-registration panel among the login, registration, recovery and customer
     * panels.
     */
    private void showRegisterByPhoneView() {
        ll_login.setVisibility(LinearLayout.GONE);
        ll_register_by_phone.setVisibility(RelativeLayout.VISIBLE);

        ll_register.setVisibility(LinearLayout.GONE);
        ll_findpass.setVisibility(LinearLayout.GONE);
        ll_register.setVisibility(LinearLayout.GONE);
        ll_customer.setVisibility(LinearLayout.GONE);
    }

    /**
     * Swaps to the username-registration panel; the customer and binding panels keep their current
     * visibility.
     */
    private void showRegisterView() {
        ll_login.setVisibility(LinearLayout.GONE);
        ll_register_by_phone.setVisibility(RelativeLayout.GONE);
        ll_findpass.setVisibility(LinearLayout.GONE);
        ll_register.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Shows the binding panel after a login whose account still needs a phone; onKeyDown ignores
     * the back key while it is visible.
     */
    private void showBindingPhoneView() {
        ll_login.setVisibility(LinearLayout.GONE);
        ll_register_by_phone.setVisibility(RelativeLayout.GONE);
        ll_findpass.setVisibility(LinearLayout.GONE);
        ll_register.setVisibility(LinearLayout.GONE);
        ll_binding_phone.setVisibility(LinearLayout.VISIBLE);
    }

    private boolean isVer = false;

    /**
     * Shows password recovery over login and customer service; the registration panels keep their
     * current visibility.
     */
    private void setFindpassView() {
        ll_login.setVisibility(LinearLayout.GONE);
        ll_customer.setVisibility(LinearLayout.GONE);
        ll_findpass.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Every button routes to onClick, which tells them apart by resource id. The name field also
     * gets a watcher that leaves stored-account mode whenever the text changes.
     */
    private void addListener() {
        /** 添加输入框文本改变监听 */
        et_login_input_username.addTextChangedListener(usernameInputListener);

        // Touch listeners highlight the matching icon, and on the password field they also clear
        // the text.
        et_login_input_username.setOnTouchListener(new MyTouchListener());
        et_login_input_pass.setOnTouchListener(new MyTouchListener());
        btn_login_customer.setOnClickListener(this);
        btn_login_losspassword_click.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // 快速注册
        btn_to_register.setOnClickListener(this);
        btn_login_showList_click.setOnClickListener(this);
        btn_login_findpass.setOnClickListener(this);
        lv_userlist.setOnItemClickListener(this);
        // 1.忘记密码
        btn_findpass_ok.setOnClickListener(this);
        btn_findpass_back.setOnClickListener(this);
        text_registerbp_back2login.setOnClickListener(this);
        btn_findpass_customer.setOnClickListener(this);
        // 注册
        btn_register.setOnClickListener(this);
        btn_register_back.setOnClickListener(this);
        text_back2login.setOnClickListener(this);
        // The agreement checkbox opens the agreement URL in a browser on each click, in addition
        // to toggling.
        cb_register_agreement.setOnClickListener(this);
        // 通过手机号注册
        btn_registerbp_by_username.setOnClickListener(this);
        btn_register_by_phone.setOnClickListener(this);
        btn_registerbp_back.setOnClickListener(this);
        text_registerp_back2login.setOnClickListener(this);
        btn_registerbp_confirm.setOnClickListener(this);
        btn_registerbp_send_sms.setOnClickListener(this);
        // 绑定手机
        btn_binding_phone_binding.setOnClickListener(this);
        btn_binding_phone_latter.setOnClickListener(this);
        btn_binding_phone_send_sms.setOnClickListener(this);

        // 客服
        btn_customer_back.setOnClickListener(this);
        // The website label is clickable and opens the official site stored in customerService.
        tv_customer_visit_web.setOnClickListener(this);
    }

    /**
     * 验证手机号码
     */
    private boolean isPhoneNumEqualsRegex(String phoneNum) throws PatternSyntaxException {
        // Eleven digits: 13 plus any digit, 15 plus any digit except 4, 18 plus one of the listed
        // characters, 17 plus 0 to 8, or 147, followed by eight more digits. For example
        // 13812345678 matches, while 15412345678 fails on the 4 and a ten-digit number fails on
        // length.
        String regex = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
        return phoneNum.matches(regex);
    }

    /**
     * 验证 港澳手机号码
     */
    public static boolean isHKPhoneLegal(String phoneNum) throws PatternSyntaxException {
        // Eight digits whose first is 5, 6, 8 or 9, for example 91234567; String.matches already
        // requires the whole string to match.
        String regex = "^(5|6|8|9)\\d{7}$";
        return phoneNum.matches(regex);
    }

    public boolean isEmpty(String str) {
        // Whitespace alone counts as non-empty here, so callers trim before asking.
        return str == null || "".equals(str);
    }

    /**
     * Filled by checkUpInputDataIsLegal and read later by the forgetPassword worker, so the check
     * must run before each recovery request.
     */
    String phoneNum;
    String userName;

    /**
     * 校验输入数据合理性
     */
    private boolean checkUpInputDataIsLegal() throws PatternSyntaxException {
        // Checks run in order, name, then empty phone, then phone format, and each failure shows
        // one toast and stops, so only the first problem is reported.
        userName = et_findpass_input_username.getText().toString().trim();
        if (isEmpty(userName)) {
            Toasts.makeTextLong(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_username")));
            return false;
        }
        phoneNum = et_findpass_input_phone.getText().toString().trim();
        if (isEmpty(phoneNum)) {
            Toasts.makeTextLong(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_tv_findpass_tips_phonenum_can_not_be_null")));
            return false;
        }
        // Recovery uses this class's own phone pattern, while the registration and binding buttons
        // use ValidateUtil's check.
        if (!isPhoneNumEqualsRegex(phoneNum)) {
            Toasts.makeText(context, RHelper.getStringResIDByName(context, "pgame_sdk_tv_findpass_tips_phonenum_illegal"));
            return false;
        }
        return true;
    }

    /** 登录状态 用户名 sign 或password */
    int loginType = PASSWORD_TYPE;

    /**
     * Loads the customer-service details from preferences on first use and caches them in
     * customerService. Each label is a string resource merged with one field (QQ, email, site,
     * phone) by findtAndMergeString.
     */
    private void setCustomerData() {
        if (customerService == null) {
            customerService = mSharePreUtil.getCustomerService();
        }

        tv_customer_talk_to.setText(findtAndMergeString("pgame_sdk_tv_customer_talk_to", customerService.serviceQQ));
        tv_customer_email.setText(findtAndMergeString("pgame_sdk_tv_customer_email", customerService.serviceEmail));
        tv_customer_visit_web.setText(findtAndMergeString("pgame_sdk_tv_customer_visit_web", customerService.officialSite));
        tv_customer_number.setText(findtAndMergeString("pgame_sdk_tv_customer_number", customerService.serviceTel));

    }

    /**
     * Runs on the main thread, because the no-argument Handler constructor binds to the looper of
     * the thread that creates it, and this handler is made while the activity is built. Workers
     * send the user in the Bundle under "user" and texts or result objects in obj.
     */
    final class LoginHandler extends Handler {
        public LoginHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the loading dialog first, so each worker result, including
            // codes with no case, ends the spinner.
            dialogUtil.dismissDialod();
            Bundle bundle = msg.getData();
            // Empty messages and text-only messages carry no bundle entry, so user is null for
            // them; only the cases that expect a user read it.
            User user = (User) bundle.getSerializable("user");
            System.err.println("msg.what: " + msg.what);
            switch (msg.what) {
                case 0:

                    System.out.println("LoginHandler_msg.obj" + msg.obj + "\nmsg.what" + msg.what);
                    System.out.println("********************");

                    break;
                case LOGIN_SUCCESS: {
                    // An account whose bind_phone is "0" and which is not an OAuth account must
                    // first go through the binding panel; any other account is returned at once.
                    // For example bind_phone "0" with isOauth false shows binding, and bind_phone
                    // "1" finishes.
                    boolean binding = user.isOauth();
                    System.out.println(" 0*001  用户是否绑定了手机=" + binding);
                    System.out.println("user.name===" + user.getUsername());
                    // 判断是否要绑定手机
                    if ("0".equals(user.getBind_phone()) && !binding) {
                        showBindingPhoneView();
                    } else {
                        Intent intent = new Intent();
                        // The user handed to the callback has its username blanked; the saved
                        // copies were already written by loginResult.
                        user.setUsername("");
                        intent.putExtra("user", user);
                        if (lastCallBack != null) {
                            lastCallBack.onEventDispatch(resultCode, intent);
                            System.out.println("----**---handleMessage_lastCallBack !");
                        }
                        finish();

                    }
                    break;
                }
                // Failed logins and failed quick logins or registrations all show the server's
                // message from the parsed user.
                case QUICK_LOGIN:
                case LOGIN_AUTO_SUCCESS:
                    complain(user.getMessage());
                    break;
                // Code 16 has two senders: quickLogin on success, with the user in the bundle, and
                // the SMS and phone-registration workers on errors, with only a text in obj.
                case FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE:
                    // 验证码请求失败时只带提示文字，没有 user
                    if (user == null) {
                        complain((String) msg.obj);
                        break;
                    }
                    complain(user.getMessage());
                    // After a quick login, the generated credentials are shown in the register
                    // panel; pressing confirm with them unchanged logs in, while editing them
                    // turns the press into a new registration.
                    showRegisterView();
                    et_register_input_username.setText(user.getUsername());
                    et_register_input_pass.setText(user.getPassword());
                    break;
                // Sent when a network call returned null; shows the timeout text.
                case 3:

                    complain(context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_timeout")));
                    break;
                // Sent after register() or a quick-login binding succeeded; both saved the account
                // as the remembered current name, and this logs in with that stored account.
                case 4:
                    Toast.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_register_of_user_success")), 1000).show();

                    loginBySign(UserManager.getCurrentName(context));
                    break;
                case 6:
                    complain(getResources().getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_findpass_ok")));
                    break;
                case 7:
                    complain(user.getMessage());
                    break;
                case 9:
                    complain(user.getMessage());
                    break;
                case GET_SMSCODE_SUCCESS:
                    System.out.println("msg.waht" + msg.what + "\nmsg.obj" + msg.obj);
                    System.out.println("-----------------------------------");
                    System.out.println(getApplication().getClass().getName() + "_获取验证码成功");
                    Toast.makeText(context, "短信已下发成功", 500).show();
                    break;
                // Failure text is the server message, or a fallback text when the server sent
                // none.
                case GET_SMSCODE_FAILED:
                    String resultMsg = (String) msg.obj;
                    Toasts.makeText(context, resultMsg);
                    break;
                // Phone registration verified the SMS code, and the phone number becomes the
                // username; register() is called only when both values are present.
                case SENDCODESUCCESS:
                    // 注册绑定号码跳转
                    HashMap<String, Object> params = (HashMap<String, Object>) msg.obj;
                    String username = (String) params.get("username");
                    String password = (String) params.get("password");
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                        register(username, password);
                    }
                    break;
                case BINDING_EXCEPTION:
                    showToast((String) msg.obj);
                    break;
                case SENDOAUTHRESULT:

                    showToast((String) msg.obj);
                    break;
                // Code "21" means the phone is now bound: the binding flag is set, the stored
                // current account is handed to the callback with its name blanked, and the
                // activity finishes. The server text is shown for every code.
                case BINDING_RESULT:

                    Reslut bindingResult = (Reslut) msg.obj;
                    if ("21".equals(bindingResult.getCode())) {
                        UserManager.isPhoneBing = "1";
                        User currentUser = userManager.getUser(context, UserManager.getCurrentName(context));
                        Intent intent = new Intent();
                        currentUser.setUsername("");
                        intent.putExtra("user", currentUser);
                        if (lastCallBack != null) {
                            lastCallBack.onEventDispatch(resultCode, intent);
                        }
                        finish();
                    }
                    showToast(bindingResult.getMessage());
                    break;
                case SENDCODERESULT:
                    Reslut result = (Reslut) msg.obj;
                    showToast(result.getMessage());
                    break;


                default:
                    break;
            }
        }
    }

    /** 高亮当前输入框对应的图标 */
    public void hightLightIcon(View v) {
        if (v == et_login_input_username) {
            btn_login_user_icon.setPressed(true);
            btn_login_password_icon.setPressed(false);
        } else if (v == et_login_input_pass) {
            btn_login_user_icon.setPressed(false);
            btn_login_password_icon.setPressed(true);
        }
    }

    /**
     * Touching the password field wipes it, which removes the "******" placeholder and returns to
     * password mode, so the user must type a real password. Returning false lets the EditText
     * still take focus and place the cursor.
     */
    class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == et_login_input_pass) {
                et_login_input_pass.setText("");

                if (loginType != PASSWORD_TYPE) {
                    loginType = PASSWORD_TYPE;
                }
            }
            hightLightIcon(v);
            return false;
        }

    }

    /**
     * 监听 loginactivity的 用户名输入框
     */
    class UsernameInputTextWatcherListener implements TextWatcher {

        /**
         * Any change to the name, including setText from code, clears the password and switches to
         * password mode; code that prefills an account therefore sets the name first, then the
         * placeholder, then SIGN_TYPE.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            et_login_input_pass.setText("");

            if (loginType != PASSWORD_TYPE) {
                loginType = PASSWORD_TYPE;

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Field initializer, so the watcher exists before addListener attaches it.
     */
    UsernameInputTextWatcherListener usernameInputListener = new UsernameInputTextWatcherListener();

    /** 忘记密码 */
    private void forgetPassword() {
        // Sends the userName and phoneNum captured by checkUpInputDataIsLegal; the dialog is
        // closed by the worker and again by the handler.
        dialogUtil.showLoadingDialod("");

        new Thread() {

            @Override
            public void run() {

                JSONObject jsonObject = userManager.findPassword(userName, phoneNum);
                if (jsonObject != null) {
                    Message msg = Message.obtain();

                    // Starts as failure; only code 7008 with a non-empty message becomes success.
                    // For example code 7008 with a text shows the success toast, code 7009 with a
                    // text shows that text, and any code with an empty message shows the fallback.
                    msg.what = GET_SMSCODE_FAILED;

                    SmsCodeResult result = new SmsCodeResult(jsonObject);

                    String code = result.getCode();
                    String msgStr = result.getMessage();

                    if (!isEmpty(msgStr)) {
                        if ("7008".equals(code)) {
                            msg.what = GET_SMSCODE_SUCCESS;
                        } else {
                            msg.obj = msgStr;
                        }
                    } else {
                        msg.obj = "请求失败，请稍后再试";
                    }

                    System.out.println("msg.waht" + msg.what + "\nmsg.obj" + msg.obj);

                    handler.sendMessage(msg);

                } else {
                    // Null response is reported as the timeout message.
                    handler.sendEmptyMessage(3);
                }
                dialogUtil.dismissDialod();

            }
        }.start();
    }

    /**
     * Registers on a worker with its own UserManager bound to handler. Null arguments only show an
     * error text; empty strings are not filtered here, so callers check them first.
     */
    void register(final String username, final String pass) {
        if (username != null && pass != null) {
            dialogUtil.showLoadingDialod();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    UserManager userManager = new UserManager(context, handler);
                    JSONObject result = userManager.register(username, pass);

                    if (result != null) {
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        User user = userManager.parseJSON(result);
                        // On REGIST_SUCCESS the account goes to preferences under the requested
                        // name, becomes the remembered current name with auto login on, and is
                        // stored in UserDeclare and, when a card is present, on the SD card; code
                        // 4 then makes the handler log in with it.
                        if (user != null && user.getCode() == REGIST_SUCCESS) {
                            UserDeclare.visitList = true;
                            userManager.saveDataToXML(result, username);
                            OtherManager.rememberCurrentUserName(context, username);
                            OtherManager.setAuto(context, true);
                            UserDeclare.setUser(user);
                            UserDeclare.saveUserToSP(context, result);

                            // SD card write failures are printed and ignored, so a registration
                            // still succeeds without the card copy.
                            if (FileUtils.checkSDCard()) {
                                SDCardUtil sdCardUtil = new SDCardUtil();
                                try {
                                    sdCardUtil.saveDataBySDCard(result, user.getUsername());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            msg.what = 4;
                        } else {
                            // Any other server code, or a null user, is reported with code 5 so
                            // the handler shows the message.
                            msg.what = LOGIN_AUTO_SUCCESS;
                        }
                        bundle.putSerializable("user", user);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                }
            }).start();

        } else {
            Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "text_input_error")));
        }
    }

    /**
     * Binds the quick-login account to userName on a worker. On BINGDING_SUCCESS it saves the
     * account under the quick-login name, clears the stored quick-login data, copies server id,
     * role id and role name from the previous UserDeclare user, and posts 4 so the handler logs
     * in; another code posts 2 and an unparseable reply posts 3.
     */
    @SuppressWarnings("unchecked")
    private void bingdingQuickLoginRequest(final String quickLoginUserName, final String quickLoginPassword, final String userName) {
        dialogUtil.showLoadingDialod();
        final Message message = new Message();
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject result = userManager.bindingQuickLoginData(quickLoginUserName, quickLoginPassword, userName);
                User user = userManager.parseJSON(result);

                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    message.setData(bundle);
                    if (user.getCode() == BINGDING_SUCCESS) {
                        userManager.saveDataToXML(result, quickLoginUserName);
                        SDCardUtil sdCardUtil = new SDCardUtil();
                        sdCardUtil.saveDataBySDCard(result, quickLoginUserName);

                        // 删除快速登录之前的文件
                        userManager.saveQuickLoginData(null, true);
                        OtherManager.rememberCurrentUserName(context, quickLoginUserName);
                        user.setServerid(UserDeclare.getUser(context).getServerid());
                        user.setRoleid(UserDeclare.getUser(context).getRoleid());
                        user.setRolename(UserDeclare.getUser(context).getRolename());
                        UserDeclare.setUser(user);
                        UserDeclare.saveUserToSP(context, result);
                        message.what = 4;
                    } else {
                        message.what = 2;
                    }

                } else {
                    message.what = 3;
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Called on the quickLoginRequest worker. The parsed user goes into UserManager.currentUser
     * even when the code is not a success. On QUICK_LOGIN_SUCCESS the account is persisted like a
     * login and registerType is reset to PASSWORD_TYPE, so an unchanged confirm on the register
     * panel logs in.
     */
    void quickLogin(JSONObject result) {
        Message msg = new Message();
        if (result != null) {
            Bundle bundle = new Bundle();
            User user = userManager.parseJSON(result);
            UserManager.currentUser = user;
            bundle.putSerializable("user", user);
            msg.setData(bundle);
            if (user != null && user.getCode() == QUICK_LOGIN_SUCCESS) {
                // 设置 位true
                UserDeclare.visitList = true;
                userManager.saveDataToXML(result, user.getUsername());
                OtherManager.rememberCurrentUserName(context, user.getUsername());
                OtherManager.setAuto(context, true);
                UserDeclare.setUser(user);
                UserDeclare.saveUserToSP(context, result);

                registerType = PASSWORD_TYPE;
                msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
            } else {
                msg.what = LOGIN_AUTO_SUCCESS;
            }
        } else {
            msg.what = 3;
        }

        handler.sendMessage(msg);
    }

    /**
     * All workers post here; it is created with the activity, so it is ready before init hands it
     * to UserManager.
     */
    Handler handler = new LoginHandler();
    public Handler pushHandler = new Handler();

    /** 读取用户XML 文件 */
    @SuppressWarnings("unchecked")
    void loadUser() {
        // Merges accounts saved on the SD card into preferences, then chooses the dropdown list
        // and the prefilled name. Both name lists are read on the main thread, the worker parses
        // and saves, and the final UI update is posted back through handler.
        dialogUtil.showLoadingDialod();
        sdCardUtil = new SDCardUtil();
        final ArrayList<String> sdLists = sdCardUtil.getAllName(context);
        final ArrayList<String> sharepreLists = userManager.getSavaUserNames();

        new Thread() {
            public void run() {

                // 从sd卡中读取数据
                for (String savedName : sharepreLists) {
                    // For every stored name, each SD entry with a different name is parsed and
                    // saved into preferences under its bound name if set, else its own username.
                    // With 2 stored names and 3 SD names this makes up to 6 saves, repeating
                    // entries.
                    for (String sdName : sdLists) {
                        if (!savedName.equals(sdName)) {
                            try {
                                String jsonText = sdCardUtil.getJsonByName(sdName);
                                if (jsonText == null) {
                                    continue;
                                }
                                JSONObject jsonObject = new JSONObject(jsonText);
                                User user = userManager.parseJSON(jsonObject);
                                String boundName = user.getBind_username();

                                if (boundName != null && !boundName.equals("")) {

                                    // 保存至sharepre
                                    userManager.saveDataToXML(jsonObject, boundName);

                                } else {
                                    userManager.saveDataToXML(jsonObject, user.getUsername());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse error marks loading as done and may close the dialog;
                                // the loops then go on with the next entry.
                                isLoadUserFinish = true;
                                if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
                                    dialogUtil.dismissDialod();
                                }
                            }

                        }
                    }

                }

                // When preferences held no names at start, the SD card list becomes the dropdown
                // list.
                if (sharepreLists.size() == 0) {
                    if (sdLists != null && sdLists.size() > 0) {

                        // The list is copied so that removing OAuth names does not modify sdLists
                        // while the loop below iterates over it.
                        ArrayList<String> names = new ArrayList<String>();
                        names.addAll(sdLists);
                        LoginActivity.this.names = names;
                        try {
                            for (String sdName : sdLists) {
                                String jsonText = sdCardUtil.getJsonByName(sdName);
                                if (jsonText == null) {
                                    continue;
                                }
                                JSONObject jsonObject = new JSONObject(jsonText);
                                JSONObject data = jsonObject.optJSONObject("data");
                                // OAuth accounts are dropped from the list, detected either by the
                                // raw data.isOauth flag or by the parsed user's flag; every other
                                // entry is saved into preferences under its bound name or
                                // username.
                                if (data != null && data.optBoolean("isOauth", false)) {
                                    names.remove(data.optString("username", ""));
                                    continue;
                                }
                                User user = userManager.parseJSON(new JSONObject(jsonText));
                                if (user.isOauth()) {
                                    LoginActivity.this.names.remove(user.getUsername());
                                }
                                // 如果绑定用户`````````````
                                String boundName = user.getBind_username();
                                if (boundName != null && !boundName.equals("")) {
                                    // 保存至sharepre
                                    userManager.saveDataToXML(new JSONObject(jsonText), boundName);

                                } else {
                                    userManager.saveDataToXML(new JSONObject(jsonText), user.getUsername());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isLoadUserFinish = true;
                            if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
                                dialogUtil.dismissDialod();
                            }
                        }

                        // In this branch the remembered name comes from the SD card helper; the
                        // other branch uses the name remembered in preferences.
                        currentname = sdCardUtil.getFristNameBySDCard(sdLists, context);
                    } else {
                        // Returns without the UI update, so the name field stays empty and the
                        // dialog is closed by the handler when it receives this message.
                        handler.sendEmptyMessage(EMPTY_USER_LIST);
                        return;
                    }

                } else {
                    // Re-read after the merge above, so the names just saved from the card are
                    // included.
                    names = userManager.getSavaUserNames();
                    currentname = UserManager.getCurrentName(context);
                }

                // Widgets may only be changed on the main thread, so the prefill is posted to
                // handler.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        isLoadUserFinish = true;
                        if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
                            dialogUtil.dismissDialod();
                        }

                        showOrGoneListname(names);

                        if (!names.isEmpty()) {
                            // Prefers the remembered name if it is in the list, else the first
                            // entry: with names [a1, b2] and remembered b2 it shows b2; with
                            // remembered c3 it shows a1.
                            if (currentname != null && !currentname.equals("") && names.contains(currentname)) {
                                shownName = currentname;
                            } else {
                                shownName = names.get(0);
                            }

                            if (shownName != null && !shownName.equals("")) {
                                // Name first, placeholder second, mode last, because setting the
                                // name fires the watcher that clears the password and resets
                                // loginType.
                                et_login_input_username.setText(shownName);
                                et_login_input_pass.setText("******");
                                loginType = SIGN_TYPE;
                            }
                        }
                    }
                });

            };
        }.start();
    };

    private void showOrGoneListname(ArrayList<String> names) {

        if (names.size() > 1) {
            if (UserDeclare.visitList) {
            } else {
            }
        } else {
        }

    }

    long start;

    /**
     * Fetches the runtime configuration on a worker, with a UserManager that has no handler,
     * parses it, configures logging, and marks its half of the loading as done. After that the
     * image URL under "image" in the "cof" preferences is handed to the image loader on another
     * thread; a missing entry gives an empty URL.
     */
    private void getSdkRuntimeConf() {
        dialogUtil.showLoadingDialod("");
        new Thread(new Runnable() {

            @Override
            public void run() {
                UserManager userManager = new UserManager(context, null);
                String conf = userManager.getSdkRuntimeConf();
                userManager.parseCof(conf);
                mSharePreUtil.setLogger();
                Print.out("getSdkRuntimeConf============" + conf);
                isgetSdkRuntimeConfFinish = true;
                if (isgetSdkRuntimeConfFinish && isLoadUserFinish) {
                    dialogUtil.dismissDialod();
                }
                SharedPreferences config = getSharedPreferences("cof", MODE_PRIVATE);
                final String url = config.getString("image", "");
                new Thread() {
                    public void run() {
                        imageLoader.isBitmapExit(url);
                    };
                }.start();
            }
        }).start();

    }

    /**
     * Written and read by two worker threads; volatile makes each write visible to the other, so
     * the second one to finish sees both flags set and closes the dialog.
     */
    volatile boolean isgetSdkRuntimeConfFinish = false;
    volatile boolean isLoadUserFinish = false;

    /**
     * Password login; silently does nothing if either argument is null. LOGIN_SUCCESS is the
     * server code loginResult must see for it to count as success.
     */
    private void login(final String username, final String password) {
        if (username != null && password != null) {
            dialogUtil.showLoginingDialod();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    JSONObject result = userManager.login(username, password);
                    loginResult(userManager, result, LOGIN_SUCCESS, username);
                }
            }).start();
        }
    }

    /**
     * Logs in again with a stored account: preferences first, then the SD card JSON under that
     * name. If neither yields a user, auto login is turned off and the dialog closed without a
     * message; otherwise the auto-login reply must carry LOGIN_AUTO_SUCCESS.
     */
    private void loginBySign(final String username) {
        if (username == null || username.equals("")) {
            return;
        }
        dialogUtil.showLoginingDialod();

        new Thread(new Runnable() {

            @Override
            public void run() {
                User user = userManager.getUser(context, username);
                if (user == null) {
                    // 从sd卡中读取
                    try {
                        // Relies on sdCardUtil, which loadUser creates during onCreate.
                        String jsonText = sdCardUtil.getJsonByName(username);
                        if (jsonText != null && !jsonText.equals("")) {
                            user = userManager.parseJSON(new JSONObject(jsonText));
                        }

                        if (user == null) {
                            OtherManager.setAuto(context, false);
                            dialogUtil.dismissDialod();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                JSONObject result = userManager.autoLogin(user);
                loginResult(userManager, result, LoginActivity.LOGIN_AUTO_SUCCESS, username);
            }
        }).start();
    }

    /** 解析登录的json */
    @SuppressWarnings("unchecked")
    void loginResult(UserManager userManager, JSONObject result, int code, String username) {
        // Shared by both login paths: code is the server code that counts as success for that
        // path, but success always posts LOGIN_SUCCESS. For example a stored-account login
        // answered with 5 posts 1, while one answered with 1 posts QUICK_LOGIN and shows the
        // server message.
        if (result != null) {
            System.out.println("result: " + result.optString("code", ""));
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            User user = userManager.parseJSON(result);
            // Set before the code check, so it also holds the user of a failed attempt.
            UserManager.currentUser = user;
            if (user != null && user.getCode() == code) {
                msg.what = LOGIN_SUCCESS;
                // 设置 位true
                UserDeclare.visitList = true;
                // The account is saved under the name typed or picked, not the name the server
                // returned, so it is found again by the same name next time.
                userManager.saveDataToXML(result, username);
                OtherManager.rememberCurrentUserName(context, username);
                OtherManager.setAuto(context, true);
                UserDeclare.setUser(user);
                UserDeclare.saveUserToSP(context, result);
                if (FileUtils.checkSDCard()) {
                    // Creates the SD helper if it has not been set yet.
                    if (sdCardUtil == null) {
                        sdCardUtil = new SDCardUtil();
                    }

                    try {
                        sdCardUtil.saveDataBySDCard(result, username);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {

                msg.what = QUICK_LOGIN;
            }
            bundle.putSerializable("user", user);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else {
            // Null response from the server call is reported as the timeout message.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Shows a message as a toast.
     */
    void complain(String message) {
        Toasts.makeText(context, message);
    }

    /**
     * Quick-login button handler; it only forwards to the request.
     */
    private void quickLoginResult() {
        quickLoginRequest();
    }

    private void quickLoginRequest() {
        dialogUtil.showLoadingDialod();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs the quick-login request on this worker; quickLogin parses the reply on the
                // same thread and posts the outcome.
                JSONObject result = userManager.quickLogin();
                // 返回内容含账号密码，只记录结果码
                Log.e(TAG, "result===== " + (result != null ? result.optString("code", "") : null));
                quickLogin(result);
            }
        }).start();

    }

    /**
     * Starts in password mode and is reset to it by a successful quick login; onClick sets it to 2
     * whenever the register fields differ from the stored current account, and it stays 2 until
     * the next successful quick login.
     */
    int registerType = PASSWORD_TYPE;

    /**
     * 获取短信验证码
     */
    private void getVerificationCode(String phoneNum) {

        // Requests a registration SMS code, for both the phone-registration and binding panels.
        // Code "20" means sent, any other non-empty code shows the server text, and an empty code
        // shows the fallback; a null reply or an exception is reported with code 16 and a text
        // only.
        dialogUtil.showLoadingDialod();

        new Thread() {
            @Override
            public void run() {

                Message msg = Message.obtain();
                msg.obj = "请求失败，请稍后再试";
                try {

                    JSONObject jsonObject = userManager.getSmsCodeForRegister(phoneNum);

                    if (jsonObject != null) {

                        System.out.println("jsonObject:::" + jsonObject);

                        msg.what = GET_SMSCODE_FAILED;

                        SmsCodeResult result = new SmsCodeResult(jsonObject);

                        String code = result.getCode();
                        if (!isEmpty(code)) {
                            if ("20".equals(code)) {
                                msg.what = GET_SMSCODE_SUCCESS;

                            }
                            msg.obj = result.getMessage();
                        } else {
                            msg.obj = "请求失败，请稍后再试";
                        }
                        System.out.println("getVerificationCode_msg.obj=" + msg.obj + "\nmsg.what=" + msg.what);

                        handler.sendMessage(msg);

                    } else {
                        msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
                        msg.obj = "获取验证码异常";
                        System.out.println("getVerificationCode_msg.obj1=" + msg.obj + "\nmsg.what=" + msg.what);
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
                    msg.obj = "获取验证码异常";
                    System.out.println("getVerificationCode_msg.obj2=" + msg.obj + "\nmsg.what=" + msg.what);

                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    // The dialog is closed on every outcome, including the exception path.
                    dialogUtil.dismissDialod();
                }
            }
        }.start();
    }

    /**
     * Entry point for the game: the callback and request code are stored in statics before the
     * activity starts, because the activity reads them only when a login completes.
     */
    public static void login(int requestCode, ITopSDKEventsListener callBack, Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        lastCallBack = callBack;
        resultCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the intent through the stored callback; login must have set lastCallBack first, since
     * it is not checked for null here.
     */
    public static void succeed(Intent intent) {
        lastCallBack.onEventDispatch(resultCode, intent);
    }

    /**
     * Compares the clicked view's id with ids looked up by resource name, in order, and runs the
     * first match; a click whose id matches none does nothing.
     */
    @Override
    public void onClick(View v) throws PatternSyntaxException {

        // The customer-service link opens a separate activity rather than the in-layout customer
        // panel.
        if (v.getId() == findViewIdByName("tv_to_customer")) {
            // 客服
            Intent customerServiceIntent = new Intent(context, CustomerServiceActivity.class);
            startActivity(customerServiceIntent);
        } else if (v.getId() == findViewIdByName("btn_login_findpass") || v.getId() == findViewIdByName("btn_login_losspassword_click")) {
            // 忘记密码
            btn_login_losspassword.setPressed(true);
            setFindpassView();
        } else if (v.getId() == findViewIdByName("btn_login")) {
            // 登录。
            String name = et_login_input_username.getText().toString().trim();
            String pass = et_login_input_pass.getText().toString().trim();
            // In password mode both fields are required and the name is lowercased before sending.
            // In sign mode only the password field must be non-empty, which the "******"
            // placeholder satisfies, and the stored account under the lowercased name is used
            // instead.
            switch (loginType) {
                case PASSWORD_TYPE:
                    if (name == null || name.equals("")) {
                        Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_username")));
                        return;
                    }
                    if (pass == null || pass.equals("")) {
                        Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_password")));
                        return;
                    }
                    login(name.toLowerCase(), pass);
                    break;
                case SIGN_TYPE:
                    if (pass == null || pass.equals("")) {
                        Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_password")));
                        return;
                    }
                    loginBySign(name.toLowerCase());
                    break;
            }
        } else if (v.getId() == findViewIdByName("btn_to_register")) {
            // 快速登录。
            quickLoginResult();
        } else if (v.getId() == findViewIdByName("btn_register_confirm")) {
            // 点击注册
            String name = et_register_input_username.getText().toString().trim();
            String password = et_register_input_pass.getText().toString().trim();
            // Compares the register fields with the stored current account: if they still hold the
            // credentials a quick login filled in, registerType stays PASSWORD_TYPE and confirm
            // logs in; any change, or no stored account, makes the press a registration.
            User savedUser = userManager.getUser(context, UserManager.getCurrentName(context));
            if (savedUser == null || !name.equals(savedUser.getUsername()) || !password.equals(savedUser.getPassword())) {
                registerType = 2;
            }

            switch (registerType) {
                case PASSWORD_TYPE:
                    if (name == null || name.equals("")) {
                        Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_username")));
                        return;
                    }

                    if (password == null || password.equals("")) {
                        Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_password")));
                        return;
                    }
                    login(name.toLowerCase(), password);
                    break;
                case 2:

                    if (TextUtils.isEmpty(name)) {
                        showMessage(context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_username")));
                        return;
                    }

                    if (TextUtils.isEmpty(password)) {
                        showMessage(context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_no_password")));
                        return;
                    }
                    // Registration also checks the password rule from ValidateUtil; the login path
                    // does not.
                    if (!ValidateUtil.isPasswordLegal(password)) {
                        showMessage(context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_text_password_ilegal")));
                        return;
                    }
                    dialogUtil.showLoginingDialod();
                    register(name.toLowerCase(), password);
                    break;
                default:
                    break;
            }

        } else if (v.getId() == findViewIdByName("btn_register_back")) {
            // 返回登录界面
            showLoginView();

        } else if (v.getId() == findViewIdByName("text_back2login")) {
            showLoginView();
        } else if (v.getId() == findViewIdByName("btn_findpass_ok")) {
            /** 1.验证用户名和手机号 */
            if (checkUpInputDataIsLegal()) {
                forgetPassword();
            }

        } else if (v.getId() == findViewIdByName("btn_findpass_back")) {
            showLoginView();

        } else if (v.getId() == findViewIdByName("text_registerbp_back2login")) {
            showLoginView();
        } else if (v.getId() == findViewIdByName("btn_changepass_back")) {
            showLoginView();
        } else if (v.getId() == findViewIdByName("btn_login_showList_click")) {

            // Resets the arrow icon and hides the list first. A tap while the list background is
            // shown leaves everything hidden; otherwise the list opens if names exist, or a
            // no-history toast is shown.
            btn_login_showList_click.setBackgroundResource(RHelper.getDrawableResIDByName(context, "pgame_sdk_login_userlist_down_icon"));
            lv_userlist.setVisibility(View.GONE);

            if (v_user_list_input_username_background.isShown()) {
                v_user_list_input_username_background.setVisibility(View.GONE);
                lv_userlist.setVisibility(View.GONE);
            } else {
                // 展示`````````````
                v_user_list_input_username_background.setVisibility(View.GONE);
                lv_userlist.setVisibility(View.GONE);

                if (names != null && !names.isEmpty()) {

                    v_user_list_input_username_background.setVisibility(View.VISIBLE);
                    lv_userlist.setVisibility(View.VISIBLE);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // The adapter is built once with a 15f text size, and later taps only give it
                    // the current names.
                    if (adapter == null) {
                        adapter = new UserListAdapter(context, names, metrics, 15f);
                    } else {
                        adapter.setUserNameList(names);
                    }

                    lv_userlist.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "pgame_sdk_no_history_record")));
                    lv_userlist.setVisibility(View.GONE);
                    v_user_list_input_username_background.setVisibility(View.GONE);
                }

            }

        } else if (v.getId() == findViewIdByName("btn_findpass_customer")) {
            // 忘记密码界面点击客服
            isFindpass2Customer = true;

            // Loads the customer data on first use, then swaps recovery for the customer panel;
            // the flag set above makes back return to recovery.
            setCustomerData();

            ll_customer.setVisibility(LinearLayout.VISIBLE);
            ll_findpass.setVisibility(LinearLayout.GONE);

        } else if (v.getId() == findViewIdByName("cb_register_agreement")) {
            // The checkbox click opens the agreement page taken from preferences.
            String agreementUrl = mSharePreUtil.getAgreementUrl();
            DeviceUtils.openUrlByBrowser(context, agreementUrl);
        } else if (v.getId() == findViewIdByName("btn_login_customer")) {
            // 登录界面点击客服
            setCustomerData();
            ll_customer.setVisibility(LinearLayout.VISIBLE);
            ll_login.setVisibility(LinearLayout.GONE);
            // Opened from login, so back from customer service returns to login.
            isFindpass2Customer = false;

        } else if (v.getId() == findViewIdByName("btn_customer_back")) {
            // 客服界面的返回
            if (!isFindpass2Customer) {
                ll_customer.setVisibility(LinearLayout.GONE);
                ll_login.setVisibility(LinearLayout.VISIBLE);
            } else {
                ll_customer.setVisibility(LinearLayout.GONE);
                ll_findpass.setVisibility(LinearLayout.VISIBLE);
            }

        } else if (v.getId() == findViewIdByName("tv_customer_visit_web")) {
            // 客服官网
            DeviceUtils.openUrlByBrowser(context, customerService.officialSite);

        } else if (v.getId() == findViewIdByName("btn_registerbp_by_username")) {
            showRegisterView();
        } else if (v.getId() == findViewIdByName("btn_register_by_phone")) {

            showRegisterByPhoneView();
        } else if (v.getId() == findViewIdByName("btn_registerbp_back")) {
            showLoginView();
        } else if (v.getId() == findViewIdByName("text_registerp_back2login")) {
            showLoginView();
        } else if (v.getId() == findViewIdByName("btn_registerbp_confirm")) {
            registerByPhone();
        } else if (v.getId() == findViewIdByName("btn_registerbp_send_sms")) {
            // Phone must be non-empty and pass ValidateUtil before an SMS code is requested.
            String phone = et_registerbp_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            } else if (!ValidateUtil.isPhoneNumEqualsRegex(phone)) {
                showToast("手机号码非法");
                return;
            }
            getVerificationCode(phone);

        } else if (v.getId() == findViewIdByName("btn_binding_phone_binding")) {

            // Binding needs a valid phone and a non-empty code; the two are then checked by the
            // server in sendVerificationCode.
            String phone = et_binding_phone_input_phone.getText().toString().trim();

            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            } else if (!ValidateUtil.isPhoneNumEqualsRegex(phone)) {
                showToast("手机号码非法");
                return;
            }

            String sms = et_binding_phone_input_sms.getText().toString().trim();

            if (TextUtils.isEmpty(sms)) {
                showToast("请输入验证码");
                return;
            }

            // 绑定手机号
            sendVerificationCode(phone, sms);

        } else if (v.getId() == findViewIdByName("btn_binding_phone_latter")) {
            // 暂不绑定直接登录
            User user = userManager.getUser(context, UserManager.getCurrentName(context));
            // Skipping binding returns the stored current account to the callback with its name
            // blanked, as the bound path does, and closes the activity.
            Intent intent = new Intent();
            user.setUsername("");
            intent.putExtra("user", user);
            if (LoginActivity.lastCallBack != null) {
                LoginActivity.lastCallBack.onEventDispatch(resultCode, intent);
            }
            finish();
        } else if (v.getId() == findViewIdByName("btn_binding_phone_send_sms")) {

            String phone = et_binding_phone_input_phone.getText().toString().trim();

            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            } else if (!ValidateUtil.isPhoneNumEqualsRegex(phone)) {
                showToast("手机号码非法");
                return;
            }

            // 获取验证码
            getVerificationCode(phone);
        } else if (v.getId() == findViewIdByName("pgame_sdk_oauth_weibo_button")) {

        }
    }

    /**
     * Verifies the binding SMS code on a worker. The reply becomes a Reslut with the server code
     * and message, with a fallback message when the message is empty, and any exception becomes
     * BINDING_EXCEPTION. The finally block posts the message and closes the dialog on every
     * outcome.
     */
    private void sendVerificationCode(final String phoneNum, final String veriCode) {

        dialogUtil.showLoadingDialod("");
        new Thread() {

            @Override
            public void run() {
                Message msg = Message.obtain();

                try {

                    JSONObject jsonObject = userManager.valSmsCode(phoneNum, veriCode);

                    msg.what = BINDING_RESULT;

                    String message = jsonObject.optString("message", "");
                    String code = jsonObject.optString("code", "");
                    if (StringUtil.isEmpty(message)) {
                        message = "绑定手机号码失败，请确认输入的验证码是否正确";
                    }

                    msg.obj = new Reslut(code, message);

                } catch (Exception e) {
                    msg.what = BINDING_EXCEPTION;
                    msg.obj = "绑定账号异常";
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(msg);
                    dialogUtil.dismissDialod();
                }
            }
        }.start();

    }

    /**
     * Checks phone, SMS code, non-empty password and password rule in that order, showing a dialog
     * for the first failure, before the code is verified with the server.
     */
    private void registerByPhone() {
        String phone = et_registerbp_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMessage("手机号码不能为空");
            return;
        } else if (!ValidateUtil.isPhoneNumEqualsRegex(phone)) {
            showMessage("手机号码非法");
            return;
        }

        String sms = et_registerbp_input_sms.getText().toString().trim();
        if (TextUtils.isEmpty(sms)) {
            showMessage("验证码不能为空");
            return;
        }

        String password = et_registerbp_input_pass.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showMessage("密码不能为空");
            return;
        }

        if (!ValidateUtil.isPasswordLegal(password)) {
            showMessage("密码长度非法");
            return;
        }

        this.sendVerificationCodeForRegister(phone, sms, password);

    }

    /**
     * Verifies the registration SMS code on a worker. Code "21" replaces the Reslut in obj with a
     * map of the phone as username plus the password, posted as SENDCODESUCCESS so the handler
     * registers. The dialog is closed by handleMessage, which dismisses on every message.
     */
    private void sendVerificationCodeForRegister(final String phoneNum, final String veriCode, final String password) {

        dialogUtil.showLoadingDialod("");
        new Thread() {

            @Override
            public void run() {
                Message msg = Message.obtain();

                try {

                    JSONObject jsonObject = userManager.valSmsCodeForRegister(phoneNum, veriCode);
                    System.out.println("jsonObject:" + jsonObject);
                    msg.what = SENDCODERESULT;

                    String message = jsonObject.optString("message", "");
                    String code = jsonObject.optString("code", "");
                    if (StringUtil.isEmpty(message)) {
                        message = "注册失败，请确认输入的验证码是否正确";
                    }
                    msg.obj = new Reslut(code, message);

                    if (code.equals("21")) {

                        msg.what = SENDCODESUCCESS;
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("username", phoneNum);
                        params.put("password", password);
                        msg.obj = params;
                    }

                } catch (Exception e) {

                    msg.what = FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE;
                    msg.obj = "绑定账号异常";
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Shows the text in a modal dialog whose button only closes it, used where a toast would be
     * too brief.
     */
    private void showMessage(String msg) {

        DialogUtil.showDialog(this, msg, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.dismiss();

            }
        });
    }

    /**
     * Clears the running flag and closes any loading dialog still open when the activity goes
     * away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivity = false;
        if (dialogUtil != null) {
            dialogUtil.dismissDialod();
        }
    }

    @Override
    protected void onResume() {
        // While login is visible, the name field gets focus and the user icon is highlighted each
        // time the screen returns, before super.onResume.
        if (ll_login.isShown()) {
            btn_login_user_icon.setPressed(true);
            btn_login_losspassword.setPressed(false);

            et_login_input_pass.clearFocus();
            et_login_input_username.setFocusable(true);
            et_login_input_username.setFocusableInTouchMode(true);
            et_login_input_username.requestFocus();
        }

        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result from UserListActivity carries a chosen name, which is prefilled in
        // stored-account mode in the same order as loadUser uses.
        if (resultCode == UserListActivity.resultCode) {
            String name = intent.getStringExtra("name");
            if (name != null && !name.equals("")) {
                et_login_input_username.setText(name);
                et_login_input_pass.setText("******");
                loginType = SIGN_TYPE;

            }
        } else {
            // Reopens the panel that matches the request that started the other activity: 8 for
            // recovery, 16 for login.
            if (requestCode == FIND_CUSTOMER_REQUEST_CODE) {
                ll_findpass.setVisibility(LinearLayout.VISIBLE);
            }

            if (requestCode == FIND_CUSTOMER_BY_LOGIN_REQUEST_CODE) {
                ll_login.setVisibility(LinearLayout.VISIBLE);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Back is swallowed while the binding panel shows, so the user must bind or press
                // the later button.
                if (ll_binding_phone.isShown()) {
                    // 绑定界面不能退出
                    return true;
                } else {
                    // From any other panel back goes to login, except customer service opened from
                    // recovery, which returns to recovery. For example back on the register panel
                    // shows login, and back on the login panel itself finishes.
                    if ((!ll_login.isShown() && !isFindpass2Customer) || (!ll_login.isShown() && ll_findpass.isShown())) {

                        showLoginView();
                        return true;
                    }

                    else if (ll_customer.isShown() && isFindpass2Customer) {
                        setFindpassView();
                        return true;
                    }

                }

                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登录成功后保存用户信息
     */
    private void openLoginSuccessOperation(JSONObject jsonObject, User user, String username) {
        // Saves a login the way loginResult does, but without turning on auto login. Preferences
        // use the server's username, while the remembered name and the SD copy use the username
        // argument.
        UserDeclare.visitList = true;

        userManager.saveDataToXML(jsonObject, user.getUsername());
        OtherManager.rememberCurrentUserName(context, username);
        UserDeclare.setUser(user);
        UserDeclare.saveUserToSP(context, jsonObject);

        if (FileUtils.checkSDCard()) {
            SDCardUtil sdCardUtil = new SDCardUtil();
            try {
                sdCardUtil.saveDataBySDCard(jsonObject, username);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a saved name prefills it in stored-account mode, with the name set before the
        // placeholder because of the watcher, and closes the dropdown.
        String name = names.get(position);
        if (name != null && !name.equals("")) {
            et_login_input_username.setText(name);
            et_login_input_pass.setText("******");
            loginType = SIGN_TYPE;
            v_user_list_input_username_background.setVisibility(View.GONE);
            lv_userlist.setVisibility(View.GONE);
        }

    }
}
