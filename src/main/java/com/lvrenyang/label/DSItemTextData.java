/*
 * Fields that Simple XML writes for an Android-drawn text item; mmOuterWidth 0 means the text's
 * own width is used.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Default;

/**
 * What a text drawn by Android keeps in a saved label.
 */
@Default(required = false)
public class DSItemTextData extends DSItemViewData {
	public String mStr;
	public int nDirection;
	public float fTextSize;
	public double mmOuterWidth;
	public float fWidthScale;
	public float fHeightScale;
	public boolean bBold;
}
