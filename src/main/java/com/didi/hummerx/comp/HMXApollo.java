/*
 * Exposes experiment lookups to JS as static methods that reject empty names and then forward to
 * the ExperimentService obtained from ServiceLoader.
 */
package com.didi.hummerx.comp;

import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.ph.foundation.service.experiment.ExperimentService;
import com.didi.ph.serviceloader.ServiceLoader;

@Component("Apollo")
public class HMXApollo {

    /**
     * 查询实验名称结果
     *
     * @param experimentName 入参：实验名
     * @return 是否命中实验
     */
    @JsMethod("isApolloAllowed")
    public static boolean isApolloAllowed(String experimentName) {
        // A null or empty name answers false without contacting the service.
        if (TextUtils.isEmpty(experimentName)) {
            return false;
        }
        // The service is looked up on every call rather than held in a field.
        final ExperimentService experimentService = ServiceLoader.getService(ExperimentService.class);
        return experimentService.hasExperiment(experimentName);
    }

    /**
     * 获取相关的实验参数
     *
     * @param experimentName 入参：实验名
     * @param paramKey       入参：实验key
     * @param def            默认兜底值
     * @return 获取相关的实验参数
     */
    @JsMethod("readApolloParam")
    public static Object readApolloParam(String experimentName, String paramKey, Object def) {
        // If either name is null or empty, the method returns null rather than def, so JS sees no
        // fallback in that case.
        if (TextUtils.isEmpty(experimentName)) {
            return null;
        }
        if (TextUtils.isEmpty(paramKey)) {
            return null;
        }
        final ExperimentService experimentService = ServiceLoader.getService(ExperimentService.class);
        return experimentService.getParam(experimentName, paramKey, def);
    }

}
