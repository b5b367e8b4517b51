/*
 * Groups stateless text helpers that turn raw values, such as prices in fen and numeric
 * certificate or cabin codes, into display strings, along with a length-only password check.
 */
package com.rennovik.go.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.rennovik.go.android.Constants;

import java.math.BigDecimal;

public class StringUtil {

    /**
     * 密码长度 8-20 位（字符种类不限）
     */
    public static boolean isPassword(String password) {
        // Both bounds come from Constants and are inclusive; spaces and any other characters count
        // toward the length, and null or empty input fails before the length is read.
        return !TextUtils.isEmpty(password) && password.length() >= Constants.PASSWORD_LENGTH_MIN && password.length() <= Constants.PASSWORD_LENGTH_MAX;
    }

    /**
     * 价格以分为单位，显示为元，例如 12345 显示 "¥123.45"，12300 显示 "¥123"
     */
    public static String formatPrice(Context context, int price) {
        // BigDecimal avoids float rounding: 12345 becomes 123.45, and for 12300 stripTrailingZeros
        // gives 1.23E+2, which toPlainString prints as 123. A negative price keeps its sign after
        // the symbol.
        return "¥" + new BigDecimal(price).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * null 转为 ""
     */
    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }

    /**
     * 证件类型名称，类型见 APIConstants.CERTIFICATE_TYPE_*
     */
    public static String getCertificateName(Context context, int type) {
        // Codes 2 and 5, 3 and 6, and 4 and 7 share a name; any other code, 0 included, gives the
        // generic name.
        switch (type) {
            case 1:
                return "身份证";
            case 2:
            case 5:
                return "护照";
            case 3:
            case 6:
                return "港澳通行证";
            case 4:
            case 7:
                return "台湾通行证";
            default:
                return "其他证件";
        }
    }

    /**
     * 舱位等级名称：1 经济舱 2 商务舱 3 头等舱
     */
    public static String getTripRuleCabin(Context context, int topGrades) {
        // 0 and any code outside 1 to 3 mean there is no cabin limit.
        switch (topGrades) {
            case 1:
                return "经济舱";
            case 2:
                return "商务舱";
            case 3:
                return "头等舱";
            default:
                return "不限";
        }
    }
}
