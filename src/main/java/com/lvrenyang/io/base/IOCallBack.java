/*
 * Callbacks an IO calls when a connection opens, fails to open or closes.
 */
package com.lvrenyang.io.base;

public interface IOCallBack {
	void OnOpen();

	void OnOpenFailed();

	void OnClose();
}
