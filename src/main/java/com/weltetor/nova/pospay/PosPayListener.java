package com.weltetor.nova.pospay;

/**
 * Callbacks of the POS pay flow. onCancel and onSuccess report its two outcomes.
 */
public interface PosPayListener {

  void onDismiss();

  /**
   * 取消的回调
   */
  void onCancel();

  /**
   * 订单完成的回调
   */
  void onSuccess();
}
