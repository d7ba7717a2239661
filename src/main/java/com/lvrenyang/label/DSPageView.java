/*
 * Holds the label page: its size in mm, its horizontal and vertical dpi, a display scale and a
 * version string, with the item views as children. The pixel size is mm / 25.4 * dpi * scale,
 * applied both to the layout params in resize and to the measured size. The same children are
 * walked to build the XML data snapshot, to push scale changes and to emit printer commands framed
 * by page begin, end and print blocks.
 */
package com.lvrenyang.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class DSPageView extends FrameLayout{

	protected String version;
	protected double mmw;
	protected double mmh;
	protected double dpiw;
	protected double dpih;
	protected double scale;
	private Paint paint = new Paint();

	protected DSPageView(Context context) {
		super(context);
		
		setWillNotDraw(false);
		
		// Empty rather than null until setPageVersion is called.
		version = "";
	}

	@Override
	public void removeView(View view){
		super.removeView(view);
	}

	@Override
	public void removeAllViews(){
		super.removeAllViews();
	}

	@Override
	public void addView(View child) {
		super.addView(child);	
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size ignores the parent's spec and is the page's scaled pixel size; for
		// example, 50 mm at 254 dpi and scale 2 measures 1000 px.
		setMeasuredDimension((int) (mmw / 25.4 * dpiw * scale), (int) (mmh / 25.4 * dpih * scale));
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		paint.reset();
		paint.setColor(Color.LTGRAY);
		paint.setStyle(Paint.Style.STROKE);

		int width = this.getWidth();
		int height = this.getHeight();

		// grid line every 10 mm
		for (int x = 0; x < mmw; x += 10) {
			// Grid lines are spaced at width / mmw pixels per mm, so they stay 10 mm apart at any
			// scale; with mmw 0 the loop does not run.
			float cx = (float) ((width / mmw) * x);
			canvas.drawLine(cx, 0, cx, height, paint);
		}
		for (int y = 0; y < mmh; y += 10) {
			float cy = (float) ((height / mmh) * y);
			canvas.drawLine(0, cy, width, cy, paint);
		}
	}

	public DSPageViewData getViewData(){
		DSPageViewData vd = new DSPageViewData();
		vd.mmw = this.mmw;
		vd.mmh = this.mmh;
		vd.dpiw = this.dpiw;
		vd.dpih = this.dpih;
		vd.scale = this.scale;
		vd.version = this.version;

		for(int i=0; i<this.getChildCount(); i++) {
			// Every child is cast to DSItemView, so only item views may be added to the page.
			DSItemView itemView = (DSItemView) getChildAt(i);
			vd.items.add(itemView.getViewData());
		}

		return vd;
	}
	
	public void setPageDpi(double dpiw, double dpih){
		this.dpiw = dpiw;
		this.dpih = dpih;

		resize();
	}

	public void setPageSize(double mmw, double mmh){
		this.mmw = mmw;
		this.mmh = mmh;

		resize();
	}
	
	public void setPageScale(double scale) {
		this.scale = scale;

		resize();
		
		// Each existing item gets the same scale so that it redraws in step with the page.
		for(int i=0; i<this.getChildCount(); i++) {
	 		DSItemView itemView = (DSItemView) getChildAt(i);
			itemView.setItemScale(scale);
		}
	}

	public String getPageVersion(){
		return version;
	}

	public void setPageVersion(String version){
		this.version = version;
	}
	
	public double getMmw(){
		return mmw;
	}
	
	public double getMmh(){
		return mmh;
	}
	
	public double getScale(){
		return scale;
	}

	public double getDpiw(){
		return dpiw;
	}

	public double getDpih(){
		return dpih;
	}

	private void resize(){
		// Layout params must already be set, as DSLabelView does before adding the page; the int
		// cast truncates, so 399.6 becomes 399.
		ViewGroup.LayoutParams pParams = this.getLayoutParams();
		pParams.width = (int)((mmw / 25.4 * dpiw) * scale);
		pParams.height = (int)((mmh / 25.4 * dpih) * scale);
		this.setLayoutParams(pParams);
	}
	
	protected  byte[] cmdBytes(){
		List<byte[]> bytes = new ArrayList<byte[]>();
		bytes.add(cmdBytesPageBegin());
		for(int i=0; i < getChildCount(); i++) {
	 		DSItemView itemView = (DSItemView) getChildAt(i);
	 		bytes.add(itemView.cmdBytes());
	 	}
		bytes.add(cmdBytesPageEnd());
		bytes.add(cmdBytesPagePrint());

		// The total length is summed first, so the result is allocated once and each part is
		// copied in at a running offset.
		int count = 0;
		for(int i=0; i<bytes.size(); i++){
			count += bytes.get(i).length;
		}
		
		int index = 0;
		byte[] data = new byte[count];
		for(int i=0; i<bytes.size(); i++){
			byte[] b = bytes.get(i);
			System.arraycopy(b, 0, data, index, b.length);
			index += b.length;
		}
		
		return data;
	}
	
	private byte[] cmdBytesPageBegin()
	{
		byte[] data = new byte[12];
		int startx = 0;
		int starty = 0;
		// The size in printer dots ignores the display scale and is rounded: 50 mm at 254 dpi is
		// 500. Position and size are written as 16-bit little-endian values, low byte first, so
		// anything above 65535 loses its high bits.
		int width = (int) Math.round(mmw / 25.4 * dpiw);
		int height = (int) Math.round(mmh / 25.4 * dpih);
		int rotate = 0;
		data[0] = 0x1A;
		data[1] = 0x5B;
		data[2] = 0x01;
		data[3] = (byte) (startx & 0xff);
		data[4] = (byte) (startx >> 8 & 0xff);
		data[5] = (byte) (starty & 0xff);
		data[6] = (byte) (starty >> 8 & 0xff);
		data[7] = (byte) (width & 0xff);
		data[8] = (byte) (width >> 8 & 0xff);
		data[9] = (byte) (height & 0xff);
		data[10] = (byte) (height >> 8 & 0xff);
		data[11] = (byte) (rotate & 0xff);

		return data;
	}
	
	private byte[] cmdBytesPageEnd()
	{
		byte[] data = new byte[3];
		data[0] = 0x1A;
		data[1] = 0x5D;
		data[2] = 0x00;
		
		return data;
	}
	
	private byte[] cmdBytesPagePrint()
	{
		byte[] data = new byte[4];
		data[0] = 0x1A;
		data[1] = 0x4F;
		data[2] = 0x01;
		data[3] = 0x01;
		
		return data;
	}
}
