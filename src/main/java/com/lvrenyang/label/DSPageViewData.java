/*
 * The page's saved form: its size in mm, dpi and scale, plus a list of items held as their common
 * base type. items starts as an empty list, so a new page never has a null list.
 */
package com.lvrenyang.label;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;

/**
 * What the page keeps in a saved label.
 */
@Default(required = false)
public class DSPageViewData {
	public String version;
	public double mmw;
	public double mmh;
	public double dpiw;
	public double dpih;
	public double scale;
	public List<DSItemViewData> items = new ArrayList<DSItemViewData>();
}
