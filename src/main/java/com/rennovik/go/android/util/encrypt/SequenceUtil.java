/*
 * Builds each request sequence from a random UUID with its four hyphens removed.
 */
package com.rennovik.go.android.util.encrypt;

import java.util.UUID;

/**
 * 请求流水号
 */
public class SequenceUtil {

    /**
     * 生成每次请求唯一的流水号（32位十六进制）
     */
    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
