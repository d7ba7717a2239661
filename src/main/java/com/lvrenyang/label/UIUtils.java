/*
 * Renders a view into a new ARGB_8888 bitmap at the size it measures with no limits, laid out at
 * its current left and top.
 */
package com.lvrenyang.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class UIUtils {

	/**
	 * Draws the view at the size it measures itself, laying it out first.
	 */
	public static Bitmap getBitmapFromView(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(),
				view.getTop() + view.getMeasuredHeight());
		// getWidth and getHeight match the measured size only because layout ran just above.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
