/*
 * Item kinds with fixed int values, which items store in itemType and therefore in saved labels.
 */
package com.lvrenyang.label;

public enum DSItemType {
	HARDTEXT(0), TEXT(1), BARCODE(2), QRCODE(3), BITMAP(4), LINE(5), BOX(6)

	;

	private final int value;

	private DSItemType(int nValue) {
		value = nValue;
	}

	public int getIntValue() {
		return value;
	}
}
