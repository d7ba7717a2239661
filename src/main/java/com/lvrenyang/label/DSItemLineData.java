/*
 * Fields that Simple XML writes for a line item; the box size in mm derived from them is also kept
 * in the base fields.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Default;

/**
 * What a line keeps in a saved label.
 */
@Default(required = false)
public class DSItemLineData extends DSItemViewData {
	public double mmLineLength;
	public double mmLineWidth;
	public int nLineColor;
	public double dbDegree;
}
