/*
 * Keeps SDK activities keyed by name in insertion order, one per name; replacing a name keeps its
 * first position, so finishAll closes them in the order the names were first added.
 */
package com.welnoTec.gamesdk.util;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录 SDK 打开的界面，退出游戏时一起关闭
 */
public class ActivityUtil {

	private static ActivityUtil instance;
	private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

	public static synchronized ActivityUtil getInstance() {
		if (instance == null) {
			instance = new ActivityUtil();
		}
		return instance;
	}

	//同名的界面只记录最新的一个
	public synchronized void addActivity(String name, Activity activity) {
		activities.put(name, activity);
	}

	//关闭记录的所有界面
	public synchronized void finishAll() {
		for (Activity activity : activities.values()) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing drops the references, so finished activities are not held after exit.
		activities.clear();
	}
}
