/*
 * A label item that draws a rectangle border. Width, height and border width are kept in mm, with
 * the color as an int. The size setters change the item size, while the border setters only
 * redraw. The screen draws it with a canvas stroke, and the printer gets one box command with both
 * corners and the border width in dots.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A rectangle's border, drawn inside the item's mmWidth x mmHeight.
 */
public class DSItemBox extends DSItemView {

	protected double mmWidth;

	protected double mmHeight;

	protected double mmBorderWidth;

	protected int nBorderColor;

	private Paint paint = new Paint();

	protected DSItemBox(Context context, double mm_x, double mm_y, double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.BOX);
		mmWidth = 20;
		mmHeight = 10;
		mmBorderWidth = 0.5;
		nBorderColor = Color.BLACK;

		setItemDpi(dpi_w, dpi_h);
		setItemPosition(mm_x, mm_y);
		setItemScale(scale);

		// The item is exactly the box, and the border sits inside it.
		setItemSize(mmWidth, mmHeight);
	}

	public void setBoxWidth(double mmWidth) {
		this.mmWidth = mmWidth;
		setItemSize(mmWidth, mmHeight);
	}

	public void setBoxHeight(double mmHeight) {
		this.mmHeight = mmHeight;
		setItemSize(mmWidth, mmHeight);
	}

	public void setBorderWidth(double mmBorderWidth) {
		this.mmBorderWidth = mmBorderWidth;
		invalidate();
	}

	public void setBorderColor(int nBorderColor) {
		this.nBorderColor = nBorderColor;
		invalidate();
	}

	@Override
	public DSItemBoxData getViewData() {
		DSItemBoxData vd = viewData(new DSItemBoxData());
		vd.mmWidth = mmWidth;
		vd.mmHeight = mmHeight;
		vd.mmBorderWidth = mmBorderWidth;
		vd.nBorderColor = nBorderColor;
		return vd;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Border width in screen pixels, taken from the horizontal dpi for both directions.
		float b = (float) (mmBorderWidth / 25.4 * dpiw * scale);
		paint.setColor(nBorderColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(b);
		// Inset by half the stroke, because a stroke is centred on its path: a 4-pixel border
		// gives a rectangle from 2 to width minus 2, so nothing is clipped at the view edge.
		canvas.drawRect(b / 2, b / 2, (float) (mmWidth / 25.4 * dpiw * scale) - b / 2,
				(float) (mmHeight / 25.4 * dpih * scale) - b / 2, paint);
	}

	/**
	 * 1A 26 01, top left and bottom right in dots, border width in dots.
	 */
	@Override
	protected byte[] cmdBytes() {
		// Corners are converted from mm after the adding, so each is truncated once: at 203 dpi,
		// mmx 10 and width 20 give 79 and 239 dots.
		return cmd(0x26, 0x01, new byte[0], dotsX(mmx), dotsY(mmy), dotsX(mmx + mmWidth), dotsY(mmy + mmHeight),
				dotsX(mmBorderWidth));
	}
}
