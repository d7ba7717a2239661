/*
 * Opening a serial port path that does not exist must return false, call only OnOpenFailed, leave
 * the port closed and make Write return -1; "failed " alone in calls proves that OnOpen and
 * OnClose never ran.
 */
package com.lvrenyang.io.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class COMIOTest {

	@Test
	public void missingPortCallsOnOpenFailedAndStaysClosed() {
		StringBuilder calls = new StringBuilder();
		COMIO com = new COMIO();
		com.SetCallBack(new IOCallBack() {
			public void OnOpen() {
				calls.append("open ");
			}

			public void OnOpenFailed() {
				calls.append("failed ");
			}

			public void OnClose() {
				calls.append("close ");
			}
		});
		assertFalse(com.Open("/dev/no-such-port", 9600, 0));
		assertEquals("failed ", calls.toString());
		assertFalse(com.IsOpened());
		assertEquals(-1, com.Write(new byte[1], 0, 1));
	}
}
