// Stand-in (not the real SDK): a plain replacement of the Xiaomi game-center SDK's sign-in, billing and exit,
// written from XMRequest's calls only, so that the channel code runs on this machine.
// Each call answers at once on the caller's thread. Login: 0 with account UID and a fresh session.
// Billing: unpaid (-18003). Exit: 10001. A test may set the next answer with setNextLoginCode/setNextSession/
// setNextPayCode/setNextExitCode; each setting serves one call, then the default answer comes back.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
	public static final long UID = 20230001L;
	private static final int LOGIN_CODE = 0, PAY_CODE = -18003, EXIT_CODE = 10001;
	private static final MiCommplatform instance = new MiCommplatform();
	private static int nextLoginCode = LOGIN_CODE, nextPayCode = PAY_CODE, nextExitCode = EXIT_CODE;
	private static String nextSession;
	private static MiBuyInfo lastBuyInfo;

	public static MiCommplatform getInstance() {
		return instance;
	}

	/** The answer of the next miLogin only; later ones go back to 0. */
	public static synchronized void setNextLoginCode(int code) {
		nextLoginCode = code;
	}

	/** The session of the next successful miLogin only (e.g. "" for a session the platform refuses); null gives a fresh one. */
	public static synchronized void setNextSession(String session) {
		nextSession = session;
	}

	/** The answer of the next miUniPay only (0 paid, -18004 cancelled); later ones go back to unpaid. */
	public static synchronized void setNextPayCode(int code) {
		nextPayCode = code;
	}

	/** The answer of the next miAppExit only; later ones go back to 10001. */
	public static synchronized void setNextExitCode(int code) {
		nextExitCode = code;
	}

	/** The order of the last miUniPay. */
	public static synchronized MiBuyInfo getLastBuyInfo() {
		return lastBuyInfo;
	}

	public void onUserAgreed(Activity activity) {
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		int code;
		String session;
		synchronized (MiCommplatform.class) {
			code = nextLoginCode;
			session = nextSession != null ? nextSession : UUID.randomUUID().toString();
			nextLoginCode = LOGIN_CODE;
			nextSession = null;
		}
		listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(UID, session) : null);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		int code;
		synchronized (MiCommplatform.class) {
			lastBuyInfo = buyInfo;
			code = nextPayCode;
			nextPayCode = PAY_CODE;
		}
		listener.finishPayProcess(code);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		int code;
		synchronized (MiCommplatform.class) {
			code = nextExitCode;
			nextExitCode = EXIT_CODE;
		}
		listener.onExit(code);
	}

	public void onMainActivityDestory() {
	}
}
