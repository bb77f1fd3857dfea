/*
 * Holds a fixed array of capacity slots with head and tail positions that start at 0; clear sets
 * both back to 0 and nulls every slot so stored objects can be collected.
 */
package com.didi.map.config;

public class RingBuffer<E>
{
    private volatile Object[] buffer;
    private int capacity;
    private volatile int head;
    private volatile int tail;

    public RingBuffer(int capacity)
    {
        this.capacity = capacity;
        this.buffer = new Object[capacity];
        this.head = 0;
        this.tail = 0;
    }

    private void resetIndices()
    {
        this.head = 0;
        this.tail = 0;
    }

    public void clear()
    {
        resetIndices();
        for (int i = 0;; i++)
        {
            if (i >= this.buffer.length)
                return;
            this.buffer[i] = null;
        }
    }
}
