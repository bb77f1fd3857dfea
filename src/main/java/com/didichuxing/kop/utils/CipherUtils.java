/*
 * Provides AES decryption with a hex-encoded key and IV, and MD5 digests as lowercase hex. Both
 * MD5 helpers turn text into bytes and hand off to md5Hex, which KOPBuilder also uses for request
 * signing. aesDecrypt relies on hexToBytes to turn its key and IV strings into raw bytes.
 */
package com.didichuxing.kop.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    /**
     * LOG TAG
     */
    private static final String TAG = "CipherUtils";

    /**
     * 对{@code bytes}使用AES算法解密
     *
     * @param bytes 待解密的bytes
     * @param key   解密使用的key
     * @param iv    解密使用的iv(初始向量)
     * @return byte[] 解密获得的bytes
     */
    public static byte[] aesDecrypt(byte[] bytes, String key, String iv) {
        // Null or empty inputs give null without touching the cipher. Each checked cryptographic
        // failure caught below is logged and also yields null, so a null result does not show
        // which step failed.
        if (bytes == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }

        try {
            // CFB with NoPadding acts as a stream mode. The input need not be a multiple of the
            // 16-byte block, and the output has the same length as the input.
            Cipher aes = Cipher.getInstance("AES/CFB/NoPadding");
            // The key hex must decode to 16, 24 or 32 bytes (32, 48 or 64 hex digits), and the IV
            // to 16 bytes (32 hex digits). Other lengths surface as InvalidKeyException or
            // InvalidAlgorithmParameterException and end in null.
            SecretKeySpec keySpec = new SecretKeySpec(hexToBytes(key), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(hexToBytes(iv));
            aes.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            return aes.doFinal(bytes);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "[decrypt] no aes algorithm", e);
        } catch (NoSuchPaddingException e) {
            LogUtil.error(TAG, "[decrypt] no such padding", e);
        } catch (InvalidKeyException e) {
            LogUtil.error(TAG, "[decrypt] invalid key present", e);
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.error(TAG, "[decrypt] invalid algorithm parameter", e);
        } catch (IllegalBlockSizeException e) {
            LogUtil.error(TAG, "[decrypt] invalid block size", e);
        } catch (BadPaddingException e) {
            LogUtil.error(TAG, "[decrypt] padding is not supported", e);
        }
        return null;
    }

    /**
     * hex字符串转换byte数组
     *
     * @param hex 十六进制字符串
     * @return byte[] 十六进制字符串按字节解析的bytes
     */
    private static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        int len = hex.length();
        // Two hex digits make one byte, so the input is expected to have an even length.
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i = i + 2) {
            // The first digit of each pair is the high nibble. For "1f", (1 << 4) + 15 = 31.
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character
                    .digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    /**
     * 对utf-8编码的字符串计算md5
     *
     * @param content 计算MD5的字符串
     * @return 字符串{@code content}的md5值
     */
    public static String md5String(String content) {
        // Null or empty text returns null rather than the digest of an empty string.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        return md5Hex(content.getBytes(Charset.forName("utf-8")));
    }

    /**
     * 对指定charset编码的字符串计算md5
     *
     * @param content 计算MD5的字符串
     * @param charset 编码名称
     * @return 字符串{@code content}的md5值
     * @throws UnsupportedEncodingException
     * @see #md5Hex(byte[])
     */
    public static String md5WithCharset(String content, String charset)
            throws UnsupportedEncodingException {
        // An unknown charset name throws UnsupportedEncodingException to the caller instead of
        // being logged.
        return md5Hex(content.getBytes(charset));
    }

    /**
     * 对字节数组计算md5
     *
     * @param bytes 计算MD5的字节数组
     * @return 十六进制的md5值，失败时为空串
     */
    public static String md5Hex(byte[] bytes) {

        // Each digest byte becomes two lowercase hex digits, high nibble first, so an MD5 result
        // is 32 characters. For 0xA3, (0xA3 & 240) >> 4 = 10 gives 'a' and 0xA3 & 15 = 3 gives
        // '3'. Masking first keeps the sign bits of negative bytes out of the shift.
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] md5 = messageDigest.digest();
            for (byte b : md5) {
                sb.append(Character.forDigit((b & 240) >> 4, 16));
                sb.append(Character.forDigit((b & 15), 16));
            }
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "no md5 algorithm", e);
        } catch (Exception e) {
            LogUtil.error(TAG, "fail to encrypt content with md5 algorithm", e);
        }

        // If hashing fails before the loop, the builder is still empty and an empty string is
        // returned.
        return sb.toString();
    }
}
