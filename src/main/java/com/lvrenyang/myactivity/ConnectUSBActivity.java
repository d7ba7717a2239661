/*
 * Wraps one USBPrinting.Open call in a Runnable: the constructor only stores the manager, device
 * and context, and run passes them on unchanged, so nothing is opened or checked until run is
 * called, on whatever thread runs it.
 */
package com.lvrenyang.myactivity;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.lvrenyang.io.USBPrinting;

public class ConnectUSBActivity {

	/**
	 * Opens the USB printer off the main thread.
	 */
	public static class TaskOpen implements Runnable {
		USBPrinting usb;
		UsbManager usbManager;
		UsbDevice usbDevice;
		Context context;

		public TaskOpen(USBPrinting usb, UsbManager usbManager, UsbDevice usbDevice, Context context) {
			this.usb = usb;
			this.usbManager = usbManager;
			this.usbDevice = usbDevice;
			this.context = context;
		}

		@Override
		public void run() {
			usb.Open(usbManager, usbDevice, context);
		}
	}
}
