/*
 * Reuses PrintReceiverTest's helpers to send one chosen text and print the outcome, asserting
 * nothing.
 */
package com.lvrenyang.sample6;

import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: under Robolectric, with the App and PrintReceiver made from the
 * manifest and the stand-in printer attached, another app's broadcast brings -Dtext to the
 * receiver. Shows what the printer received (control bytes as hex) and the receiver's log line.
 * mvn -q test -Dtest=PrintStart -Dtext="Hello"
 */
@RunWith(RobolectricTestRunner.class)
public class PrintStart {

	@Test
	public void start() throws Exception {
		// @Before runs only for PrintReceiverTest's own tests, so the reset is called directly
		// here.
		new PrintReceiverTest().resetPrinter();
		String result = PrintReceiverTest.print(System.getProperty("text", "Hello"));
		// Each control character becomes <hh> in hex, e.g. ESC as <1b>.
		System.out.println("Printer received: " + Pattern.compile("\\p{Cntrl}").matcher(PrintReceiverTest.received())
				.replaceAll(m -> String.format("<%02x>", (int) m.group().charAt(0))));
		System.out.println(PrintReceiver.TAG + ": " + result);
	}
}
