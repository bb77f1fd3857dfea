/*
 * Decodes text written as character pairs from its own hex alphabet, then returns the bytes in
 * reverse order as a string.
 */
package com.didi.security.uuid;

public class Coder {
	/**
	 * Each character's index here is its nibble value: 'A' is 0, 'F' is 5, '0' is 6 and '9' is 15.
	 */
	private static char[] hexChars = "ABCDEF0123456789".toCharArray();

	public static String reverseHexDecode(String str) {
		if (str == null)
			return null;

		byte[] t = hexToBytes(str);

		byte[] r = new byte[t.length];

		for (int i = 0; i < t.length; i++) {
			// Reverses byte order. For example, bytes 0x56, 0x07 become 0x07, 0x56.
			r[i] = t[t.length - 1 - i];
		}
		
		return new String(r);
	}
	
	private static int hexValue(byte b)
	{
		for (int i = 0; i < hexChars.length; ++i)
		{
			if ((b == hexChars[i]))
				return i;
		}
		
		// Any character outside the alphabet, lowercase letters included, counts as 0.
		return 0;
	}
	
	private static byte[] hexToBytes(String str) {
	    byte[] bytes = str.getBytes();
	    byte[] result = new byte[bytes.length/2];

	    for (int i = 0; i < bytes.length; i+=2) {
	    	int index_1 = hexValue(bytes[i]);
	    	int index_2 = hexValue(bytes[i+1]);
	    	// The first character is the high nibble. For example, "F0" gives (5<<4)|6 = 0x56.
	    	result[i/2] = (byte)((index_1 & 0xf)<<4 | (index_2 & 0xf));
	    }

	    return result;
	}
}
