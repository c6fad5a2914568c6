package us.zoom.androidlib.util;

public class StringUtil {
	public static boolean isEmptyOrNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isSameString(String str1, String str2) {
		if (str1 == null) {
			return str2 == null;
		}
		return str1.equals(str2);
	}

	/**
	 * Splits the digits into space-separated groups. Type 1: groups of 4 counted from the right
	 * (123 4567 8901). Any other type: groups of 3 from the left, where a lone trailing digit joins
	 * the last group (123 456 789, 123 456 7890).
	 */
	public static String formatConfNumber(long confNumber, int type) {
		String digits = String.valueOf(confNumber);
		int len = digits.length();
		StringBuilder sb = new StringBuilder();
		int start = 0;
		// The first group takes the remainder: 10 digits give 2, then 4 and 4.
		int end = (type == 1) ? (len % 4 == 0 ? 4 : len % 4) : 3;
		while (start < len) {
			// Type other than 1 only: with 10 digits, after 123 456 the last group takes 7890
			// rather than leaving 0 alone.
			if (type != 1 && len - end == 1) {
				end = len;
			}
			end = Math.min(end, len);
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(digits, start, end);
			start = end;
			end = start + (type == 1 ? 4 : 3);
		}
		return sb.toString();
	}
}
