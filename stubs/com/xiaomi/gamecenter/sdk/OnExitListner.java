// Stand-in (not the real SDK): the exit callback of the Xiaomi game-center stand-in, as XMRequest uses it.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
