/*
 * Base of every label item, a View kept in a FrameLayout page. It holds the item's place and size
 * in mm, the printer's dpi and the screen scale, and turns them into layout margins and size
 * whenever one of them changes. Subclasses set dpi, position and scale, then their size, and
 * supply onDraw, getViewData and cmdBytes. The helpers here rotate the canvas, fill the common
 * saved fields and build printer commands, including the raster command that prints whatever
 * onDraw draws.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One item on the page: placed and sized in mm, shown at mm/25.4*dpi*scale pixels, like the page.
 */
public abstract class DSItemView extends View {

	protected int itemType;
	protected String itemName;
	/**
	 * Place and size in mm; the size is the laid-out one, after any rotation.
	 */
	protected double mmx;
	protected double mmy;
	protected double mmw;
	protected double mmh;
	/**
	 * Printer dots per inch in each direction; dividing mm by 25.4 and multiplying by these gives
	 * dots.
	 */
	protected double dpiw;
	protected double dpih;
	/**
	 * Screen pixels per printer dot.
	 */
	protected double scale;

	protected DSItemView(Context context, DSItemType type) {
		super(context);
		itemType = type.getIntValue();
		itemName = "";
		// relayout casts to FrameLayout.LayoutParams, so these params must stay in place.
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public abstract DSItemViewData getViewData();

	protected abstract byte[] cmdBytes();

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemDpi(double dpiw, double dpih) {
		this.dpiw = dpiw;
		this.dpih = dpih;
		relayout();
	}

	public void setItemPosition(double mmx, double mmy) {
		this.mmx = mmx;
		this.mmy = mmy;
		relayout();
	}

	public void setItemScale(double scale) {
		this.scale = scale;
		relayout();
		invalidate();
	}

	public void setItemSize(double mmw, double mmh) {
		this.mmw = mmw;
		this.mmh = mmh;
		relayout();
	}

	public double getItemDpiW() {
		return dpiw;
	}

	public double getItemDpiH() {
		return dpih;
	}

	public double getItemScale() {
		return scale;
	}

	public double getItemPositionMmx() {
		return mmx;
	}

	public double getItemPositionMmy() {
		return mmy;
	}

	private void relayout() {
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) getLayoutParams();
		// Truncated to whole pixels: 10 mm at 203 dpi and scale 2 is 159.8, which becomes 159.
		p.leftMargin = (int) (mmx / 25.4 * dpiw * scale);
		p.topMargin = (int) (mmy / 25.4 * dpih * scale);
		p.width = (int) (mmw / 25.4 * dpiw * scale);
		p.height = (int) (mmh / 25.4 * dpih * scale);
		setLayoutParams(p);
	}

	/**
	 * Sets the size from the unrotated one: directions 1 and 3 swap width and height.
	 */
	protected void setItemSize(double mmw, double mmh, int nDirection) {
		// Even directions (0, 2) keep the order, and odd ones swap it.
		if (nDirection % 2 == 0)
			setItemSize(mmw, mmh);
		else
			setItemSize(mmh, mmw);
	}

	/**
	 * Turns the canvas so that what is drawn next in the returned unrotated frame shows turned
	 * clockwise by nDirection quarters, as DSItemBarcode draws.
	 */
	protected RectF rotate(Canvas canvas, int nDirection) {
		float w = (float) (mmw / 25.4 * dpiw * scale);
		float h = (float) (mmh / 25.4 * dpih * scale);
		// Each translation brings the corner that the rotation moves to the origin back into the
		// view; for direction 1, a point (x, y) of the frame lands at (w - y, x).
		if (nDirection == 1)
			canvas.translate(w, 0);
		else if (nDirection == 2)
			canvas.translate(w, h);
		else if (nDirection == 3)
			canvas.translate(0, h);
		canvas.rotate(90 * nDirection);
		// For odd directions the frame is h wide and w high, which is the unrotated item.
		return nDirection % 2 == 0 ? new RectF(0, 0, w, h) : new RectF(0, 0, h, w);
	}

	/**
	 * Fills in the fields every item has.
	 */
	protected <T extends DSItemViewData> T viewData(T vd) {
		vd.itemType = itemType;
		vd.itemName = itemName;
		vd.mmx = mmx;
		vd.mmy = mmy;
		vd.mmw = mmw;
		vd.mmh = mmh;
		vd.dpiw = dpiw;
		vd.dpih = dpih;
		vd.scale = scale;
		return vd;
	}

	/**
	 * Position in printer dots, as DSItemBarcode works it out.
	 */
	protected int dotsX(double mm) {
		// Truncated, unlike the rounded size in cmdBytesRaster.
		return (int) (mm / 25.4 * dpiw);
	}

	protected int dotsY(double mm) {
		return (int) (mm / 25.4 * dpih);
	}

	/**
	 * A label command: 0x1A, cmd, sub, the values (position first) each 16-bit little endian,
	 * then data.
	 */
	protected static byte[] cmd(int cmd, int sub, byte[] data, int... values) {
		byte[] b = new byte[3 + values.length * 2 + data.length];
		b[0] = 0x1A;
		b[1] = (byte) cmd;
		b[2] = (byte) sub;
		for (int i = 0; i < values.length; i++) {
			// Low byte first: 300 becomes 0x2C, 0x01, and a negative value is sent as its low 16
			// bits.
			b[3 + i * 2] = (byte) (values[i] & 0xff);
			b[4 + i * 2] = (byte) (values[i] >> 8 & 0xff);
		}
		// data follows all the values, and an empty array adds nothing.
		System.arraycopy(data, 0, b, 3 + values.length * 2, data.length);
		return b;
	}

	/**
	 * What only Android can draw goes to the printer as a 1-bit raster image (1A 21 01): the item
	 * drawn at printer dots, width and height in dots, then (width+7)/8 bytes a row, MSB first, 1
	 * for a dark dot.
	 */
	protected byte[] cmdBytesRaster() {
		int w = (int) Math.round(mmw / 25.4 * dpiw);
		int h = (int) Math.round(mmh / 25.4 * dpih);
		// Rows are padded to whole bytes, so 10 dots need 2 bytes.
		int rowBytes = (w + 7) / 8;
		byte[] data = new byte[rowBytes * h];
		// A size that rounds to 0 gives an empty image with that size, and no bitmap is made.
		if (w > 0 && h > 0) {
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			// White goes first so that transparent pixels read as white rather than as black from
			// their zero color.
			canvas.drawColor(Color.WHITE);
			// Undoes the screen scale that onDraw applies, so the item is drawn one pixel per
			// printer dot.
			canvas.scale((float) (1 / scale), (float) (1 / scale));
			// onDraw is called directly on this canvas, so its origin is the item's top left.
			onDraw(canvas);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int c = bmp.getPixel(x, y);
					// A dot is dark when the average channel is below 128; dot 9 of a row sets bit
					// 0x40 of the row's second byte.
					if (Color.red(c) + Color.green(c) + Color.blue(c) < 384)
						data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return cmd(0x21, 0x01, data, dotsX(mmx), dotsY(mmy), w, h);
	}

	/**
	 * The text in the printer's encoding with a closing 0.
	 */
	protected static byte[] gbk(String str) {
		// The 0 is encoded along with the text, giving one 0 byte at the end; Charset.forName
		// throws if GBK is not available.
		return (str + "\0").getBytes(java.nio.charset.Charset.forName("GBK"));
	}
}
