/*
 * Opens a USB printer through Android's USB host API and moves bytes over its bulk endpoints. Open
 * first checks permission, then scans the interfaces for one with both a bulk OUT and a bulk IN
 * endpoint, opens the device and claims that interface. Write and Read then use the stored
 * connection and endpoints. The open result is reported through the IO callback.
 */
package com.lvrenyang.io;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.lvrenyang.io.base.IO;

/**
 * USB printer: the first interface with a bulk OUT and a bulk IN endpoint.
 */
public class USBPrinting extends IO {
	/**
	 * Action of the broadcast that carries the user's permission answer.
	 */
	private static final String ACTION_USB_PERMISSION = "com.lvrenyang.io.USB_PERMISSION";
	private UsbDeviceConnection conn;
	private UsbEndpoint epOut, epIn;

	/**
	 * Without the user's permission it asks for it and fails; open again once it is given.
	 */
	public boolean Open(UsbManager manager, UsbDevice device, Context context) {
		if (!manager.hasPermission(device)) {
			manager.requestPermission(device, PendingIntent.getBroadcast(context, 0,
					new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE));
			return opened(false);
		}
		// The loop stops at the first interface claimed; if conn is already set from an earlier
		// Open, nothing is scanned and the result is true.
		for (int i = 0; i < device.getInterfaceCount() && conn == null; i++) {
			UsbInterface intf = device.getInterface(i);
			// Reset for each interface so a half match from an earlier one is not used; among
			// several bulk endpoints of one direction, the last one wins.
			epOut = epIn = null;
			for (int j = 0; j < intf.getEndpointCount(); j++) {
				UsbEndpoint ep = intf.getEndpoint(j);
				if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
					continue;
				if (ep.getDirection() == UsbConstants.USB_DIR_OUT)
					epOut = ep;
				else
					epIn = ep;
			}
			if (epOut == null || epIn == null)
				continue;
			UsbDeviceConnection c = manager.openDevice(device);
			// A null connection ends the scan, and Open reports failure.
			if (c == null)
				break;
			// The true forces any kernel driver off the interface; if the claim fails, this
			// connection is closed and the next interface is tried.
			if (c.claimInterface(intf, true))
				conn = c;
			else
				c.close();
		}
		return opened(conn != null);
	}

	@Override
	public boolean IsOpened() {
		return conn != null;
	}

	@Override
	public int Write(byte[] buffer, int offset, int count) {
		if (!IsOpened())
			return -1;
		// Writes time out after a fixed 3000 ms; bulkTransfer gives the byte count, or a negative
		// value on failure.
		return conn.bulkTransfer(epOut, buffer, offset, count, 3000);
	}

	@Override
	public int Read(byte[] buffer, int offset, int count, int timeout) {
		if (!IsOpened())
			return -1;
		return conn.bulkTransfer(epIn, buffer, offset, count, timeout);
	}
}
