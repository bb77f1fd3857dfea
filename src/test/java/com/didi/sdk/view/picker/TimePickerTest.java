package com.didi.sdk.view.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.base.privatelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The bottom time picker: wheels for day, hour and minute; a choice on the day wheel rebuilds the
 * deeper wheels, an out-of-range choice is ignored, and confirm hands the time to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

    @Test
    public void pickingTomorrowAtTenReachesTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimePickerLocal picker = new TimePickerLocal();
        AtomicLong picked = new AtomicLong(-1);
        picker.setTimeSelectedListener(picked::set);
        picker.setTitle("Pick up time");
        picker.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, picker.wheels.length);
        picker.selectIndex(0, 1);
        picker.selectIndex(1, 10);
        picker.selectIndex(1, 99);
        picker.selectIndex(2, 3);
        assertEquals("10", picker.wheels[1].getDisplayedValues()[picker.wheels[1].getValue()]);
        int minute = Integer.parseInt(picker.getLevelData(2).get(3).getText());

        picker.rootView.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(picker.isAdded());
        assertTrue(picked.get() > 0);
        // The day wheel starts at the earliest bookable time (now plus the lead), tomorrow after 23:30.
        Calendar expected = picker.strategy.getBaseCalendar();
        expected.add(Calendar.DATE, 1 + picker.dayOffset);
        Calendar got = Calendar.getInstance();
        got.setTimeInMillis(picked.get());
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), got.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, got.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, got.get(Calendar.MINUTE));
    }
}
