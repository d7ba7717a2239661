/*
 * Robolectric tests of DSLabelView, each on a fresh page from page(): saving and reading back
 * every item kind, failed reads, the exact printer command stream, rendering, barcode turns,
 * fit-to-view scaling, and DSCode128 against zxing's Code128Writer.
 */
package com.lvrenyang.label;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.oned.Code128Writer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DSLabelViewTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static DSLabelView page() {
		DSLabelView lv = new DSLabelView(RuntimeEnvironment.getApplication());
		lv.setPageSize(60, 40, 203, 203, 1);
		return lv;
	}

	/** A dark and a light pixel side by side. */
	static Bitmap twoDots() {
		return Bitmap.createBitmap(new int[] { Color.BLACK, Color.WHITE }, 2, 1, Bitmap.Config.ARGB_8888);
	}

	static boolean dark(Bitmap b, int x, int y) {
		int c = b.getPixel(x, y);
		// An average channel under 128 counts as dark, so pure red, summing 255, is dark too.
		return Color.red(c) + Color.green(c) + Color.blue(c) < 384;
	}

	@Test
	public void writeThenReadKeepsEveryItem() throws Exception {
		DSLabelView lv = page();
		lv.addPageItemHardtext("Hard 硬").setWidthScale(2);
		lv.addPageItemText("Text").setBold(true);
		lv.addPageItemBarcode("No123").setDirection(1);
		lv.addPageItemQrcode("QR").setEcc(3);
		lv.addPageItemBitmap(twoDots())
				.setHeightScale(3);
		lv.addPageItemLine().setDegree(30);
		lv.addPageItemBox().setBorderColor(Color.RED);
		// Names and positions come from itemType, so getPageItem("n3") below finds the QR item
		// only if its itemType is 3.
		for (DSItemView iv : lv.getPageItems()) {
			iv.setItemName("n" + iv.itemType);
			iv.setItemPosition(iv.itemType, 2);
		}
		lv.setPageVersion("1.0");
		File first = tmp.newFile(), second = tmp.newFile();
		assertTrue(lv.write(first.getPath()));

		DSLabelView copy = page();
		assertTrue(copy.read(first.getPath()));
		assertTrue(copy.write(second.getPath()));
		// Writing the read copy must reproduce the file byte for byte, so any field that read
		// drops or changes shows up here.
		assertEquals(new String(Files.readAllBytes(first.toPath())), new String(Files.readAllBytes(second.toPath())));
		assertEquals(7, copy.getPageItems().size());
		assertTrue(copy.getPageItem("n3") instanceof DSItemQrcode);
		assertArrayEquals(lv.cmdBytes(), copy.cmdBytes());
	}

	@Test
	public void readOfMissingOrBrokenFileFails() throws Exception {
		DSLabelView lv = page();
		// A missing file and XML cut off inside an element must both return false rather than
		// throw.
		assertFalse(lv.read(new File(tmp.getRoot(), "none.xml").getPath()));
		File broken = tmp.newFile();
		Files.write(broken.toPath(), "<DSPageViewData><mmw>".getBytes());
		assertFalse(lv.read(broken.getPath()));
	}

	@Test
	public void cmdBytesArePageBeginItemsInOrderPageEndPrint() throws Exception {
		DSLabelView lv = page();
		lv.addPageItemHardtext("AB").setItemPosition(10, 5);
		lv.addPageItemBox().setItemPosition(2, 3);
		lv.addPageItemBitmap(twoDots());
		// Item coordinates are truncated, so 10 mm is 79.9 dots, sent as 79, while the page width
		// of 479.5 dots is sent as 480 (0x01E0).
		ByteArrayOutputStream want = new ByteArrayOutputStream();
		// page 60 x 40 mm at 203 dpi: 480 x 320 dots
		want.write(new byte[] { 0x1A, 0x5B, 0x01, 0, 0, 0, 0, (byte) 0xE0, 0x01, 0x40, 0x01, 0 });
		// 10 mm, 5 mm: 79, 39 dots; font 24, scale 1 x 1, direction 0
		want.write(new byte[] { 0x1A, 0x54, 0x00, 79, 0, 39, 0, 24, 0, 1, 0, 1, 0, 0, 0, 'A', 'B', 0 });
		// 2 mm, 3 mm to 22 mm, 13 mm: 15, 23 to 175, 103 dots; border 0.5 mm: 3 dots
		want.write(new byte[] { 0x1A, 0x26, 0x01, 15, 0, 23, 0, (byte) 175, 0, 103, 0, 3, 0 });
		// a raster image 2 x 1 dots at 0, 0: one byte a row, dark dot first
		want.write(new byte[] { 0x1A, 0x21, 0x01, 0, 0, 0, 0, 2, 0, 1, 0, (byte) 0x80 });
		// The whole stream is compared, so any change in command order or field layout fails here.
		want.write(new byte[] { 0x1A, 0x5D, 0x00, 0x1A, 0x4F, 0x01, 0x01 });
		assertArrayEquals(want.toByteArray(), lv.cmdBytes());
	}

	@Test
	public void toBitmapDrawsItemsAndNothingElse() {
		DSLabelView lv = page();
		DSItemBox box = lv.addPageItemBox();
		box.setItemPosition(5, 5);
		box.setBorderWidth(1);
		Bitmap b = lv.toBitmap();
		// 479 is the truncated page width. The box's left border starts at 39 dots (5 mm), so x 44
		// is dark, x 80 inside the unfilled box is light, and 300, 200 is blank page.
		assertEquals(479, b.getWidth());
		assertTrue(dark(b, 44, 60));
		assertFalse(dark(b, 80, 60));
		assertFalse(dark(b, 300, 200));
	}

	/** Turned, a barcode keeps all its bars and its text inside its own bounds. */
	@Test
	public void barcodeShowsBarsAndTextInEveryDirection() {
		int[] inked = new int[4];
		for (int d = 0; d < 4; d++) {
			DSLabelView lv = page();
			DSItemBarcode bc = lv.addPageItemBarcode("12345");
			bc.setDirection(d);
			Bitmap b = lv.toBitmap();
			for (int x = 0; x < bc.getWidth(); x++)
				for (int y = 0; y < bc.getHeight(); y++)
					inked[d] += dark(b, x, y) ? 1 : 0;
			// Dark pixels inside the item's width and height, counted from the page corner, must
			// reach 95 % of the unturned count in every direction.
			assertTrue(inked[d] > inked[0] * 0.95);
		}
	}

	@Test
	public void fitToWidthFitsALaidOutView() {
		DSLabelView lv = page();
		lv.measure(View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 520, 300);
		lv.setPageScaleToFitWidth();
		// Both fits land 120 pixels short of the view: 520 to 400 wide, 300 to 180 high.
		assertEquals(400, lv.getPageScale() * 60 / 25.4 * 203, 1e-6);
		lv.setPageScaleToFitHeight();
		assertEquals(180, lv.getPageScale() * 40 / 25.4 * 203, 1e-6);
	}

	@Test
	public void code128OfAKnownText() {
		// DSCode128.Encode must yield zxing's module array for the same text.
		assertArrayEquals(new Code128Writer().encode("Label-1"), new DSCode128().Encode("Label-1"));
	}
}
