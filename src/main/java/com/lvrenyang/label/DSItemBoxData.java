/*
 * Fields that Simple XML writes for a box item, beside the ones every item keeps.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Default;

/**
 * What a box keeps in a saved label.
 */
@Default(required = false)
public class DSItemBoxData extends DSItemViewData {
	public double mmWidth;
	public double mmHeight;
	public double mmBorderWidth;
	public int nBorderColor;
}
