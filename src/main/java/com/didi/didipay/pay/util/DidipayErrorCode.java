/*
 * Integer result codes, each named after its own value, with a meaning given only in the Javadoc
 * where one exists.
 */
package com.didi.didipay.pay.util;

/**
 * All eighteen values are distinct, so they can serve together as case labels in one switch.
 * CODE_200 and CODE_201 carry no description, so their meaning must come from the code that uses
 * them.
 */
public class DidipayErrorCode {
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    /**
     * 端短信风控
     */
    public static final int CODE_916 = 916;
    /**
     * 端风控拦截
     */
    public static final int CODE_917 = 917;

    //添加免密/修改免密风控拦截错误码
    public static final int CODE_511 = 511;
    /**
     * 设置锁屏密码
     */
    public static final int CODE_700 = 700;
    /**
     * 协议签署页
     */
    public static final int CODE_800 = 800;
    /**
     * 验证支付密码
     */
    public static final int CODE_70009 = 70009;

    /**
     * 获取订单详情超时
     */
    public static final int CODE_20002 = 20002;

    /**
     * 输入免密支付密码
     */
    public static final int CODE_70007 = 70007;

    /**
     * 快捷支付弹框取消支付
     */
    public static final int CODE_14002 = 14002;

    /**
     * 支付中
     */
    public static final int CODE_555 = 555;

    /**
     * 人脸auth不合法
     */
    public static final int CODE_701 = 701;

    /**
     * 输入密码密码错误，极速支付弹窗提示。
     */
    public static final int CODE_10003 = 10003;

    /*
     * 已存在免密设置，原来开通页提示跳修改免密页。
     */
    public static final int CODE_140202 = 140202;

    /**
     * 三方支付渠道异常js回调，券后金额高于支付额
     */
    public static final int CODE_190005 = 190005;

    /**
     * 已经绑卡
     */
    public static final int CODE_607 = 607;

    /**
     * 疑似黑卡，跳转H5页绑卡
     */
    public static final int CODE_444 = 444;
}
