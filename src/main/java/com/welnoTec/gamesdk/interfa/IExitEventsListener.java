/*
 * Single callback fired when the game is exiting; it takes no arguments.
 */
package com.welnoTec.gamesdk.interfa;

/**
 * 退出游戏回调
 */
public interface IExitEventsListener {
	void onExitEventDispatch();
}
