/*
 * Receives broadcasts carrying text and prints them on a receipt printer reached over USB or,
 * failing that, a serial port. All instances share static connection state and one single-thread
 * executor. As a result, the port is opened at most once, and every open and print task runs in
 * submission order on that thread. Each print first checks two status bytes and the open state,
 * then resets, feeds and writes the text.
 */
package com.lvrenyang.sample6;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.lvrenyang.App;
import com.lvrenyang.io.Pos;
import com.lvrenyang.io.USBPrinting;
import com.lvrenyang.io.base.COMIO;
import com.lvrenyang.io.base.IOCallBack;
import com.lvrenyang.myactivity.ConnectUSBActivity;
import com.lvrenyang.myactivity.Prints;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印广播接收器
 */
public class PrintReceiver extends BroadcastReceiver {
	static final String TAG = "PrintReceiver";
	static COMIO mCom;
	static Pos mPos;
	static USBPrinting mUsb;
	static ExecutorService es = Executors.newSingleThreadExecutor();

	/**
	 * 构造器
	 */
	public PrintReceiver() {
		// USB wins when a matching device is present; the serial port is set up only when initUsb
		// returns false.
		if (initUsb())
			return;

		initCom();
	}

	/**
	 * 初始化串口
	 */
	private void initCom() {
		if (mCom != null)
			return;

		mCom = new COMIO();
		mCom.SetCallBack(new IOCallBack() {

			@Override
			public void OnOpen() {
				Log.d(TAG, "open");
			}

			@Override
			public void OnOpenFailed() {
				Log.d(TAG, "openFailed");
			}

			@Override
			public void OnClose() {
				Log.d(TAG, "close");
			}

		});
		mPos = new Pos();
		mPos.Set(mCom);

		// Opening runs on the executor, so a print queued later cannot start before this attempt
		// finishes.
		es.submit(new Runnable() {

			@Override
			public void run() {
				mCom.Open("/dev/ttyS0", Integer.parseInt("9600"), 0);
			}
		});
	}

	/**
	 * 初始化USB
	 * 
	 * @return 是否找到USB打印机
	 */
	@TargetApi(12)
	private boolean initUsb() {
		if (mUsb != null)
			return true;

		mUsb = new USBPrinting();
		UsbManager usbManager = (UsbManager) App.instance
				.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceHashMap = usbManager.getDeviceList();

		Collection<UsbDevice> deviceCollection = deviceHashMap.values();
		UsbDevice device = null;
		for (UsbDevice usbDevice : deviceCollection) {
			// The first device with either vendor ID is taken, and the rest are ignored.
			if (usbDevice.getVendorId() == 0x4b43
					|| usbDevice.getVendorId() == 0x0fe6) {
				device = usbDevice;
				break;
			}
		}

		if (device == null)
			return false;

		// The open task is queued ahead of any print, and mPos is bound to the USB connection
		// right after.
		es.submit(new ConnectUSBActivity.TaskOpen(mUsb, usbManager, device, App.instance
				.getApplicationContext()));

		mPos = new Pos();
		mPos.Set(mUsb);

		Log.d(TAG, "init usb ok");

		return true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String content = intent.getStringExtra("content");

		// Broadcasts with no "content" extra, or an empty one, are dropped.
		if (content != null && content.length() > 0)
			print(content);
	}

	/**
	 * 打印
	 * 
	 * @param content 打印内容
	 */
	public void print(final String content) {
		es.submit(new Runnable() {

			@Override
			public void run() {
				int nPrintResult = printContent(mPos, content);
				Log.d(TAG, Prints.ResultCodeToString(nPrintResult));
			}
		});
	}

	/**
	 * 打印文本
	 * 
	 * @return 结果码, 0 表示成功
	 */
	private int printContent(Pos pos, String content) {
		{
			byte[] status = new byte[1];
			// A failed query or a closed port yields -8, and each checked status bit yields its
			// own negative code, which print logs through Prints.ResultCodeToString. The text is
			// written only when all checks pass.
			if (!pos.POS_RTQueryStatus(status, 3, 1000, 2))
				return -8;

			if ((status[0] & 0x08) == 0x08)
				return -2;

			if ((status[0] & 0x40) == 0x40)
				return -3;
		}

		{
			byte[] status = new byte[1];
			if (!pos.POS_RTQueryStatus(status, 2, 1000, 2))
				return -8;

			if ((status[0] & 0x04) == 0x04)
				return -6;

			if ((status[0] & 0x20) == 0x20)
				return -5;
		}

		if (!pos.GetIO().IsOpened())
			return -8;

		pos.POS_Reset();
		pos.POS_FeedLine();

		pos.POS_TextOut(content, 0,0,0,0,0,0);
	
		pos.POS_FeedLine();// 换行
		pos.POS_FeedLine();

		// 0 is returned once the commands are issued, since their outcome is not checked.
		return 0;
	}
}
