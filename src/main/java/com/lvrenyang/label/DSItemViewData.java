/*
 * Fields that every item writes through Simple XML; with required false, a missing element keeps
 * its default when read, and subclasses add their own fields.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Default;

/**
 * What every item keeps in a saved label.
 */
@Default(required = false)
public class DSItemViewData {
	public int itemType;
	public String itemName;
	public double mmx;
	public double mmy;
	public double mmw;
	public double mmh;
	public double dpiw;
	public double dpih;
	public double scale;
}
