// Stand-in (not the real SDK): the sign-in callback of the Xiaomi game-center stand-in, as XMRequest uses it.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
