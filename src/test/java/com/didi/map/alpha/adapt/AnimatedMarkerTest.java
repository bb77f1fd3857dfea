package com.didi.map.alpha.adapt;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedMarkerTest {

    @Test
    public void anAppliedBitmapMakesTheMarkerReady() {
        AnimatedMarker marker = new AnimatedMarker(null);
        Bitmap icon = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        marker.applyBitmap(icon);
        assertSame(icon, marker.bitmap);
        assertTrue(marker.bitmapReady);
    }
}
