/*
 * Caches the logged-in User in a static field. On first use it is loaded from JSON in the
 * "login_user" preferences, and its server id, role id and role name are filled from three other
 * single-key preference files. The server and role setters write only while a user is available.
 * clearUser wipes all five files and the cache. Because the cache is filled only once, later
 * preference changes do not reach the cached User until clearUser or setUser is called.
 */
package com.welnoTec.gamesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.log.Print;
import com.welnoTec.gamesdk.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDeclare {
	public static boolean visitList = true;
	private static User user;

	public static boolean isLoginActivity() {
		if (LoginActivity.isActivity) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * When the stored JSON is missing or can't be parsed, this returns null and leaves the cache
	 * empty, so the next call reads preferences again.
	 */
	public static User getUser(Context context) {

		if (user == null) {
			user = getUserFromSP(context);
			if (user != null) {
				user.setServerid(getServerid(context));
				user.setRoleid(getRoleID(context));
				user.setRolename(getRole(context));
			}
		}

		return user;
	}

	/**
	 * Replaces only the cache. Preferences are untouched, so the value does not survive a process
	 * restart unless saveUserToSP also stores it.
	 */
	public static void setUser(User user) {
		UserDeclare.user = user;
	}

	private static User getUserFromSP(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
		String jsonStr = sp.getString("user", "");
		Print.out("从登入信息中取得用户信息：\n " + jsonStr);
		User user = null;
		// Absent or empty JSON leaves user null. A parse failure also returns null, after printing
		// the stack trace.
		if(jsonStr==null||jsonStr.equals("")){
			
		}else{
			UserManager userManager = new UserManager(context,null);
			try {
				user = userManager.parseJSON(new JSONObject(jsonStr));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	/**
	 * Stores json only when a user is already available from the cache or from preferences, so a
	 * save with neither is skipped. The cached User is not rebuilt from json.
	 */
	public static void saveUserToSP(Context context, JSONObject json) {
		User user = getUser(context);
		if (user != null) {
			SharedPreferences sp = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
			sp.edit().putString("user", json.toString()).commit();
		}
	}

	/**
	 * Each value lives in its own preferences file, named after its key. A missing key reads as an
	 * empty string.
	 */
	static String getServerid(Context context) {
		return context.getSharedPreferences("serverid", Context.MODE_PRIVATE).getString("serverid", "");
	}

	static String getServerName(Context context) {
		return context.getSharedPreferences("serverName", Context.MODE_PRIVATE).getString("serverName", "");
	}

	static String getRole(Context context) {
		return context.getSharedPreferences("role", Context.MODE_PRIVATE).getString("role", "");
	}

	static String getRoleID(Context context) {
		return context.getSharedPreferences("roleid", Context.MODE_PRIVATE).getString("roleid", "");
	}

	/**
	 * Like the other setters below, this may trigger a preferences read through getUser. The write
	 * is skipped when no user is found.
	 */
	public static void setServerid(Context context, String serverid) {
		if (getUser(context) != null)
			context.getSharedPreferences("serverid", Context.MODE_PRIVATE).edit().putString("serverid", serverid).commit();
	}

	public static void setServerName(Context context, String serverName) {
		if (getUser(context) != null)
			context.getSharedPreferences("serverName", Context.MODE_PRIVATE).edit().putString("serverName", serverName).commit();
	}

	public static void setRole(Context context, String role) {
		if (getUser(context) != null)
			context.getSharedPreferences("role", Context.MODE_PRIVATE).edit().putString("role", role).commit();
	}

	public static void setRoleID(Context context, String roleid) {
		if (getUser(context) != null)
			context.getSharedPreferences("roleid", Context.MODE_PRIVATE).edit().putString("roleid", roleid).commit();
	}

	/**
	 * All five preference files are cleared, including serverName, which getUser does not copy
	 * into the User.
	 */
	public static void clearUser(Context context) {
		context.getSharedPreferences("login_user", Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences("serverid", Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences("role", Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences("roleid", Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences("serverName", Context.MODE_PRIVATE).edit().clear().commit();
		user = null;
	}

	/**
	 * True when a User is cached or can be parsed from preferences.
	 */
	public static boolean isLogin(Context context) {
		return getUser(context) != null;
	}

}
