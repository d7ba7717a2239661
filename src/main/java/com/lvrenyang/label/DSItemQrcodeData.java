/*
 * Fields that Simple XML writes for a QR code item, beside the ones every item keeps.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Default;

/**
 * What a QR code keeps in a saved label.
 */
@Default(required = false)
public class DSItemQrcodeData extends DSItemViewData {
	public String mStr;
	public int nDirection;
	public int nUnitWidth;
	public int nVersion;
	public int nEcc;
}
