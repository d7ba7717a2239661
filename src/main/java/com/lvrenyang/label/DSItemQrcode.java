/*
 * A label item that shows a QR code. The module matrix from QRCode.encode is used only for the
 * screen preview and to size the item. The printer gets the text, version, level and unit width
 * and encodes the symbol itself.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lvrenyang.qrcode.QRCode;

/**
 * A QR code, nUnitWidth dots a module. nVersion 0 takes the smallest version that holds the text;
 * nEcc 0 to 3 is level L, M, Q or H.
 */
public class DSItemQrcode extends DSItemView {

	protected String mStr;

	protected int nDirection;

	protected int nUnitWidth;

	protected int nVersion;

	protected int nEcc;

	/**
	 * Indexed as [row][column] and treated as square.
	 */
	private boolean[][] matrix;

	private Paint paint = new Paint();

	protected DSItemQrcode(Context context, String sItemText, double mm_x, double mm_y, double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.QRCODE);
		mStr = sItemText;
		nUnitWidth = 4;
		nEcc = 1;

		setItemDpi(dpi_w, dpi_h);
		setItemPosition(mm_x, mm_y);
		setItemScale(scale);

		updateMatrix();
	}

	private void updateMatrix() {
		matrix = QRCode.encode(mStr, nVersion, nEcc);
		// Side length in dots: 21 modules at 4 dots each is 84 dots, about 10.5 mm at 203 dpi.
		int n = matrix.length * nUnitWidth;
		setItemSize(n / dpiw * 25.4, n / dpih * 25.4);
		invalidate();
	}

	public void setDirection(int nDirection) {
		this.nDirection = nDirection;
		// A square symbol keeps its size when turned, so a redraw is enough.
		invalidate();
	}

	public void setUnitWidth(int nUnitWidth) {
		this.nUnitWidth = nUnitWidth;
		updateMatrix();
	}

	public void setVersion(int nVersion) {
		this.nVersion = nVersion;
		updateMatrix();
	}

	public void setEcc(int nEcc) {
		this.nEcc = nEcc;
		updateMatrix();
	}

	@Override
	public DSItemQrcodeData getViewData() {
		DSItemQrcodeData vd = viewData(new DSItemQrcodeData());
		vd.mStr = mStr;
		vd.nDirection = nDirection;
		vd.nUnitWidth = nUnitWidth;
		vd.nVersion = nVersion;
		vd.nEcc = nEcc;
		return vd;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF r = rotate(canvas, nDirection);
		// Module size in screen pixels, taken from the frame that rotate returns.
		float mw = r.width() / matrix.length;
		float mh = r.height() / matrix.length;
		// paint is never changed, so modules are drawn in Paint's default black.
		for (int y = 0; y < matrix.length; y++)
			for (int x = 0; x < matrix.length; x++)
				if (matrix[y][x])
					canvas.drawRect(x * mw, y * mh, (x + 1) * mw, (y + 1) * mh, paint);
	}

	/**
	 * 1A 31 00, position, version, level, unit width, direction, GBK text, 0: the printer encodes.
	 */
	@Override
	protected byte[] cmdBytes() {
		// nVersion 0 is sent as it is.
		return cmd(0x31, 0x00, gbk(mStr), dotsX(mmx), dotsY(mmy), nVersion, nEcc, nUnitWidth, nDirection);
	}
}
