/*
 * Runs as a JUnit test but asserts nothing, so it fails only on an exception. The copy is built
 * without setPageSize, so its page must come from the XML, and the printed comparison shows
 * whether read restores the page and every item.
 */
package com.lvrenyang.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The label example, not a test: a 60 x 40 mm page at 203 dpi with one item of each kind, saved,
 * read back into a second view, sent as printer commands and rendered to a PNG.
 * mvn -q test -Dtest=LabelExample
 */
@RunWith(RobolectricTestRunner.class)
public class LabelExample {

	@Test
	public void example() throws Exception {
		DSLabelView lv = new DSLabelView(RuntimeEnvironment.getApplication());
		lv.setPageSize(60, 40, 203, 203, 1);
		lv.addPageItemHardtext("HARD TEXT 123").setItemPosition(2, 2);
		DSItemText text = lv.addPageItemText("Android text");
		text.setBold(true);
		text.setItemPosition(2, 7);
		lv.addPageItemBarcode("No.12345").setItemPosition(2, 12);
		DSItemQrcode qr = lv.addPageItemQrcode("https://example.com/label?id=42");
		qr.setUnitWidth(3);
		qr.setItemPosition(38, 2);
		// A new bitmap is all transparent, so only the radius-30 circle gets ink.
		Bitmap dot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		new Canvas(dot).drawCircle(32, 32, 30, paint);
		lv.addPageItemBitmap(dot).setItemPosition(2, 26);
		DSItemLine line = lv.addPageItemLine();
		line.setLineLength(18);
		line.setDegree(-20);
		line.setItemPosition(14, 30);
		// 58 × 38 mm at 1, 1 ends 1 mm inside the 60 × 40 mm page.
		DSItemBox box = lv.addPageItemBox();
		box.setBoxWidth(58);
		box.setBoxHeight(38);
		box.setItemPosition(1, 1);
		// Names are given by index, so this relies on getPageItems keeping the order the items
		// were added in.
		String[] names = { "hardtext", "text", "barcode", "qrcode", "bitmap", "line", "box" };
		for (int i = 0; i < names.length; i++)
			lv.getPageItems().get(i).setItemName(names[i]);

		// The path is relative to the working directory; a failed write shows up only as "read
		// back: false".
		File dir = new File("target/label-example");
		dir.mkdirs();
		File xml = new File(dir, "label.xml"), png = new File(dir, "label.png");
		lv.write(xml.getPath());
		DSLabelView copy = new DSLabelView(RuntimeEnvironment.getApplication());
		System.out.println("read back: " + copy.read(xml.getPath()));
		StringBuilder hex = new StringBuilder();
		for (byte b : copy.cmdBytes())
			hex.append(String.format("%02X ", b));
		System.out.println("cmdBytes: " + hex);
		System.out.println("same cmdBytes as the first label: " + Arrays.equals(lv.cmdBytes(), copy.cmdBytes()));
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream(png)) {
			copy.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("label XML: " + xml.getAbsolutePath() + "\nlabel PNG: " + png.getAbsolutePath());
	}
}
