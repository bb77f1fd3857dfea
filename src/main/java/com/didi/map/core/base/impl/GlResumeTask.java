/*
 * GL task that, when the renderer's native wrapper exists, calls its onGlResume and then releases
 * the renderer's texture cache with the GL passed to execute.
 */
package com.didi.map.core.base.impl;

import javax.microedition.khronos.opengles.GL10;

/**
 * 在GL线程中恢复渲染资源的任务
 */
public class GlResumeTask implements MapRenderer.GlTask {
    private MapRenderer renderer;

    public GlResumeTask(MapRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void execute(GL10 gl) {
        if (renderer.getMapHandle() != null) {
            renderer.getMapHandle().onGlResume();
            renderer.getGlCache().release(gl);
        }
    }
}
