package com.didi.sdk.dependency;

/**
 * 常量服务接口定义类
 * 
 */
public interface ConstantListener {

    /**
     * 获取常量列表
     * 
     * @return 常量数组
     */
    String[] getConstants();
}
