/*
 * Reads a file from external storage, passes its bytes through EncryptUtils with a fixed key and
 * the "AES/ECB/PKCS5Padding" transformation, and writes the result to a second file.
 * transformDemoFile writes /sdcard/test_dst.txt, which is the file encryptDemoFile reads, so
 * running transform first produces the input for encrypt. Any exception is printed and swallowed,
 * so a missing file just leaves no output.
 */
package com.didi.mait.sdk.test;

import com.didi.mait.sdk.utils.EncryptUtils;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class EncryptTest {

  public static void encryptDemoFile() {
    File originalFile = new File("/sdcard/test_dst.txt");
    File encryptFile = new File("/sdcard/test_src2.txt");
    try {
      // Sixteen ASCII characters encode to 16 UTF-8 bytes, which is a valid AES-128 key length.
      String key = "1234567812345678";
      byte[] data = FileUtils.readFileToByteArray(originalFile);
      byte[] encrypted = EncryptUtils.encrypt(data, key.getBytes("UTF-8"), "AES/ECB/PKCS5Padding", null);
      FileUtils.writeByteArrayToFile(encryptFile, encrypted);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void transformDemoFile() {
    File originalFile = new File("/sdcard/test_src.txt");
    File encryptFile = new File("/sdcard/test_dst.txt");
    try {
      String key = "1234567812345678";
      byte[] data = FileUtils.readFileToByteArray(originalFile);
      byte[] encrypted = EncryptUtils.transform(data, key.getBytes("UTF-8"), "AES/ECB/PKCS5Padding", null);
      FileUtils.writeByteArrayToFile(encryptFile, encrypted);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
