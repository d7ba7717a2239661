/*
 * Robolectric shadows that let the print path run against an in-memory USB printer.
 */
package com.lvrenyang.stub;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * Stand-in for the USB printer, a device that is not rebuilt: Robolectric shadows (named in
 * robolectric.properties) that list one printer (vendor 0x0fe6, one interface with a bulk OUT and
 * a bulk IN endpoint) in UsbManager with permission, keep every byte sent to it in
 * {@link #received}, and answer each DLE EOT n with a status byte from its cover and paper state.
 */
@Implements(UsbDeviceConnection.class)
public class StandInPrinter extends ShadowUsbDeviceConnection {
	public static final ByteArrayOutputStream received = new ByteArrayOutputStream();
	public static volatile boolean coverOpen, paperOut;
	private final ArrayDeque<Byte> answers = new ArrayDeque<>();

	@Implementation
	protected synchronized int bulkTransfer(UsbEndpoint ep, byte[] buffer, int offset, int length, int timeout) {
		if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
			received.write(buffer, offset, length);
			for (int i = offset; i + 2 < offset + length; i++)
				if (buffer[i] == 0x10 && buffer[i + 1] == 0x04)
					answers.add(status(buffer[i + 2]));
			return length;
		}
		int n = 0;
		while (n < length && !answers.isEmpty())
			buffer[offset + n++] = answers.poll();
		// Android's bulkTransfer waits up to timeout for incoming data; here timeout is ignored
		// and, with no queued status reply, -1 comes back at once.
		return n > 0 ? n : -1;
	}

	@Implementation
	protected int bulkTransfer(UsbEndpoint ep, byte[] buffer, int length, int timeout) {
		return bulkTransfer(ep, buffer, 0, length, timeout);
	}

	/** ESC/POS real-time status: bits 1 and 4 always set; n = 2 adds cover open (2) and paper end (5). */
	private static byte status(int n) {
		int s = 0x12;
		if (n == 2)
			s |= (coverOpen ? 0x04 : 0) | (paperOut ? 0x20 : 0);
		return (byte) s;
	}

	/** Lists the printer whenever the device list is asked for. */
	@Implements(UsbManager.class)
	public static class Manager extends ShadowUsbManager {
		@Implementation
		@Override
		protected HashMap<String, UsbDevice> getDeviceList() {
			if (super.getDeviceList().isEmpty())
				addOrUpdateUsbDevice(device(), true);
			return super.getDeviceList();
		}

		/** Robolectric clears its devices after each test; the printer stays attached. */
		@Implementation
		@Override
		protected boolean hasPermission(UsbDevice device) {
			getDeviceList();
			return super.hasPermission(device);
		}

		private static UsbDevice device() {
			UsbInterface intf = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
			intf.setEndpoints(new UsbEndpoint[] { new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
					new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
			UsbConfiguration config = new UsbConfiguration(1, "config", 0x80, 50);
			config.setInterfaces(new UsbInterface[] { intf });
			return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0fe6, 0x811e, 0, 0, 0, "stand-in",
					"printer", "1.0", new UsbConfiguration[] { config }, "0001", false, false, false, false, false)
					.build(new IUsbSerialReader.Default());
		}
	}
}
