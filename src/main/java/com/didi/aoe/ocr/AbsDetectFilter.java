package com.didi.aoe.ocr;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.biz.common.filter.Filter;

/**
 * Used to build self-defined filter, it used for image quality filtering.
 *
 */
public abstract class AbsDetectFilter implements Filter<DetectInfo> {
}
