/*
 * Stores one file per user name in a hidden directory on external storage and reads the files
 * back. A save rewrites the file and refreshes its modification time. That time decides both the
 * order from getAllName and the name getFristNameBySDCard picks.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.os.Environment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 账号在SD卡上的备份：每个用户名一个文件，内容是登录返回的 json，
 * 卸载重装后仍可找回已登录过的账号。
 */
public class SDCardUtil {

	private static final String DIR_NAME = ".gamesdk_accounts";

	private File getDir() {
		return new File(Environment.getExternalStorageDirectory(), DIR_NAME);
	}

	//SD卡上保存的所有用户名，最近保存的在前
	public ArrayList<String> getAllName(Context context) {
		ArrayList<String> names = new ArrayList<String>();
		File[] files = getDir().listFiles();
		// listFiles returns null when the directory does not exist yet or cannot be read, so
		// having no saves yields an empty list.
		if (files == null) {
			return names;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File f1, File f2) {
				// The arguments are reversed so that larger, newer times sort first.
				return Long.compare(f2.lastModified(), f1.lastModified());
			}
		});
		for (File f : files) {
			if (f.isFile()) {
				names.add(f.getName());
			}
		}
		return names;
	}

	//读取用户的 json，没有时返回 null
	public String getJsonByName(String name) throws JSONException {
		File file = new File(getDir(), name);
		if (!file.isFile()) {
			return null;
		}
		try {
			return new String(WebUtil.readToByte(new FileInputStream(file)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	//保存用户的 json
	public void saveDataBySDCard(JSONObject json, String name) {
		// Null or empty inputs write nothing and create no directory.
		if (json == null || name == null || "".equals(name)) {
			return;
		}
		File dir = getDir();
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so the last save for a name wins.
			out = new FileOutputStream(new File(dir, name));
			out.write(json.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	//最近保存的用户名，没有时为 ""
	public String getFristNameBySDCard(ArrayList<String> names, Context context) {
		String first = "";
		long last = -1;
		for (String name : names) {
			// lastModified is 0 for a missing file, which still beats the starting -1. When two
			// times are equal, the name that comes earlier in the list is kept.
			long modified = new File(getDir(), name).lastModified();
			if (modified > last) {
				last = modified;
				first = name;
			}
		}
		return first;
	}
}
