// Stands in for PiracyChecker's SaltUtils: a is the salt, a(String) parses a stored one.
package com.github.javiersantos.piracychecker.utils;

public final class SaltUtils {
    public static byte[] a;

    /** Parses space-separated signed decimals, e.g. "12 -56 3". */
    public static byte[] a(String saltString) {
        String[] parts = saltString.trim().split(" ");
        byte[] salt = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) salt[i] = Byte.parseByte(parts[i]);
        return salt;
    }
}
