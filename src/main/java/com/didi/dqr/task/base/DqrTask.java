package com.didi.dqr.task.base;

/**
 * One step of a decode run by a TaskExecutor.
 */
public abstract class DqrTask {
    private TaskExecutor executor;

    public void setExecutor(TaskExecutor executor) {
        this.executor = executor;
    }

    public TaskExecutor getExecutor() {
        return executor;
    }

    public abstract DqrTaskType getType();

    /** The data for the next step, or null to stop. */
    public abstract DqrTaskData execute(DqrTaskData taskData) throws Exception;
}
