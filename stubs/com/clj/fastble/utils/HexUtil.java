// Stand-in for FastBle (com.clj.fastble) HexUtil: byte[] <-> lowercase hex text.
package com.clj.fastble.utils;

public class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();

    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS_LOWER[(b >> 4) & 0x0f]).append(DIGITS_LOWER[b & 0x0f]);
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        String hex = hexString.trim().toUpperCase();
        int length = hex.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            d[i] = (byte) (Character.digit(hex.charAt(2 * i), 16) << 4 | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return d;
    }
}
