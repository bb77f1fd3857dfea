/*
 * Runs queued tasks in order, passing each task's returned data to the next, and stops at the
 * first task whose data holds decoded text.
 */
package com.didi.dqr.task.base;

import java.util.Deque;
import java.util.LinkedList;

public class TaskExecutor {

    private Deque<DqrTask> tasks = new LinkedList<>();

    public TaskExecutor addTask(DqrTask task) {
        tasks.add(task);
        return this;
    }

    /**
     * Tasks are polled off the queue, so a run consumes them. Any exception or null return ends
     * the run with null, and an empty queue also yields null.
     */
    public DqrTaskData run(DqrTaskData taskData) {
        DqrTask task = tasks.poll();
        DqrTaskData newTaskData = null;
        while (task != null) {
            task.setExecutor(this);
            try {
                newTaskData = task.execute(taskData);
            } catch (Exception ignore) {
                newTaskData = null;
            }
            if (newTaskData == null) {
                return null;
            }
            newTaskData.type = task.getType();
            if (newTaskData.hasDecodedText()) {
                return newTaskData;
            }
            task = tasks.poll();
            taskData = newTaskData;
        }
        return newTaskData;
    }
}
