package com.didi.mait.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checksums and encryption of bundle files.
 */
public class EncryptUtils {

    /** The file's MD5 as upper-case hex (as DownloadTask compares it), or null when it cannot be read. */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    md.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Encrypts the data with the key (AES) in the given transformation. */
    public static byte[] encrypt(byte[] data, byte[] key, String transformation, byte[] iv) throws Exception {
        return transform(data, key, transformation, iv);
    }

    public static byte[] transform(byte[] data, byte[] key, String transformation, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        if (iv == null) {
            cipher.init(Cipher.ENCRYPT_MODE, spec);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
        }
        return cipher.doFinal(data);
    }
}
