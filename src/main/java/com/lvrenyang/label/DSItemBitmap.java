/*
 * A label item that shows a bitmap. The constructor works out its size in mm from the pixel count
 * and dpi, and every setter recomputes the item size and redraws. On screen the bitmap is
 * stretched into the rotated frame. For printing, the base class redraws it at printer dots as a
 * raster image, and for saving it is stored as Base64 PNG.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lvrenyang.io.ImageProcessing;

/**
 * A bitmap, first one pixel a printer dot, sized in mm and scaled by whole times. It prints as a
 * raster image.
 */
public class DSItemBitmap extends DSItemView {

	protected Bitmap mBitmap;

	protected int nDirection;

	protected double mmImgWidth;

	protected double mmImgHeight;

	protected int nWidthScale;

	protected int nHeightScale;

	protected DSItemBitmap(Context context, Bitmap bitmap, double mm_x, double mm_y, double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.BITMAP);
		mBitmap = bitmap;
		// Pixels over dots per inch, times 25.4: 406 pixels at 203 dpi are 50.8 mm.
		mmImgWidth = bitmap.getWidth() / dpi_w * 25.4;
		mmImgHeight = bitmap.getHeight() / dpi_h * 25.4;
		nWidthScale = 1;
		nHeightScale = 1;

		// Each of these calls lays the view out again with what is set so far; the updateSize call
		// at the end sets the final size.
		setItemDpi(dpi_w, dpi_h);
		setItemPosition(mm_x, mm_y);
		setItemScale(scale);

		updateSize();
	}

	private void updateSize() {
		// The unscaled mm size times the whole-number scales; direction 1 or 3 swaps width and
		// height.
		setItemSize(mmImgWidth * nWidthScale, mmImgHeight * nHeightScale, nDirection);
		invalidate();
	}

	public void setDirection(int nDirection) {
		this.nDirection = nDirection;
		updateSize();
	}

	public void setImgWidth(double mmImgWidth) {
		this.mmImgWidth = mmImgWidth;
		updateSize();
	}

	public void setImgHeight(double mmImgHeight) {
		this.mmImgHeight = mmImgHeight;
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
	public DSItemBitmapData getViewData() {
		DSItemBitmapData vd = viewData(new DSItemBitmapData());
		// Saved at the bitmap's own pixel size as PNG; the mm size and scales go in separate
		// fields.
		vd.mBitmap = ImageProcessing.BitmapToBase64String(mBitmap);
		vd.nDirection = nDirection;
		vd.mmImgWidth = mmImgWidth;
		vd.mmImgHeight = mmImgHeight;
		vd.nWidthScale = nWidthScale;
		vd.nHeightScale = nHeightScale;
		return vd;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A null source rectangle takes the whole bitmap, stretched to the frame that rotate
		// returns, so the mm size and scales change how it looks and not the stored pixels.
		canvas.drawBitmap(mBitmap, null, rotate(canvas, nDirection), null);
	}

	@Override
	protected byte[] cmdBytes() {
		return cmdBytesRaster();
	}
}
