package com.didi.dqr.task.base;

/**
 * The steps of a decode.
 */
public enum DqrTaskType {
    TASK_BINARIZER, TASK_DETECTOR, TASK_DECODE
}
