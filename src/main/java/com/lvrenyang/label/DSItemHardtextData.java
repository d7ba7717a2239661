/*
 * Fields that Simple XML writes for a text item in the printer's font, beside those every item
 * keeps.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Default;

/**
 * What a text in the printer's own font keeps in a saved label.
 */
@Default(required = false)
public class DSItemHardtextData extends DSItemViewData {
	public String mStr;
	public int nDirection;
	public int nWidthScale;
	public int nHeightScale;
}
