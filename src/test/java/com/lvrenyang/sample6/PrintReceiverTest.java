/*
 * Sends real broadcasts to PrintReceiver under Robolectric, with StandInPrinter answering over
 * USB, and judges each job by the receiver's next log line and the bytes the printer kept. print
 * blocks for up to about two seconds waiting for that line and gives null when none comes.
 */
package com.lvrenyang.sample6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lvrenyang.stub.StandInPrinter;

import java.nio.charset.Charset;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrintReceiverTest {

	@Before
	public void resetPrinter() {
		// The printer's buffer and flags are static, so each test starts from a cleared state.
		StandInPrinter.received.reset();
		StandInPrinter.coverOpen = false;
		StandInPrinter.paperOut = false;
	}

	/** Sends the broadcast as another app would, and returns the line the receiver logs next. */
	static String print(String content) throws Exception {
		// Counting first means the line returned belongs to this broadcast, not an earlier one.
		int logged = ShadowLog.getLogsForTag(PrintReceiver.TAG).size();
		send(content);
		for (int i = 0; i < 200; i++) {
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(PrintReceiver.TAG);
			if (logs.size() > logged)
				return logs.get(logged).msg;
			Thread.sleep(10);
		}
		return null;
	}

	static void send(String content) {
		Intent intent = new Intent().setClassName("org.robolectric.default", PrintReceiver.class.getName());
		if (content != null)
			intent.putExtra("content", content);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Idling the main looper delivers the broadcast before print starts polling.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static long workerThreads() {
		// Counts threads named the way the default thread factory of Executors names them.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().matches("pool-\\d+-thread-\\d+")).count();
	}

	static String received() {
		return new String(StandInPrinter.received.toByteArray(), Charset.forName("GBK"));
	}

	@Test
	public void printsTheBroadcastText() throws Exception {
		assertEquals("Printed", print("Hello 打印机"));
		assertTrue(received().contains("Hello 打印机"));
	}

	@Test
	public void broadcastsPrintOneAfterAnotherOnOneThread() throws Exception {
		// Threads are counted after one job; then two jobs go back to back, and their bytes must
		// be exactly two copies in order with no new pool thread.
		assertEquals("Printed", print("job"));
		String one = received();
		StandInPrinter.received.reset();
		long threads = workerThreads();
		send("job");
		assertEquals("Printed", print("job"));
		for (int i = 0; i < 200 && received().length() < 2 * one.length(); i++)
			Thread.sleep(10);
		assertEquals(one + one, received());
		assertEquals(threads, workerThreads());
	}

	@Test
	public void coverOpenOrPaperOutPrintsNothing() throws Exception {
		StandInPrinter.coverOpen = true;
		assertEquals("Cover open", print("no cover"));
		StandInPrinter.coverOpen = false;
		StandInPrinter.paperOut = true;
		assertEquals("Out of paper", print("no paper"));
		// Both texts contain "no ", so neither reached the printer.
		assertFalse(received().contains("no "));
	}

	@Test
	public void emptyContentSendsNothing() throws Exception {
		// An empty extra and a missing one each wait out the full poll and log nothing.
		assertNull(print(""));
		assertNull(print(null));
		assertEquals(0, StandInPrinter.received.size());
	}
}
