/*
 * Maps texture names to OpenGL texture ids and keeps a direct IntBuffer of up to capacity ids for
 * batching deletions. All public methods synchronize on the instance. release and deleteTextures
 * make GL calls, so they need the thread that holds the GL context.
 */
package com.didi.map.core.gl;

import com.didi.map.config.RingBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Hashtable;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class TextureCache {

    private IntBuffer textureIds;

    private RingBuffer<String> textureNames;

    private Hashtable<String, Integer> textureIdMap;// texture name to texture id
    private int capacity;

    public TextureCache(int capacity) {
        this.capacity = capacity;
        textureNames = new RingBuffer<String>(capacity);
        textureIdMap = new Hashtable<String, Integer>();
        allocateBuffer();
    }

    private void allocateBuffer() {
        if (textureIds == null) {
            // Four bytes per int id, in native byte order as GL expects for direct buffers.
            ByteBuffer bb = ByteBuffer.allocateDirect(capacity * 4);
            bb.order(ByteOrder.nativeOrder());
            textureIds = bb.asIntBuffer();
        }
    }

    /**
     * Forgets the names and ids without deleting any GL textures.
     */
    public synchronized void clear2() {
        textureIdMap.clear();
        textureNames.clear();

        if (textureIds != null) {
            textureIds.clear();
        }
    }

    public synchronized void deleteTextures(GL10 gl) {
        if (textureIds == null) {
            return;
        }
        // position counts the ids put since the last clear, so three puts give 3. rewind lets GL
        // read from index 0, and clear resets the position afterwards.
        int count = textureIds.position();
        if (count > 0) {
            textureIds.rewind();
            gl.glDeleteTextures(count, textureIds);
            textureIds.clear();
        }
    }

    public synchronized void release(GL10 gl) {
        if (textureIds != null) {
            // Each mapped id is queued into the buffer; more entries than capacity would throw
            // BufferOverflowException.
            for (Map.Entry<String, Integer> iterable_element : textureIdMap.entrySet()) {
                Integer value = iterable_element.getValue();
                textureIds.put(value.intValue());
            }

            deleteTextures(gl);
        }

        textureIdMap.clear();
        textureNames.clear();
    }
}
