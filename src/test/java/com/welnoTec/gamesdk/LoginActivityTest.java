/*
 * Drives LoginActivity end to end against AccountServer, clicking its buttons and reading its
 * fields directly. It covers quick registration, name and phone registration, phone binding,
 * recall of saved accounts from preferences and the SD card, password recovery, the saved-name
 * list and customer service. Every test opens the screen through openLogin and waits for results
 * with waitFor or toast, because server calls finish on other threads. server.account and
 * server.lastSms read back what the server stored or sent, so a test can type the real SMS code or
 * issued password.
 */
package com.welnoTec.gamesdk;

import static com.welnoTec.gamesdk.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.manager.OtherManager;
import com.welnoTec.gamesdk.manager.UserManager;
import com.welnoTec.gamesdk.util.SDCardUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    AccountServer server;
    /**
     * Intents dispatched to the game's listener, in arrival order, across every openLogin in the
     * same test.
     */
    final List<Intent> events = new ArrayList<Intent>();

    @Before
    public void setUp() throws Exception {
        // External storage is reported as mounted, so the account copies on the SD card can be
        // written and read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Matches only the latest toast and waits up to ten seconds. An identical earlier toast would
     * satisfy it at once, so each expected text here differs from the one shown just before it.
     */
    private void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private User user(int i) {
        // The index counts events from all screens in the test, so the event from a second screen
        // is user(1).
        return (User) events.get(i).getSerializableExtra("user");
    }

    // 按原样确认 → 登录(1)；bind_phone 为 "0" → 绑定手机界面；验证码错误留在绑定界面，正确("21") → 回调拿到用户
    @Test
    public void quickRegisterConfirmedAsIsLogsInAndBindsPhone() throws Exception {
        final LoginActivity a = openLogin(7, events);
        a.btn_to_register.performClick();
        waitFor(() -> shown(a.ll_register));
        String name = a.et_register_input_username.getText().toString();
        // The prefilled name must be yk followed by six digits. The prefilled password must equal
        // what the server stored for that name.
        assertTrue(name.matches("yk\\d{6}"));
        assertEquals(server.account(name).get("password"), a.et_register_input_pass.getText().toString());

        a.btn_register.performClick();
        waitFor(() -> shown(a.ll_binding_phone));
        a.et_binding_phone_input_phone.setText("13800138000");
        a.btn_binding_phone_send_sms.performClick();
        toast("短信已下发成功");

        a.et_binding_phone_input_sms.setText("000000");
        a.btn_binding_phone_binding.performClick();
        toast("验证码错误");
        assertTrue(shown(a.ll_binding_phone));
        // A wrong code leaves the server's bind_phone unchanged at "0".
        assertEquals("0", server.account(name).get("bind_phone"));

        // The correct code is the last SMS the server sent to this number.
        a.et_binding_phone_input_sms.setText(server.lastSms("13800138000"));
        a.btn_binding_phone_binding.performClick();
        waitFor(() -> events.size() == 1);
        // The requestCode extra carries the code given to openLogin, here 7.
        assertEquals(7, events.get(0).getIntExtra("requestCode", 0));
        assertEquals(server.account(name).get("accesstoken"), user(0).getAccesstoken());
        assertEquals("13800138000", server.account(name).get("bind_phone"));
        assertTrue(a.isFinishing());
    }

    // 改了用户名(带大写)和密码 → 注册(2)再自动登录(5)；暂不绑定；再次打开后用保存的账号(小写)自动登录
    @Test
    public void quickRegisterChangedRegistersThenSavedAccountLogsIn() throws Exception {
        final LoginActivity a = openLogin(7, events);
        a.btn_to_register.performClick();
        waitFor(() -> shown(a.ll_register));
        a.et_register_input_username.setText("Player01");
        a.et_register_input_pass.setText("pass1234");
        a.btn_register.performClick();
        waitFor(() -> shown(a.ll_binding_phone));
        // The mixed-case name Player01 is looked up as player01 on the server.
        assertEquals("pass1234", server.account("player01").get("password"));
        a.btn_binding_phone_latter.performClick();
        // Choosing later dispatches at once: the event is present without waiting, and the
        // activity finishes.
        assertEquals(1, events.size());
        assertTrue(a.isFinishing());

        final LoginActivity b = openLogin(7, events);
        // The comparison ignores case, so the field may show either spelling.
        waitFor(() -> "player01".equalsIgnoreCase(b.et_login_input_username.getText().toString()));
        b.btn_login.performClick();
        waitFor(() -> shown(b.ll_binding_phone));
        b.btn_binding_phone_latter.performClick();
        // This is the event from screen b, and its user must carry code 5.
        assertEquals(5, user(1).getCode());
        assertEquals(server.account("player01").get("accesstoken"), user(1).getAccesstoken());
        assertTrue(b.isFinishing());
    }

    // 没有保存账号的新用户从手机注册面板转到用户名注册，确认 → 注册(2)再登录
    @Test
    public void freshUserRegistersByNameFromPhonePanel() throws Exception {
        final LoginActivity a = openLogin(7, events);
        a.btn_register_by_phone.performClick();
        a.btn_registerbp_by_username.performClick();
        // Switching panels needs no server reply, so it is checked without waiting.
        assertTrue(shown(a.ll_register));
        a.et_register_input_username.setText("newbie");
        a.et_register_input_pass.setText("pass1234");
        a.btn_register.performClick();
        waitFor(() -> shown(a.ll_binding_phone));
        assertEquals("pass1234", server.account("newbie").get("password"));
    }

    // 偏好设置为空、SD 卡上最新的账号文件损坏：仍列出 SD 卡上的账号并填入用户名
    @Test
    public void malformedSavedAccountFileStillListsSdCardNames() throws Exception {
        // amy is saved as a well-formed account. zed is a one-byte file that is not valid JSON.
        new SDCardUtil().saveDataBySDCard(new JSONObject().put("code", 1).put("data", new JSONObject().put("username", "amy")), "amy");
        File broken = new File(Environment.getExternalStorageDirectory(), ".gamesdk_accounts/zed");
        Files.write(broken.toPath(), "{".getBytes("UTF-8"));
        // A modification time one minute in the future makes zed the newest file.
        broken.setLastModified(System.currentTimeMillis() + 60000);
        final LoginActivity a = openLogin(1, events);
        // Six asterisks in the password field show that a saved name was filled in.
        waitFor(() -> "******".equals(a.et_login_input_pass.getText().toString()));
        // names keeps the broken file and orders the files newest first, so zed comes before amy.
        assertEquals(Arrays.asList("zed", "amy"), a.names);
    }

    // 手机号注册；再次打开：配置在 "cof"，SD 卡上保存的账号读回，上次的用户名带 "******"；找回密码；密码登录
    @Test
    public void phoneRegistrationThenFindPasswordAndPasswordLogin() throws Exception {
        String phone = "13900139000";
        final LoginActivity a = openLogin(9, events);
        a.btn_register_by_phone.performClick();
        assertTrue(shown(a.ll_register_by_phone));
        a.et_registerbp_phone.setText(phone);
        a.btn_registerbp_send_sms.performClick();
        toast("短信已下发成功");
        a.et_registerbp_input_pass.setText("secret1");
        a.et_registerbp_input_sms.setText("000000");
        a.btn_registerbp_confirm.performClick();
        toast("验证码错误");
        assertNull(server.account(phone));
        a.et_registerbp_input_sms.setText(server.lastSms(phone));
        a.btn_registerbp_confirm.performClick();
        waitFor(() -> events.size() == 1);
        assertEquals(phone, server.account(phone).get("bind_phone"));
        assertTrue(a.isFinishing());

        // 重装后偏好设置已清空，账号从 SD 卡上的副本读回
        a.getSharedPreferences("user", 0).edit().clear().commit();
        a.getSharedPreferences("autoname", 0).edit().clear().commit();
        final LoginActivity b = openLogin(9, events);
        SharedPreferences cof = b.getSharedPreferences("cof", 0);
        // openLogin waited for the config, so "cof" already holds the server's values here.
        assertEquals(server.conf.get("service_tel"), cof.getString("service_tel", null));
        assertEquals(server.conf.get("agreement_site"), cof.getString("agreement_site", null));
        waitFor(() -> phone.equals(b.et_login_input_username.getText().toString()));
        assertEquals("******", b.et_login_input_pass.getText().toString());

        b.btn_login_findpass.performClick();
        assertTrue(shown(b.ll_findpass));
        b.et_findpass_input_username.setText(phone);
        // A number other than the bound one is refused with the mismatch toast.
        b.et_findpass_input_phone.setText("13700137000");
        b.btn_findpass_ok.performClick();
        toast("用户名与绑定的手机号不符");
        b.et_findpass_input_phone.setText(phone);
        b.btn_findpass_ok.performClick();
        toast("短信已下发成功");
        // Recovery sends a new password by SMS. It must differ from the old one, and the old one
        // is rejected below.
        String newPass = server.lastSms(phone);
        assertNotEquals("secret1", newPass);
        b.btn_findpass_back.performClick();
        assertTrue(shown(b.ll_login));

        // A blank name and then a blank password are each reported by a toast.
        b.et_login_input_username.setText("");
        b.btn_login.performClick();
        toast("请输入用户名");
        b.et_login_input_username.setText(phone);
        b.btn_login.performClick();
        toast("请输入密码");
        b.et_login_input_pass.setText("secret1");
        b.btn_login.performClick();
        toast("密码错误");
        b.et_login_input_pass.setText(newPass);
        b.btn_login.performClick();
        waitFor(() -> events.size() == 2);
        assertEquals(server.account(phone).get("accesstoken"), user(1).getAccesstoken());
        assertTrue(b.isFinishing());
    }

    // 没有保存的账号 → "没有历史登录记录"；列表中选一个填入；UserListActivity 返回 200 和 "name"
    @Test
    public void savedNameListAndUserListActivityFillTheName() throws Exception {
        final LoginActivity a = openLogin(1, events);
        a.btn_login_showList_click.performClick();
        toast("没有历史登录记录");

        // Two accounts are stored in preferences and bob is marked current, so screen b opens with
        // bob filled in.
        UserManager um = new UserManager(a, null);
        for (String n : Arrays.asList("amy", "bob")) {
            um.saveDataToXML(new JSONObject().put("code", 1).put("data", new JSONObject().put("username", n)), n);
        }
        OtherManager.rememberCurrentUserName(a, "bob");
        final LoginActivity b = openLogin(1, events);
        waitFor(() -> "bob".equals(b.et_login_input_username.getText().toString()));
        b.btn_login_showList_click.performClick();
        assertTrue(shown(b.lv_userlist));
        assertEquals(2, b.lv_userlist.getAdapter().getCount());
        // The row position is looked up in names rather than assumed, because the screen decides
        // the list order.
        int amy = b.names.indexOf("amy");
        b.lv_userlist.performItemClick(null, amy, amy);
        assertEquals("amy", b.et_login_input_username.getText().toString());
        assertEquals("******", b.et_login_input_pass.getText().toString());
        assertFalse(shown(b.lv_userlist));

        Intent extras = new Intent().putStringArrayListExtra("names", new ArrayList<String>(Arrays.asList("amy", "bob")))
                .putExtra("height", 40f);
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, extras).setup().get();
        // Row 1 of this list is bob.
        list.lv_userlist.performItemClick(null, 1, 1);
        assertEquals(200, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("bob", result.getStringExtra("name"));
        // The two activities are built separately, so the result is handed to b by hand.
        b.onActivityResult(0, 200, result);
        assertEquals("bob", b.et_login_input_username.getText().toString());
    }

    // 客服面板（从登录和找回密码面板进入并返回）和 CustomerServiceActivity 显示 "cof" 中的联系方式；官网用浏览器打开
    @Test
    public void customerServiceShowsContactsFromConfig() throws Exception {
        final LoginActivity a = openLogin(1, events);
        a.btn_login_customer.performClick();
        assertTrue(shown(a.ll_customer));
        assertFalse(shown(a.ll_login));
        // The views are passed in the order QQ, email, site, hotline, matching assertContacts'
        // indexes.
        assertContacts(a.tv_customer_talk_to, a.tv_customer_email, a.tv_customer_visit_web, a.tv_customer_number);
        a.tv_customer_visit_web.performClick();
        assertBrowser(shadowOf(a).getNextStartedActivity());
        a.btn_customer_back.performClick();
        assertTrue(shown(a.ll_login));

        a.btn_login_findpass.performClick();
        a.btn_findpass_customer.performClick();
        assertTrue(shown(a.ll_customer));
        assertFalse(shown(a.ll_findpass));
        a.btn_customer_back.performClick();
        assertTrue(shown(a.ll_findpass));

        // Built with no intent, so the contacts it shows come from stored state rather than
        // extras.
        CustomerServiceActivity c = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        TextView[] tv = {c.findViewByName("tv_customer_talk_to"), c.findViewByName("tv_customer_email"),
                c.findViewByName("tv_customer_visit_web"), c.findViewByName("tv_customer_number")};
        assertContacts(tv);
        tv[2].performClick();
        assertBrowser(shadowOf(c).getNextStartedActivity());
        c.findViewByName("btn_customer_back").performClick();
        assertTrue(c.isFinishing());
    }

    /**
     * Each field is a fixed label followed by the server's config value. tv must be ordered QQ,
     * email, official site, hotline.
     */
    private void assertContacts(TextView... tv) {
        assertEquals("QQ在线联系：" + server.conf.get("service_qq"), tv[0].getText().toString());
        assertEquals("邮件联系：" + server.conf.get("service_email"), tv[1].getText().toString());
        assertEquals("官网：" + server.conf.get("official_site"), tv[2].getText().toString());
        assertEquals("热线：" + server.conf.get("service_tel"), tv[3].getText().toString());
    }

    /**
     * Only the action and the URL are checked here, not the browsable category.
     */
    private void assertBrowser(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.conf.get("official_site"), intent.getDataString());
    }
}
