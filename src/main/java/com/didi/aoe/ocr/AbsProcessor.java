package com.didi.aoe.ocr;

import com.didi.aoe.biz.common.process.Processor;

/**
 * Used to build self-defined processor, it used for recognition result postprocessing.
 *
 */
public abstract class AbsProcessor implements Processor<String, String> {
}
