/*
 * Lists the barcode kinds an item can use with their integer codes, and maps a code back to its
 * kind.
 */
package com.lvrenyang.label;

public enum DSBarcodeType {
	UNDEFINED(-1), Code128(8)
	
	;
	
	private final int value;

	private DSBarcodeType(int nValue) {
		value = nValue;
	}

	public int getIntValue() {
		return value;
	}

	/**
	 * Reverse lookup for stored codes; any value other than 8 or -1 returns null instead of
	 * throwing.
	 */
	public static DSBarcodeType valueOf(int nValue) {
		switch (nValue) {
		case 8:
			return Code128;
		case -1:
			return UNDEFINED;
		}
		return null;
	}
}
