/*
 * Checks UserManager's reporting and other server calls against AccountServer after a real login.
 * setUp opens LoginActivity, quick-registers with the offered name and skips phone binding,
 * leaving that account as the current user that the static setters report for. Each test then
 * calls UserManager directly and reads back the result: account fields through server.account,
 * logged calls through server.records, or the reply codes.
 */
package com.welnoTec.gamesdk;

import static com.welnoTec.gamesdk.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.welnoTec.gamesdk.entity.NetworkError;
import com.welnoTec.gamesdk.entity.Note;
import com.welnoTec.gamesdk.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountServer;

// UserManager 的上报和其他服务器调用：每个都带签名提交，服务器随后保存或应答
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    AccountServer server;
    LoginActivity a;
    String name;

    // 游戏先登录：快速注册、按原样确认、暂不绑定手机
    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The event list is discarded; only the resulting login state matters.
        a = openLogin(1, new ArrayList<Intent>());
        a.btn_to_register.performClick();
        waitFor(() -> shown(a.ll_register));
        // The offered name is the key for every server.account lookup below.
        name = a.et_register_input_username.getText().toString();
        a.btn_register.performClick();
        waitFor(() -> shown(a.ll_binding_phone));
        a.btn_binding_phone_latter.performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gameReportsAreKeptByTheServer() throws Exception {
        // The static setters reach the server asynchronously, so each result is awaited there.
        UserManager.setServer(a, "s9", "Server 9");
        waitFor(() -> "s9".equals(server.account(name).get("serverid")));
        UserManager.setRole(a, "r7", "Hero");
        waitFor(() -> "Hero".equals(server.account(name).get("rolename")));
        assertEquals("r7", server.account(name).get("roleid"));
        // The role is also kept locally, where UserDeclare reads it.
        assertEquals("Hero", UserDeclare.getRole(a));
        assertEquals("r7", UserDeclare.getRoleID(a));
        UserManager.setRank(a, "12");
        waitFor(() -> "12".equals(server.account(name).get("rank")));

        UserManager um = new UserManager(a, null);
        Note note = new Note();
        note.username = name;
        note.roleid = "r7";
        note.state = "online";
        // The heartbeat is read without waiting, so its record exists once the call returns. The
        // note's state arrives as status.
        um.heartbeatReporting(note);
        Map<String, String> beat = server.records("heartbeatReporting").get(0);
        assertEquals(name, beat.get("username"));
        assertEquals("online", beat.get("status"));

        NetworkError error = new NetworkError();
        error.naction = "login";
        error.ncode = "504";
        // The reply string parses as JSON with code 0. The server stores ncode under code.
        assertEquals(0, new JSONObject(um.networkerror(error)).getInt("code"));
        assertEquals("504", server.records("networkerror").get(0).get("code"));

        um.submitShareSuccess("wechat");
        assertEquals("wechat", server.records("share_record").get(0).get("alias"));

        Map<String, String> deposit = new HashMap<String, String>();
        deposit.put("username", name);
        deposit.put("money", "6");
        deposit.put("paycode", "alipay");
        // A deposit is seeded directly into the server's records, then read back through
        // getDepositsRecord as maps keyed deposit_record_money and deposit_record_way.
        server.records("deposits").add(deposit);
        List<HashMap<String, Object>> record = um.getDepositsRecord();
        assertEquals(1, record.size());
        assertEquals("6", record.get(0).get("deposit_record_money"));
        assertEquals("alipay", record.get(0).get("deposit_record_way"));
    }

    @Test
    public void accountCallsAreAnsweredFromWhatTheServerKeeps() throws Exception {
        UserManager um = new UserManager(a, null);
        String pass = server.account(name).get("password");
        // Both the check and the password change reply with code 0, and the new password is what
        // the server then stores.
        assertEquals(0, um.bindingCheck(name, pass, "").getInt("code"));
        assertEquals(0, um.changePassword(name, pass, "newpass1").getInt("code"));
        assertEquals("newpass1", server.account(name).get("password"));
        um.updatePasswordStatus(name);
        assertEquals("1", server.account(name).get("ignore_change"));
        // This account never bound a phone, and the reply code is 1007.
        assertEquals(1007, um.forgetPassword(name, "13800000000").getInt("code"));

        String userid = server.account(name).get("userid");
        // Binding the quick account to gamer01 moves it: gamer01 gets the old userid, and the old
        // name no longer exists on the server.
        assertEquals(LoginActivity.BINGDING_SUCCESS, um.bindingQuickLoginData("gamer01", "pw0001", name).getInt("code"));
        assertEquals(userid, server.account("gamer01").get("userid"));
        assertNull(server.account(name));

        JSONObject open = um.openLogin("oid-1", "{}", "qq");
        assertEquals(LoginActivity.OPENLOGINSUCCESS, open.getInt("code"));
        String openName = open.getJSONObject("data").getString("username");
        // Logging in again with the same open id through the five-argument overload returns the
        // same generated name.
        assertEquals(openName, um.openLogin("oid-1", "{}", null, null, null).getJSONObject("data").getString("username"));
        // Binding the open account records gamer01 as its bind_username.
        assertEquals(LoginActivity.BINGDING_SUCCESS, um.bindingAccount("gamer01", "pw0001", "g@example.com", openName).getInt("code"));
        assertEquals("gamer01", server.account(openName).get("bind_username"));
    }
}
