/*
 * Builds ESC/POS byte sequences and writes them to the IO given to Set, which must be called
 * before any other method; it also reads status answers back from that IO. Each command goes out
 * in one Write call, and only the status query looks at what Write and Read return.
 */
package com.lvrenyang.io;

import com.lvrenyang.io.base.IO;

import java.io.UnsupportedEncodingException;

/**
 * ESC/POS commands, written to the connection given to Set.
 */
public class Pos {
	private IO mIO;

	public void Set(IO io) {
		mIO = io;
	}

	public IO GetIO() {
		return mIO;
	}

	/**
	 * Sends DLE EOT n and reads the printer's one status byte within timeout ms, asking again up
	 * to retries more times.
	 */
	public boolean POS_RTQueryStatus(byte[] status, int n, int timeout, int retries) {
		byte[] cmd = { 0x10, 0x04, (byte) n };
		// Runs retries + 1 times, so retries 0 means one attempt; an attempt counts only if all
		// three bytes went out and exactly one byte came back.
		for (int i = 0; i <= retries; i++) {
			if (mIO.Write(cmd, 0, cmd.length) == cmd.length && mIO.Read(status, 0, 1, timeout) == 1)
				return true;
		}
		return false;
	}

	/** ESC @ */
	public void POS_Reset() {
		write(new byte[] { 0x1b, 0x40 });
	}

	public void POS_FeedLine() {
		write(new byte[] { 0x0a });
	}

	/**
	 * @param nOrgx       start, dots from the left margin (ESC $)
	 * @param nWidthTimes extra width, 0-7 (GS !)
	 * @param nHeightTimes extra height, 0-7 (GS !)
	 * @param nFontType   0 font A, 1 font B (ESC M)
	 * @param nBold       0 off, 1 on (ESC E)
	 * @param nUnderline  0 off, 1 or 2 dots (ESC -)
	 */
	public void POS_TextOut(String pszString, int nOrgx, int nWidthTimes, int nHeightTimes,
			int nFontType, int nBold, int nUnderline) {
		byte[] text;
		try {
			// If GBK is not available nothing at all is sent, not even the settings.
			text = pszString.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		// nOrgx goes low byte first; the GS ! byte has the width in the high nibble and the height
		// in the low one, so width 1, height 2 gives 0x12.
		write(new byte[] { 0x1b, 0x24, (byte) nOrgx, (byte) (nOrgx >> 8), 0x1d, 0x21,
				(byte) ((nWidthTimes & 7) << 4 | (nHeightTimes & 7)), 0x1b, 0x4d, (byte) nFontType,
				0x1b, 0x45, (byte) nBold, 0x1b, 0x2d, (byte) nUnderline });
		write(text);
	}

	private void write(byte[] data) {
		mIO.Write(data, 0, data.length);
	}
}
