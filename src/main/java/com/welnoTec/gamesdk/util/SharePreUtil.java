/*
 * Reads runtime settings from the private "cof" SharedPreferences file. Each getter supplies a
 * default, so nothing fails when the settings were never saved.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnoTec.gamesdk.entity.CustomerService;
import com.welnoTec.gamesdk.log.Print;

/**
 * 读取 UserManager.parseCof 保存的运行配置（"cof"）
 */
public class SharePreUtil {

	SharedPreferences sp;

	public SharePreUtil(Context context) {
		sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
	}

	//客服联系方式
	public CustomerService getCustomerService() {
		// Missing keys leave each contact field as an empty string.
		CustomerService cs = new CustomerService();
		cs.serviceQQ = sp.getString("service_qq", "");
		cs.serviceEmail = sp.getString("service_email", "");
		cs.officialSite = sp.getString("official_site", "");
		cs.serviceTel = sp.getString("service_tel", "");
		return cs;
	}

	//用户协议地址
	public String getAgreementUrl() {
		return sp.getString("agreement_site", "");
	}

	//登录是否记住密码
	public boolean getRememberPassword() {
		return sp.getBoolean("remember_password", false);
	}

	//按保存的配置打开或关闭日志
	public void setLogger() {
		// Logging stays off unless the stored flag is true.
		Print.setIsAcceptPrint(sp.getBoolean("logger", false));
	}
}
