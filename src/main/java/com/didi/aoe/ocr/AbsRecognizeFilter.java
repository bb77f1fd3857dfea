package com.didi.aoe.ocr;

import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.biz.common.filter.Filter;

/**
 * Used to build self-defined filter, it used for recognition result filtering.
 *
 */
public abstract class AbsRecognizeFilter implements Filter<RecongnitionInfo> {
}
