/*
 * Opens a serial port by path through jSerialComm at the given baud rate with 8 data bits, 1 stop
 * bit and no parity. It then reads and writes raw bytes through that port and reports the open
 * result to the IO callback.
 */
package com.lvrenyang.io.base;

import com.fazecast.jSerialComm.SerialPort;

/**
 * Serial port printer, through jSerialComm.
 */
public class COMIO extends IO {
	private SerialPort port;

	/**
	 * @param flags 0: 8 data bits, 1 stop bit, no parity
	 */
	public boolean Open(String path, int baudrate, int flags) {
		try {
			SerialPort p = SerialPort.getCommPort(path);
			p.setComPortParameters(baudrate, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
			if (p.openPort())
				port = p;
		} catch (RuntimeException e) {
			port = null;
		}
		return opened(port != null);
	}

	@Override
	public boolean IsOpened() {
		return port != null && port.isOpen();
	}

	@Override
	public int Write(byte[] buffer, int offset, int count) {
		if (!IsOpened())
			return -1;
		return port.writeBytes(buffer, count, offset);
	}

	@Override
	public int Read(byte[] buffer, int offset, int count, int timeout) {
		if (!IsOpened())
			return -1;
		// In semi-blocking mode the read returns as soon as at least one byte has arrived, or when
		// timeout ms have passed.
		port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, timeout, 0);
		return port.readBytes(buffer, count, offset);
	}
}
