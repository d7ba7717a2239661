/*
 * A label item that is a straight line. dx and dy give the line's run in mm from its angle. The
 * item's box is that run plus the line width, and sx and sy place the start so the whole line,
 * with half a width of margin, lies inside the box at any angle. The screen drawing and the
 * printer command use the same start and end points.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A line from the item's start point, mmLineLength long, turned dbDegree clockwise; the item is
 * its bounding box.
 */
public class DSItemLine extends DSItemView {

	protected double mmLineLength;

	protected double mmLineWidth;

	protected int nLineColor;

	/**
	 * Degrees; since y grows downward, a positive angle turns clockwise on screen, and 90 runs
	 * straight down.
	 */
	protected double dbDegree;

	private Paint paint = new Paint();

	protected DSItemLine(Context context, double mm_x, double mm_y, double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.LINE);
		mmLineLength = 10;
		mmLineWidth = 0.5;
		nLineColor = Color.BLACK;

		setItemDpi(dpi_w, dpi_h);
		setItemPosition(mm_x, mm_y);
		setItemScale(scale);

		updateSize();
	}

	private double dx() {
		return mmLineLength * Math.cos(Math.toRadians(dbDegree));
	}

	private double dy() {
		return mmLineLength * Math.sin(Math.toRadians(dbDegree));
	}

	/** Start point in mm from the item's top left. */
	private double sx() {
		// A line running left starts at the right: length 10 at 180 degrees has dx -10, so with
		// width 0.5, sx is 0.25 + 10 = 10.25.
		return mmLineWidth / 2 + Math.max(0, -dx());
	}

	private double sy() {
		return mmLineWidth / 2 + Math.max(0, -dy());
	}

	private void updateSize() {
		// Length 10 at 0 degrees with width 0.5 gives an item of 10.5 by 0.5 mm.
		setItemSize(Math.abs(dx()) + mmLineWidth, Math.abs(dy()) + mmLineWidth);
		invalidate();
	}

	public void setLineLength(double mmLineLength) {
		this.mmLineLength = mmLineLength;
		updateSize();
	}

	public void setLineWidth(double mmLineWidth) {
		this.mmLineWidth = mmLineWidth;
		updateSize();
	}

	public void setLineColor(int nLineColor) {
		this.nLineColor = nLineColor;
		invalidate();
	}

	public void setDegree(double dbDegree) {
		this.dbDegree = dbDegree;
		updateSize();
	}

	@Override
	public DSItemLineData getViewData() {
		DSItemLineData vd = viewData(new DSItemLineData());
		vd.mmLineLength = mmLineLength;
		vd.mmLineWidth = mmLineWidth;
		vd.nLineColor = nLineColor;
		vd.dbDegree = dbDegree;
		return vd;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double kx = dpiw / 25.4 * scale;
		double ky = dpih / 25.4 * scale;
		paint.setColor(nLineColor);
		// The stroke width uses the horizontal scale at every angle.
		paint.setStrokeWidth((float) (mmLineWidth * kx));
		canvas.drawLine((float) (sx() * kx), (float) (sy() * ky), (float) ((sx() + dx()) * kx),
				(float) ((sy() + dy()) * ky), paint);
	}

	/**
	 * 1A 5C 01, start and end point in dots, line width in dots.
	 */
	@Override
	protected byte[] cmdBytes() {
		// Position plus the start offset, then plus the run, with each result truncated to dots.
		return cmd(0x5C, 0x01, new byte[0], dotsX(mmx + sx()), dotsY(mmy + sy()), dotsX(mmx + sx() + dx()),
				dotsY(mmy + sy() + dy()), dotsX(mmLineWidth));
	}
}
