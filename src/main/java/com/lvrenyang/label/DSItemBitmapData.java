/*
 * Fields that Simple XML writes for a bitmap item; mBitmap is the text that
 * ImageProcessing.BitmapToBase64String makes and Base64StringToBitmap reads.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Default;

/**
 * What a bitmap (PNG as Base64) keeps in a saved label.
 */
@Default(required = false)
public class DSItemBitmapData extends DSItemViewData {
	public String mBitmap;
	public int nDirection;
	public double mmImgWidth;
	public double mmImgHeight;
	public int nWidthScale;
	public int nHeightScale;
}
