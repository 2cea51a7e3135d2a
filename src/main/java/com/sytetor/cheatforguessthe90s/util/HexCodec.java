/*
 * Converts text to and from hex with the digit string reversed, and decode undoes encode. Example:
 * "AB" gives "4142", which is reversed to "2414"; decoding reverses it back and reads the bytes
 * 0x41 and 0x42.
 */
package com.sytetor.cheatforguessthe90s.util;

public class HexCodec {

    public static String encode(String s) {
        return encode2(s);
    }

    public static String decode(String code) {
        return decode2(code);
    }

    // reverses the hex string, then reads it two digits per byte
    public static String decode2(String code) {
        // An odd length leaves one digit unread: the first one of the input.
        int l = code.length() / 2;
        byte[] b = new byte[l];
        StringBuffer sb = new StringBuffer(code);
        sb = sb.reverse();

        for (int i = 0; i < l; i++) {
            String s = sb.substring(i * 2, i * 2 + 2);
            int n = Integer.valueOf(s, 16).intValue();
            b[i] = (byte) (n);
        }
        return new String(b);
    }

    // writes each char as two hex digits and reverses the result
    public static String encode2(String s) {
        StringBuffer sb = new StringBuffer();
        char[] cc = s.toCharArray();
        for (char c : cc) {
            appendHex(sb, c);
        }
        sb.reverse();
        return sb.toString();
    }


    private static void appendHex(StringBuffer sb, char c) {
        // Only the low eight bits of each char are written, as two uppercase digits.
        sb.append("0123456789ABCDEF".charAt((c >> 4) & 0x0f)).append("0123456789ABCDEF".charAt(c & 0x0f));
    }

}
