/*
 * Draws one ruler over a millimetre range set by setTick, horizontal when direction is 0 and
 * vertical when it is 1. One tick is drawn per whole unit, spaced so the range spans the view,
 * with a full-length line and a label of i/10 at every tenth unit.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DSRulerView extends View {
	
	public int direction;
	private double sTick, eTick;
	private Paint paint = new Paint();
	protected DSRulerView(Context context) {
		super(context);
	}

	public void setTick(double sTick, double eTick)
	{
		boolean bInvalidate = false;
		
		// Redraws only when a bound changes; both bounds start at 0, so a first call with 0 and 0
		// does not invalidate.
		if (this.sTick != sTick)
		{
			this.sTick = sTick;
			bInvalidate = true;
		}
		if (this.eTick != eTick)
		{
			this.eTick = eTick;
			bInvalidate = true;
		}
		
		if (bInvalidate)
			this.invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		paint.reset();
		
		if (direction == 0){
			int width = this.getWidth();
			int height = this.getHeight();
			// Pixels per unit are width / nDistance; a 40 mm range over 400 px puts ticks 10 px
			// apart.
			float nDistance = (float)(eTick - sTick);
			
			paint.setColor(Color.BLUE);
			
			// The (int) cast truncates toward zero, so a range from -6 starts its ticks at -6,
			// left of the page origin.
			for (int i = (int) sTick; i < eTick; i++) {

				float cx = (float) ((width / nDistance) * (i - sTick));
				
				if (i % 10 == 0) {
					canvas.drawLine(cx, 0, cx, height, paint);
				} else {
					canvas.drawLine(cx, 0, cx, height / 2.0F, paint);
				}
			}

			paint.setColor(Color.RED);
			paint.setTextSize(height / 2);

			for (int i = (int) sTick; i < eTick; i++) {

				float cx = (float) ((width / nDistance) * (i - sTick));
	
				if (i % 10 == 0) {
					// Negative multiples of ten still get a full-length line but no label.
					if(i >= 0)
						canvas.drawText(String.format("%d", i/10), cx, height, paint);
				}
			}
		} else if (direction == 1) {
			int width = this.getWidth();
			int height = this.getHeight();
			float nDistance = (float)(eTick - sTick);
			
			paint.setColor(Color.BLUE);
			for (int i = (int) sTick; i < eTick; i++) {

				float cy = (float) ((height / nDistance) * (i - sTick));
				
				if (i % 10 == 0) {
					canvas.drawLine(0, cy, width, cy, paint);
				} else {
					canvas.drawLine(0, cy, width / 2.0F, cy, paint);
				}
			}

			paint.setColor(Color.RED);
			paint.setTextSize(width / 2);

			for (int i = (int) sTick; i < eTick; i++) {

				float cy = (float) ((height / nDistance) * (i - sTick));
				
				if (i % 10 == 0) {
					if(i >= 0)
						canvas.drawText(String.format("%d", i/10), width / 2, cy + 20, paint);
				}

			}
		}
	}

}
