/*
 * Turns text into a row of Code 128 modules. The text becomes symbol values and a check symbol is
 * added; each symbol is then looked up in WIDTHS, and the widths are expanded into bar and space
 * modules.
 */
package com.lvrenyang.label;

/**
 * Code 128 in code set B (ASCII 32 to 127); other characters are left out.
 */
public class DSCode128 {

	/**
	 * Bar and space widths of symbols 0 to 106, six digits each (bar first); 106 (stop) has a
	 * seventh, the final bar "2".
	 */
	private static final String WIDTHS = "212222222122222221121223121322131222122213122312132212221213221312231212"
			+ "112232122132122231113222123122123221223211221132221231213212223112312131311222321122321221312212"
			+ "322112322211212123212321232121111323131123131321112313132113132311211313231113231311112133112331"
			+ "132131113123113321133121313121211331231131213113213311213131311123311321331121312113312311332111"
			+ "314111221411431111111224111422121124121421141122141221112214112412122114122411142112142211241211"
			+ "221114413111241112134111111242121142121241114212124112124211411212421112421211212141214121412121"
			+ "111143111341131141114113114311411113411311113141114131311141411131211412211214211232233111";

	/**
	 * @return one entry per module, true for a bar: start B, the text, the check symbol, stop
	 */
	public boolean[] Encode(String str) {
		// codes holds symbol values as chars, starting with the value 104 for start B.
		StringBuilder codes = new StringBuilder().append((char) 104);
		int sum = 104;
		for (char c : str.toCharArray()) {
			// Skipped characters take no position, so they do not shift the weights in the check
			// sum.
			if (c < 32 || c > 127)
				continue;
			// The weight is the symbol's position after the start symbol, so codes.length() is 1
			// for the first kept character. For "AB": 104 + 33*1 + 34*2 = 205, and 205 % 103 =
			// 102.
			sum += (c - 32) * codes.length();
			codes.append((char) (c - 32));
		}
		codes.append((char) (sum % 103)).append((char) 106);

		StringBuilder widths = new StringBuilder();
		for (int i = 0; i < codes.length(); i++)
			widths.append(WIDTHS, codes.charAt(i) * 6, codes.charAt(i) * 6 + 6);
		// The stop symbol's closing bar.
		widths.append('2');

		// n is the total module count, so the array is sized exactly.
		int n = 0;
		for (int i = 0; i < widths.length(); i++)
			n += widths.charAt(i) - '0';
		boolean[] modules = new boolean[n];
		int m = 0;
		for (int i = 0; i < widths.length(); i++) {
			// Widths alternate bar and space, starting with a bar, so even indexes are bars; the
			// number of widths is odd, so the row also ends on a bar.
			for (int w = widths.charAt(i) - '0'; w > 0; w--)
				modules[m++] = i % 2 == 0;
		}
		return modules;
	}
}
