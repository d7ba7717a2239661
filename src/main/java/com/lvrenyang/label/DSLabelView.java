/*
 * Hosts a label editor: a scrolling white page of item views, framed by a horizontal and a
 * vertical ruler, with the page saved to and loaded from XML and output as printer command bytes
 * or a bitmap. Every page and item call is forwarded to the single DSPageView inside the scroll
 * view, which owns the page size, resolution, scale and item views. Page size and scale should be
 * set before items are added, because each add passes the page's current dpi and scale to the new
 * item. On each draw, the visible scroll window is converted to millimetres and handed to both
 * rulers.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.lvrenyang.io.ImageProcessing;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DSLabelView extends FrameLayout{

	private DSScrollView mScroll;
	private DSPageView mPage;
	private DSRulerView hRuler;
	private DSRulerView vRuler;
	private int mRulerHeight;
	private int mScrollPadding;

	public DSLabelView(Context context) {
		super(context);
		// Lets onDraw run for this ViewGroup, which is where the ruler ranges are refreshed.
		setWillNotDraw(false);
		mScrollPadding = 60;

		FrameLayout.LayoutParams sParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mScroll = new DSScrollView(context);
		mScroll.setLayoutParams(sParams);
		// The 60-pixel padding on every side keeps the page clear of the 40-pixel rulers that sit
		// over the top and left edges.
		mScroll.setPadding(mScrollPadding, mScrollPadding, mScrollPadding, mScrollPadding);
		addView(mScroll);

		FrameLayout.LayoutParams pParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPage = new DSPageView(context);
		mPage.setLayoutParams(pParams);
		mPage.setBackgroundColor(Color.WHITE);
		mScroll.addView(mPage);

		mRulerHeight = 40;
		
		FrameLayout.LayoutParams hParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mRulerHeight);
		hRuler = new DSRulerView(context);
		// Direction 0 makes this the horizontal ruler along the top; the vertical ruler below uses
		// 1.
		hRuler.direction = 0;
		hRuler.setLayoutParams(hParams);
		addView(hRuler);

		FrameLayout.LayoutParams vParams = new FrameLayout.LayoutParams(
				mRulerHeight, LayoutParams.MATCH_PARENT);
		vRuler = new DSRulerView(context);
		vRuler.direction = 1;
		vRuler.setLayoutParams(vParams);
		addView(vRuler);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		double fw = getWidth();
		double fh = getHeight();
		double pw = mPage.getWidth();
		double ph = mPage.getHeight();
		double xOffset = mScroll.getScrollX();
		double yOffset = mScroll.getScrollY();

		// Converts the visible pixel window into page millimetres: the scroll offset minus the
		// padding is the page position at the left edge, divided by the page pixels and multiplied
		// by the page width in mm. Example: a 500 px page for 50 mm, scrollX 0 and a 400 px view
		// give -60/500*50 = -6 to 340/500*50 = 34 mm, so the ruler starts left of zero across the
		// padding.
		double hsTick = (xOffset - mScrollPadding) / pw * mPage.getMmw();
		double heTick = (xOffset - mScrollPadding + fw) / pw * mPage.getMmw();

		double vsTick = (yOffset - mScrollPadding) / ph * mPage.getMmh();
		double veTick = (yOffset - mScrollPadding + fh) / ph * mPage.getMmh();
	
		hRuler.setTick(hsTick, heTick);
		vRuler.setTick(vsTick, veTick);
	}

	public boolean write(String file)
	{
		try{
			// Saves the page's data snapshot as XML through Simple XML's Persister; any exception,
			// including a file failure, becomes false.
			Serializer mSerializer = new Persister();
			mSerializer.write(mPage.getViewData(), new File(file));
		}
		catch(Exception e)
		{
			return false;
		}

		return true;
	}

	public boolean read(String file)
	{
		try{
			Serializer mSerializer = new Persister();
			DSPageViewData vd = mSerializer.read(DSPageViewData.class, new File(file));
			// Existing items are cleared and the page size is set before any item is rebuilt,
			// since every addPageItem call reads the page's dpi and scale at that moment.
			clearPageItems();
			setPageSize(vd.mmw, vd.mmh, vd.dpiw, vd.dpih, vd.scale);
			this.setPageVersion(vd.version);
			// Each stored item is recreated through the matching add method, and its saved
			// properties and mm position are then applied; item types other than these seven are
			// skipped. An exception part way through returns false and leaves the items read so
			// far on the page.
			for(int i=0; i<vd.items.size(); i++){
				DSItemViewData ivd = vd.items.get(i);
				if(ivd.itemType == DSItemType.HARDTEXT.getIntValue()){
					DSItemHardtextData id = (DSItemHardtextData) ivd;
					DSItemHardtext iv = addPageItemHardtext(id.mStr);
					iv.setDirection(id.nDirection);
					iv.setWidthScale(id.nWidthScale);
					iv.setHeightScale(id.nHeightScale);	
					iv.setItemPosition(id.mmx, id.mmy);
					iv.setItemName(id.itemName);
				}else if(ivd.itemType == DSItemType.TEXT.getIntValue()){
					DSItemTextData id = (DSItemTextData) ivd;
					DSItemText iv = addPageItemText(id.mStr);
					iv.setDirection(id.nDirection);
					iv.setTextSize(id.fTextSize);
					iv.setOuterWidth(id.mmOuterWidth);
					iv.setWidthScale(id.fWidthScale);
					iv.setHeightScale(id.fHeightScale);
					iv.setBold(id.bBold);
					iv.setItemPosition(id.mmx, id.mmy);
					iv.setItemName(id.itemName);
				}else if(ivd.itemType == DSItemType.BARCODE.getIntValue()){
					DSItemBarcodeData id = (DSItemBarcodeData) ivd;
					DSItemBarcode iv = addPageItemBarcode(id.mStr);
					iv.setDirection(id.nDirection);
					iv.setUnitWidth(id.nUnitWidth);
					iv.setBarcodeHeight(id.mmBarcodeHeight);
					iv.setBarcodeType(id.nBarcodeType);
					iv.setItemPosition(id.mmx, id.mmy);
					iv.setItemName(id.itemName);
				}else if(ivd.itemType == DSItemType.QRCODE.getIntValue()){
					DSItemQrcodeData id = (DSItemQrcodeData) ivd;
					DSItemQrcode iv = addPageItemQrcode(id.mStr);
					iv.setDirection(id.nDirection);
					iv.setUnitWidth(id.nUnitWidth);
					iv.setVersion(id.nVersion);
					iv.setEcc(id.nEcc);
					iv.setItemPosition(id.mmx, id.mmy);
					iv.setItemName(id.itemName);
				}else if(ivd.itemType == DSItemType.BITMAP.getIntValue()){
					DSItemBitmapData id = (DSItemBitmapData) ivd;
					// The bitmap is stored as a Base64 string and is decoded back to a Bitmap
					// here.
					Bitmap mBitmap = ImageProcessing.Base64StringToBitmap(id.mBitmap);
					DSItemBitmap iv = addPageItemBitmap(mBitmap);
					iv.setDirection(id.nDirection);
					iv.setImgWidth(id.mmImgWidth);
					iv.setImgHeight(id.mmImgHeight);
					iv.setWidthScale(id.nWidthScale);
					iv.setHeightScale(id.nHeightScale);
					iv.setItemPosition(id.mmx, id.mmy);
					iv.setItemName(id.itemName);
				}else if(ivd.itemType == DSItemType.LINE.getIntValue()){
					DSItemLineData id = (DSItemLineData) ivd;
					DSItemLine iv = addPageItemLine();
					iv.setLineLength(id.mmLineLength);
					iv.setLineWidth(id.mmLineWidth);
					iv.setLineColor(id.nLineColor);
					iv.setDegree(id.dbDegree);
					iv.setItemPosition(id.mmx, id.mmy);
					iv.setItemName(id.itemName);					
				}else if(ivd.itemType == DSItemType.BOX.getIntValue()){
					DSItemBoxData id = (DSItemBoxData) ivd;
					DSItemBox iv = addPageItemBox();
					iv.setBoxWidth(id.mmWidth);
					iv.setBoxHeight(id.mmHeight);
					iv.setBorderWidth(id.mmBorderWidth);
					iv.setBorderColor(id.nBorderColor);
					iv.setItemPosition(id.mmx, id.mmy);	
					iv.setItemName(id.itemName);					
				}
			}
		}
		catch(Exception e)
		{
			return false;
		}

		return true;
	}

	// 页
	public void setPageSize(double mmw, double mmh, double dpiw, double dpih, double scale){
		// Dpi and size go first and scale goes last, because setPageScale also pushes the scale to
		// every current item.
		mPage.setPageDpi(dpiw, dpih);
		mPage.setPageSize(mmw, mmh);
		mPage.setPageScale(scale);
	}

	public String getPageVersion(){
		return mPage.getPageVersion();
	}
	
	public void setPageVersion(String version){
		mPage.setPageVersion(version);
	}
	
	public void setPageScale(double scale){
		mPage.setPageScale(scale);
	}

	public void setPageScaleToFitWidth(){
		double mm = mPage.getMmw();
		double dpi = mPage.getDpiw();
		double pixel = getWidth() - mScrollPadding * 2;
		// Scale is the available pixels divided by the page's dots, where dots = mm / 25.4 * dpi.
		// Example: a view width of 620 leaves 500 pixels, and a 50 mm page at 254 dpi is 500 dots,
		// so the scale is 1.0. Call this after layout: with a width of 0 the available space is
		// -120 and the scale comes out negative.
		double scale = pixel / (mm / 25.4 * dpi);
		mPage.setPageScale(scale);
	}

	public void setPageScaleToFitHeight(){
		double mm = mPage.getMmh();
		double dpi = mPage.getDpih();
		double pixel = getHeight() - mScrollPadding * 2;
		// Same calculation as the width fit, using the height, the page height in mm and the
		// vertical dpi.
		double scale = pixel / (mm / 25.4 * dpi);
		mPage.setPageScale(scale);
	}

	public double getPageSizeMmw(){
		return mPage.getMmw();
	}

	public double getPageSizeMmh(){
		return mPage.getMmh();
	}

	public double getPageScale(){
		return mPage.getScale();
	}

	public double getPageDpiW(){
		return mPage.getDpiw();
	}

	public double getPageDpiH(){
		return mPage.getDpih();
	}
	
	// 项
	public ArrayList<DSItemView> getPageItems(){
		// Only children that are DSItemView instances are returned, in child order, in a new list.
		ArrayList<DSItemView> items = new ArrayList<>();
		for(int i = 0; i < mPage.getChildCount(); i++){
			View v = mPage.getChildAt(i);
			if(DSItemView.class.isInstance(v)){
				items.add((DSItemView)v);
			}
		}
		return items;
	}

	public DSItemView getPageItem(String itemName){
		// Returns the first item whose name matches, or null if none does; itemName must not be
		// null, since equals is called on it.
		for(int i = 0; i < mPage.getChildCount(); i++){
			View v = mPage.getChildAt(i);
			if(DSItemView.class.isInstance(v)){
				DSItemView iv = (DSItemView)v;
				if(itemName.equals(iv.itemName)){
					return iv;
				}
			}
		}
		return null;
	}
	
	public void deletePageItem(DSItemView itemView){
		mPage.removeView(itemView);
	}
	
	public void clearPageItems(){
		mPage.removeAllViews();
	}

	public DSItemHardtext addPageItemHardtext(String str){
		// Each new item starts at 0,0 mm and takes the page's current horizontal and vertical dpi
		// and scale; the other add methods follow the same pattern.
		DSItemHardtext itemView = new DSItemHardtext(getContext(), str, 0.0, 0.0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(itemView);
		return itemView;
	}

	public DSItemText addPageItemText(String str){
		DSItemText itemView = new DSItemText(getContext(), str, 0.0, 0.0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(itemView);
		return itemView;
	}

	public DSItemBarcode addPageItemBarcode(String str){
		DSItemBarcode itemView = new DSItemBarcode(getContext(), str, 0.0, 0.0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(itemView);
		return itemView;
	}

	public DSItemQrcode addPageItemQrcode(String str){
		DSItemQrcode itemView = new DSItemQrcode(getContext(), str, 0.0, 0.0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(itemView);
		return itemView;
	}

	public DSItemBitmap addPageItemBitmap(Bitmap bitmap){
		DSItemBitmap itemView = new DSItemBitmap(getContext(), bitmap, 0.0, 0.0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(itemView);
		return itemView;
	}
	
	public DSItemLine addPageItemLine(){
		DSItemLine itemView = new DSItemLine(getContext(), 0.0, 0.0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(itemView);
		return itemView;
	}
	
	public DSItemBox addPageItemBox(){
		DSItemBox itemView = new DSItemBox(getContext(), 0.0, 0.0, mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(itemView);
		return itemView;
	}

	// 输出
	public byte[] cmdBytes(){
		// Page begin, the commands of each item in child order, page end and print, joined into
		// one array.
		return mPage.cmdBytes();
	}

	public Bitmap toBitmap(){
		// Renders only the page view, without the rulers or the scroll padding.
		return UIUtils.getBitmapFromView(mPage);
	}
}
