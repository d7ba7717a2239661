/*
 * A label item of text laid out by Android. updateSize sets up the paint, builds a StaticLayout in
 * printer dots and sets the item size from it. onDraw scales that layout to the screen, and
 * cmdBytesRaster redraws it at printer dots to send as a bitmap. Every setter goes through
 * updateSize, so each setter leaves the layout matching the fields.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text drawn by Android: fTextSize in printer dots, wrapped to the outer width in mm (its own
 * width when that is 0), stretched by the width and height scale. It prints as a raster image.
 */
public class DSItemText extends DSItemView {

	protected String mStr;

	protected int nDirection;

	protected float fTextSize;

	protected double mmOuterWidth;

	protected float fWidthScale;

	protected float fHeightScale;

	protected boolean bBold;

	private TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The text laid out in printer dots.
	 */
	private StaticLayout layout;

	protected DSItemText(Context context, String sItemText, double mm_x, double mm_y, double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.TEXT);
		mStr = sItemText;
		fTextSize = 24;
		fWidthScale = 1;
		fHeightScale = 1;

		setItemDpi(dpi_w, dpi_h);
		setItemPosition(mm_x, mm_y);
		setItemScale(scale);

		updateSize();
	}

	private void updateSize() {
		// The height scale goes into the text size, and the width scale into the x scale relative
		// to it. Size 24, width 2, height 1 gives size 24 and x scale 2; width 1, height 2 gives
		// size 48 and x scale 0.5.
		paint.setTextSize(fTextSize * fHeightScale);
		paint.setTextScaleX(fWidthScale / fHeightScale);
		paint.setFakeBoldText(bBold);
		// Outer width in dots, truncated, so 50 mm at 203 dpi is 399 dots. With 0, the text's own
		// unwrapped width is used, rounded up so the last glyph fits.
		int w = mmOuterWidth > 0 ? (int) (mmOuterWidth / 25.4 * dpiw)
				: (int) Math.ceil(StaticLayout.getDesiredWidth(mStr, paint));
		layout = StaticLayout.Builder.obtain(mStr, 0, mStr.length(), paint, w).build();
		// Back to mm: the layout width uses dpiw and the height uses dpih, and direction 1 or 3
		// swaps them.
		setItemSize(w / dpiw * 25.4, layout.getHeight() / dpih * 25.4, nDirection);
		invalidate();
	}

	public void setDirection(int nDirection) {
		this.nDirection = nDirection;
		updateSize();
	}

	public void setTextSize(float fTextSize) {
		this.fTextSize = fTextSize;
		updateSize();
	}

	public void setOuterWidth(double mmOuterWidth) {
		this.mmOuterWidth = mmOuterWidth;
		updateSize();
	}

	public void setWidthScale(float fWidthScale) {
		this.fWidthScale = fWidthScale;
		updateSize();
	}

	public void setHeightScale(float fHeightScale) {
		this.fHeightScale = fHeightScale;
		updateSize();
	}

	public void setBold(boolean bBold) {
		this.bBold = bBold;
		updateSize();
	}

	@Override
	public DSItemTextData getViewData() {
		DSItemTextData vd = viewData(new DSItemTextData());
		vd.mStr = mStr;
		vd.nDirection = nDirection;
		vd.fTextSize = fTextSize;
		vd.mmOuterWidth = mmOuterWidth;
		vd.fWidthScale = fWidthScale;
		vd.fHeightScale = fHeightScale;
		vd.bBold = bBold;
		return vd;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rotate(canvas, nDirection);
		// rotate works in screen pixels, so scaling by scale makes the layout, built in dots, fill
		// the frame; cmdBytesRaster first scales by 1/scale, so there the text is drawn at dots.
		canvas.scale((float) scale, (float) scale);
		layout.draw(canvas);
	}

	@Override
	protected byte[] cmdBytes() {
		return cmdBytesRaster();
	}
}
