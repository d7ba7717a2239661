/*
 * Maps a print result code to a message; 0 and five negative codes have fixed texts, and any other
 * value, e.g. -1, gives "Unknown error -1".
 */
package com.lvrenyang.myactivity;

public class Prints {

	/**
	 * @param code what PrintReceiver's printContent returns
	 */
	public static String ResultCodeToString(int code) {
		switch (code) {
		case 0:
			return "Printed";
		case -2:
			return "Cutter error";
		case -3:
			return "Print head overheated";
		case -5:
			return "Out of paper";
		case -6:
			return "Cover open";
		case -8:
			return "Printer not connected or not answering";
		default:
			return "Unknown error " + code;
		}
	}
}
