/*
 * Fetches one configuration value from WebUtil's Properties, printing any exception and answering
 * null.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;

public class PropertiesUtils {

	//读取 assets/pgamesdk_conf.properties 中的配置项，读不到时返回 null
	public String getProerties(Context context, String key) {
		try {
			return new WebUtil().getProperties(context).getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
