/*
 * Contract for a drawable map item: it draws through the line manager and transformer, answers hit
 * tests, and reports its bounds.
 */
package com.didi.map.core.element;

import android.graphics.Rect;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapLineManager2;

 public interface MapElement {
     void draw(MapLineManager2 lineManager, OnMapTransformer transformer);

     boolean hitTest(OnMapTransformer transformer, float x, float y);

     Rect getBounds(OnMapTransformer transformer);
 }
