/*
 * Receives a download's progress percentages, then either its complete bytes or a failure.
 */
package com.didi.function.base.net;

public interface DidiPayDownCallBack {

   /**
    * 下载成功
    * @param bytes
    */
   void onSuccess(byte[] bytes);

   void onProgress(int progress);

   /**
    * 下载失败
    */
   void onFailure();
}
