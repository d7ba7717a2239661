/*
 * Abstract printer connection that Pos drives. Subclasses open in their own way, implement
 * IsOpened, Write and Read, and call opened to report the result to the optional callback.
 */
package com.lvrenyang.io.base;

/**
 * A printer connection: what Pos writes its commands to and reads the printer's answers from.
 */
public abstract class IO {
	protected IOCallBack cb;

	public void SetCallBack(IOCallBack callBack) {
		cb = callBack;
	}

	public abstract boolean IsOpened();

	/**
	 * @return bytes written, or -1
	 */
	public abstract int Write(byte[] buffer, int offset, int count);

	/**
	 * @return bytes read within timeout ms, or -1
	 */
	public abstract int Read(byte[] buffer, int offset, int count, int timeout);

	/**
	 * Lets a subclass end Open with return opened(ok): the callback, if one is set, hears OnOpen
	 * or OnOpenFailed before the result is returned.
	 */
	protected boolean opened(boolean ok) {
		if (cb != null) {
			if (ok)
				cb.OnOpen();
			else
				cb.OnOpenFailed();
		}
		return ok;
	}
}
