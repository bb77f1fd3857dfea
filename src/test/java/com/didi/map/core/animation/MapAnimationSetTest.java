package com.didi.map.core.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapAnimationSetTest {

    @Test
    public void childrenWaitForTheSetsDelay() {
        final List<Float> alphas = new ArrayList<>();
        MapAnimationSet set = new MapAnimationSet(true);
        set.addAnimation(new MapAlphaAnimation(0f, 1f));
        set.setDuration(500);
        set.setDelay(1000);
        set.setAnimationProperty(new MapAnimation.SetAnimatePropertyListener() {
            @Override
            public void setRotate(float rotate, float pivotX, float pivotY, float pivotZ) {
            }

            @Override
            public void setScale(float scaleX, float scaleY) {
            }

            @Override
            public void setRatio(float ratio) {
            }

            @Override
            public void setAlpha(float alpha) {
                alphas.add(alpha);
            }

            @Override
            public void setPosition(int latitudeE6, int longitudeE6) {
            }
        });

        set.startAnimation(null, null);
        set.drawAnimation();
        assertTrue("faded during the delay: " + alphas, alphas.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
        set.drawAnimation();
        assertEquals(0.5f, alphas.get(alphas.size() - 1), 1e-3f);
    }
}
