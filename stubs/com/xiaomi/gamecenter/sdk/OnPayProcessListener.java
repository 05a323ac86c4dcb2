// Stand-in (not the real SDK): the billing callback of the Xiaomi game-center stand-in, as XMRequest uses it.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
