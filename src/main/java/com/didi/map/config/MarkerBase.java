/*
 * Keeps a bitmap index plus public per-axis scale and offset fields; setIndex stores the index and
 * resets the scales to 1 and the x and y offsets to 0, leaving offsetZ as it is.
 */
package com.didi.map.config;

public class MarkerBase
{
    private int index;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float scaleZ = 1.0F;
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;
    public float offsetZ = 0.0F;

    public synchronized void attach(Listener l)
    {
    }

    public int getIndex()
    {
        return this.index;
    }

    public void setIndex(int index)
    {
        this.index = index;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.scaleZ = 1.0F;
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
    }

    public static abstract interface Listener
    {
    }
}
