/*
 * Plain fields that Simple XML writes for a barcode item; with required false, a missing element
 * is left at its default when read.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Default;

/**
 * What a barcode keeps in a saved label.
 */
@Default(required = false)
public class DSItemBarcodeData extends DSItemViewData {
	public String mStr;
	public int nDirection;
	public int nBarcodeType;
	public double mmBarcodeHeight;
	public int nBottomTextHeight;
	public int nBottomTextPadding;
	public int nUnitWidth;
}
