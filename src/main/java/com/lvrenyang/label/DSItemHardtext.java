/*
 * A label item of text in the printer's built-in font. Its size comes from the GBK byte count, not
 * from an Android font. The screen only imitates the look by stretching an Android font into that
 * frame, while the printer gets the text and scales in one command and draws the text itself.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Text in the printer's own font: 24 dots high and 12 dots wide a byte of its GBK code, times the
 * width and height scale.
 */
public class DSItemHardtext extends DSItemView {

	protected String mStr;

	protected int nDirection;

	protected int nWidthScale;

	protected int nHeightScale;

	private Paint paint = new Paint();

	protected DSItemHardtext(Context context, String sItemText, double mm_x, double mm_y, double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.HARDTEXT);
		mStr = sItemText;
		nWidthScale = 1;
		nHeightScale = 1;

		setItemDpi(dpi_w, dpi_h);
		setItemPosition(mm_x, mm_y);
		setItemScale(scale);

		updateSize();
	}

	private void updateSize() {
		// gbk adds a closing 0, hence the minus 1. "AB" is 3 bytes, so 2 * 12 = 24 dots, which at
		// 203 dpi is 3.0 mm; a two-byte GBK character counts as two columns.
		double w = (gbk(mStr).length - 1) * 12 * nWidthScale / dpiw * 25.4;
		// 24 dots times the height scale, so 48 dots at scale 2.
		double h = 24 * nHeightScale / dpih * 25.4;
		setItemSize(w, h, nDirection);
		invalidate();
	}

	public void setDirection(int nDirection) {
		this.nDirection = nDirection;
		updateSize();
	}

	public void setWidthScale(int nWidthScale) {
		this.nWidthScale = nWidthScale;
		updateSize();
	}

	public void setHeightScale(int nHeightScale) {
		this.nHeightScale = nHeightScale;
		updateSize();
	}

	@Override
	public DSItemHardtextData getViewData() {
		DSItemHardtextData vd = viewData(new DSItemHardtextData());
		vd.mStr = mStr;
		vd.nDirection = nDirection;
		vd.nWidthScale = nWidthScale;
		vd.nHeightScale = nHeightScale;
		return vd;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF r = rotate(canvas, nDirection);
		// The font's full height fills the item's height, then the text is stretched to its width.
		paint.reset();
		paint.setTextSize(r.height());
		// Metrics are taken at a size equal to the height; font metrics grow in proportion to the
		// size, so k makes the span from ascent to descent exactly the height.
		Paint.FontMetrics fm = paint.getFontMetrics();
		float k = r.height() / (fm.descent - fm.ascent);
		paint.setTextSize(r.height() * k);
		// An empty string measures 0 and would cause a division by zero, so the x scale is left
		// alone.
		if (mStr.length() > 0)
			paint.setTextScaleX(r.width() / paint.measureText(mStr));
		// The baseline sits at the scaled ascent below the top, so the ascent starts at the top
		// edge.
		canvas.drawText(mStr, 0, -fm.ascent * k, paint);
	}

	/**
	 * 1A 54 00, position, font height 24, width and height scale, direction, GBK text, 0.
	 */
	@Override
	protected byte[] cmdBytes() {
		return cmd(0x54, 0x00, gbk(mStr), dotsX(mmx), dotsY(mmy), 24, nWidthScale, nHeightScale, nDirection);
	}
}
