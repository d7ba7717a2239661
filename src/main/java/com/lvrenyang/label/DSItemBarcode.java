/*
 * Draws a barcode label item: the text is encoded into a module pattern, the pattern length and
 * settings give the item's size in millimetres, onDraw paints the bars and a stretched caption
 * turned by direction, and cmdBytes packs the same settings into a byte command. Each setter
 * re-runs updateSize before invalidate, and setText and setBarcodeType first rebuild the pattern,
 * because the size depends on the pattern length. getViewData copies position, size and all
 * settings into a data object.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;

public class DSItemBarcode extends DSItemView {
	
	/**
	 * One entry per module, where true draws a bar; the placeholder of 20 false entries is
	 * replaced by updatePattern.
	 */
	protected boolean bPattern[] = new boolean[20];
	
	protected int nBarcodeType;
	
	/**
	 * Bottom text height and padding are in device dots: updateSize converts them with the dpi,
	 * and onDraw multiplies them by the item scale.
	 */
	protected int nBottomTextHeight;
	
	protected int nBottomTextPadding;
	
	protected double mmBarcodeHeight;
	
	protected int nUnitWidth;
	
	protected int nDirection;
	
	protected String mStr;
	
	private Paint paint = new Paint();
	private Path path = new Path();
	
	/**
	 * updatePattern must run before updateSize, because the size is computed from the pattern
	 * length.
	 */
	protected DSItemBarcode(Context context, String sItemText, double mm_x, double mm_y, double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.BARCODE);
		FrameLayout.LayoutParams iParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT
				);
		setLayoutParams(iParams);
		
		mStr = sItemText;
		nDirection = 0;
		nBarcodeType = DSBarcodeType.Code128.getIntValue();
		mmBarcodeHeight = 6;
		nUnitWidth = 1;
		nBottomTextHeight = 24;
		nBottomTextPadding = 1;

		setItemDpi(dpi_w, dpi_h);
		setItemPosition(mm_x, mm_y);
		setItemScale(scale);
		
		updatePattern();
		updateSize();
	}
	
	private void updatePattern() {
		// Only Code128 builds a pattern; any other type code keeps the previous pattern.
		if (nBarcodeType == DSBarcodeType.Code128.getIntValue()) {
			DSCode128 code128 = new DSCode128();
			bPattern = code128.Encode(mStr);
		}
	}
	
	private void updateSize() {
		double w = getItemDpiW();
		double h = getItemDpiH();
		
		if (bPattern != null && bPattern.length > 0) {
			{
				// Pattern length in dots becomes millimetres, e.g. 100 modules at 203 dpi with
				// unit width 1 gives 100/203*25.4 ≈ 12.51 mm, and height 6 + 25/203*25.4 ≈ 9.13
				// mm.
				double fw = bPattern.length / w * 25.4 * nUnitWidth;
				double fh = mmBarcodeHeight + (nBottomTextHeight + nBottomTextPadding) / h * 25.4;
				
				// Directions 1 and 3 are quarter turns, so width and height swap; any other value
				// leaves the size unchanged.
				if (nDirection == 0 || nDirection == 2)
					setItemSize(fw, fh);
				else if (nDirection == 1 || nDirection == 3)
					setItemSize(fh, fw);
			}
		}
		else {
			// Fallback size when there is no pattern to measure.
			setItemSize(10, 10);
		}
	}
	
	public void setText(String text) {
		mStr = text;
		updatePattern();
		updateSize();
		invalidate();
	}
	
	public String getText() {
		return mStr;
	}
	
	public void setDirection(int nDirection) {
		// Setters only relayout and redraw when the value really changes.
		if (this.nDirection != nDirection) {
			this.nDirection = nDirection;
			updateSize();
			invalidate();
		}
	}
	
	public int getDirection() {
		return nDirection;
	}
	
	public void setBarcodeType(int nBarcodeType) {
		if (this.nBarcodeType != nBarcodeType) {
			this.nBarcodeType = nBarcodeType;
			updatePattern();
			updateSize();
			invalidate();
		}
	}
	
	public DSBarcodeType getBarcodeType() {
		return DSBarcodeType.valueOf(nBarcodeType);
	}
	
	public void setBarcodeHeight(double height) {
		if (this.mmBarcodeHeight != height) {
			this.mmBarcodeHeight = height;
			updateSize();
			invalidate();
		}
	}
	
	public double getBarcodeHeight() {
		return mmBarcodeHeight;
	}
	
	public void setUnitWidth(int nUnitWidth) {
		if (this.nUnitWidth != nUnitWidth) {
			this.nUnitWidth = nUnitWidth;
			updateSize();
			invalidate();
		}
	}
	
	public int getUnitWidth() {
		return nUnitWidth;
	}
	
	@Override
	public DSItemBarcodeData getViewData() {
		DSItemBarcodeData vd = new DSItemBarcodeData();
		
		vd.itemType = itemType;
		vd.itemName = itemName;
		vd.mmx = mmx;
		vd.mmy = mmy;
		vd.mmw = mmw;
		vd.mmh = mmh;
		vd.dpiw = dpiw;
		vd.dpih = dpih;
		vd.scale = scale;
		vd.mmBarcodeHeight = mmBarcodeHeight;
		vd.nBottomTextHeight = nBottomTextHeight;
		vd.nBottomTextPadding = nBottomTextPadding;
		vd.nUnitWidth = nUnitWidth;
		vd.nDirection = nDirection;
		vd.nBarcodeType = nBarcodeType;
		vd.mStr = mStr;
		
		return vd;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		path.reset();
		
		double fw = getWidth();
		double fh = getHeight();
		
		// Dimensions in the unrotated frame of the barcode
		double vw = nDirection==0 || nDirection == 2 ? fw : fh;
		double vh = nDirection==0 || nDirection == 2 ? fh : fw;
		double bw = vw;
		// Bar height is the view height minus the scaled text band and padding below it.
		double bh = vh - (nBottomTextHeight + nBottomTextPadding) * getItemScale();
		double tw = vw;
		double th = nBottomTextHeight * getItemScale();
		
		{
			int w = (int) vw;
			for (int ix = 0 ; ix < w ; ++ ix) {
				// Each pixel column picks the module it falls in, e.g. vw=200, 100 modules, ix=37
				// gives nx=18.
				int nx = (int) (ix / vw * bPattern.length);
				if (bPattern[nx]) {
					if (nDirection == 0) {
						canvas.drawLine(ix, 0, ix, (float) bh, paint);
					}
					else if (nDirection == 1) {
						// Direction 1 lays bars horizontally against the right edge; 2 mirrors x
						// with bars at the bottom; 3 mirrors y with bars at the left.
						canvas.drawLine((float) (fw - bh), ix, (float) fw, ix, paint);
					}
					else if (nDirection == 2) {
						canvas.drawLine((float) (bw - 1 - ix), (float) (fh - bh), (float) (bw - 1 - ix), (float) fh, paint);
					}
					else if (nDirection == 3) {
						canvas.drawLine(0, (float) (bw - 1 - ix), (float) bh, (float) (bw - 1 - ix), paint);
					}
				}
			}
		}
		
		// Find the largest text size that fits the text height, then stretch to the width
		for (float ftextsize = (float) th ; ftextsize > 0; --ftextsize) {
			paint.setTextSize(ftextsize);
			Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
			// The first size whose ascent-to-descent height is below th wins, counting down one
			// unit at a time from th.
			if (fmi.descent - fmi.ascent < th) {
				// Horizontal scale stretches or squeezes the caption so its measured width equals
				// the band width.
				paint.setTextScaleX((float) tw / paint.measureText(mStr));
				break;
			}
		}
		
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		// Centres the text vertically, e.g. th=24 and font height 20 give nPad=2, and with ascent
		// -16 the baseline sits 18 dots into the band.
		int nPad = ((int) th - (fmi.descent - fmi.ascent)) / 2;
		int vpadding = - fmi.ascent + nPad;
		
		// The baseline path runs along the text band in the reading direction, so drawTextOnPath
		// turns the glyphs with the bars.
		if (nDirection == 0) {
			path.moveTo(0, (float) (fh - th + vpadding));
			path.lineTo((float) tw, (float) (fh - th + vpadding));
		}
		else if (nDirection == 1) {
			path.moveTo((float) (th - vpadding), 0);
			path.lineTo((float) (th - vpadding), (float) tw);
		}
		else if (nDirection == 2) {
			path.moveTo((float) tw, (float) (th - vpadding));
			path.lineTo(0, (float) (th - vpadding));
		}
		else if (nDirection == 3) {
			path.moveTo((float) (fw - th + vpadding), (float) tw);
			path.lineTo((float) (fw - th + vpadding), 0);
		}
		
		canvas.drawTextOnPath(mStr, path, 0, 0, paint);
		
		super.onDraw(canvas);
	}
	
	@Override
	protected byte[] cmdBytes() {
		byte[] bBuf = null;
		try {
			// The text is sent as GBK bytes; if the charset is not supported an empty command is
			// returned.
			bBuf = mStr.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (bBuf == null)
			return new byte[0];

		// Eleven header bytes plus the text plus one extra byte, which stays zero because new
		// arrays are zero-filled.
		int nLen = 1 + 10 + 1;
		
		nLen += bBuf.length;
		
		byte[] data = new byte[nLen];
		
		// Millimetres become printer dots using the item dpi.
		int nx = (int)(getItemPositionMmx() / 25.4 * getItemDpiW());
		int ny = (int)(getItemPositionMmy() / 25.4 * getItemDpiH());
		int nh = (int)(mmBarcodeHeight / 25.4 * getItemDpiH());
		int vw = nUnitWidth * bPattern.length;
		// Total height in dots: padding, bars and bottom text.
		int vh = nBottomTextPadding + nh + nBottomTextHeight;
		
		// The origin moves by the rotated extent so the turned barcode covers the same area as the
		// item on screen.
		if (nDirection == 0) {
		}
		else if (nDirection == 1) {
			nx += vh;
		}
		else if (nDirection == 2) {
			nx += vw;
			ny += vh;
		}
		else if (nDirection == 3) {
			ny += vw;
		}
		
		int i = 0;
    	data[i++] = 0x1A;
    	data[i++] = 0x30;
    	data[i++] = 0;
    	// Coordinates are written as 16-bit little-endian values, low byte first.
    	data[i++] = (byte)(0xFF & (nx));
		data[i++] = (byte)(0xFF & (nx>>8));
		data[i++] = (byte)(0xFF & (ny));
		data[i++] = (byte)(0xFF & (ny>>8));
    	// The remaining fields are each cut to a single byte.
    	data[i++] = (byte)(0xFF & nBarcodeType);
    	data[i++] = (byte)(0xFF & nh);
    	data[i++] = (byte)(0xFF & nUnitWidth);
    	data[i++] = (byte)(0xFF & nDirection);
    	System.arraycopy(bBuf, 0, data, i, bBuf.length);
		
		return data;
	}
}
