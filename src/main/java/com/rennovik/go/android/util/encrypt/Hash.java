/*
 * Produces the hexadecimal MD5 digest of a string's UTF-8 bytes.
 */
package com.rennovik.go.android.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class Hash {

    /**
     * 计算字符串（UTF-8）的MD5值
     *
     * @return 32位小写十六进制字符串
     */
    public static String getMD5(String str) {
        try {
            // A null str throws NullPointerException from getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 before formatting, so byte -1
                // prints as ff rather than with a sign; %02x keeps the leading zero, so 10 prints
                // as 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this branch is not expected; it is
            // rethrown unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
