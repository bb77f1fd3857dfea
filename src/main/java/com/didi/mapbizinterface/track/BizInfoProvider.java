/*
 * Process-wide store of business values keyed by int: KEY_SINGLE holds the latest single value,
 * and KEY_QUEUE holds a bounded first-in-first-out queue that put fills and pollObjects drains.
 * Every method is synchronized on the singleton, so a put and a poll never interleave.
 */
package com.didi.mapbizinterface.track;

import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class BizInfoProvider
{
    public static final int KEY_SINGLE = 0x1001;
    public static final int KEY_QUEUE = 0x1002;

    /**
     * Cap of 3600 entries; at the cap each new put evicts the oldest entry first, so the size
     * stays at 3600.
     */
    private static final int MAX_QUEUE_SIZE = 60 * 60;

    private SparseArray<Object> singleValues;
    private SparseArray<Queue<Object>> queues;

    public static BizInfoProvider getInstance()
    {
        return SingletonHolder.instance;
    }

    private BizInfoProvider()
    {
        singleValues = new SparseArray<Object>();
        queues = new SparseArray<Queue<Object>>();
        // Only KEY_QUEUE gets a queue, so getQueueSize and pollObjects expect that key.
        queues.put(KEY_QUEUE, new ArrayDeque<Object>());
    }

    public static class SingletonHolder
    {
        public static BizInfoProvider instance = new BizInfoProvider();

        private SingletonHolder()
        {
        }
    }

    public synchronized Object getValue(int key)
    {
        return singleValues.get(key);
    }

    public synchronized int getQueueSize(int key)
    {
        return queues.get(key).size();
    }

    public synchronized <T> List<T> pollObjects(int key, Class<T> clz, int maxCount)
    {
        List<T> objects = new ArrayList<T>();
        Queue<Object> queue = queues.get(key);
        // Stops at maxCount or when the queue empties; maxCount 10 with 4 queued returns all 4,
        // and maxCount 0 returns an empty list.
        for (int i = 0; !queue.isEmpty() && i < maxCount; i++)
        {
            try
            {
                T object = (T) queue.poll();
                objects.add(object);
            }
            catch (Exception e)
            {
            }
        }
        return objects;
    }

    public synchronized void put(int key, Object value)
    {
        // Keys other than the two constants are ignored without error.
        if (key == KEY_SINGLE)
        {
            singleValues.put(key, value);
        }
        else if (key == KEY_QUEUE)
        {
            // Drop the oldest entry once the queue is full
            Queue<Object> queue = queues.get(key);
            if (queue.size() >= MAX_QUEUE_SIZE)
            {
                queue.poll();
            }
            queue.offer(value);
        }
    }

}
