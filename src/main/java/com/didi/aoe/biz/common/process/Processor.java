package com.didi.aoe.biz.common.process;

/**
 * Turns a model output into a result.
 */
public interface Processor<I, O> {
    O process(I input);
}
