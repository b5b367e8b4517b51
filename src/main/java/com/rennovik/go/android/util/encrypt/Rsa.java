/*
 * Encrypts a UTF-8 string with an RSA public key given as the Base64 of its X.509 encoding, and
 * returns the ciphertext as Base64 text on a single line.
 */
package com.rennovik.go.android.util.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密工具
 */
public class Rsa {

    /**
     * 公钥加密
     *
     * @param data      明文（UTF-8）
     * @param publicKey X.509格式公钥的Base64
     * @return 密文的Base64，不换行（用作请求头）
     */
    public static String encryptByPublicKey(String data, String publicKey) {
        try {
            // Base64.DEFAULT decoding accepts line breaks in the key text; a malformed key throws
            // InvalidKeySpecException, which is wrapped below.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            // Android's plain "RSA" means no padding, so PKCS#1 is named explicitly.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding leaves room for at most the key length in bytes minus 11, for
            // example 245 bytes with a 2048-bit key; longer data fails in doFinal. The padding is
            // random, so the same text gives different ciphertext on each call.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Any key, algorithm or size failure surfaces as an unchecked IllegalStateException
            // that holds the cause.
            throw new IllegalStateException(e);
        }
    }
}
