package com.didi.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.app.scheme.SchemeDispatcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An outside link reaches the app through the scheme dispatcher: a link that a screen of the app
 * declares opens that screen, a link nothing declares opens nothing, a link without a URI is
 * dropped; the dispatcher always closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeDispatcherTest {

    @Test
    public void linkOpensTheScreenThatDeclaresIt() {
        SchemeDispatcherActivity activity = dispatch(Uri.parse("diditaxi://didipay/callback/wx/hummer"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.didi.pay.base.SchemeActivity", opened.resolveActivity(activity.getPackageManager()).getClassName());
        assertEquals("diditaxi://didipay/callback/wx/hummer", opened.getDataString());
        assertTrue(activity.isFinishing());

        activity = dispatch(Uri.parse("nowhere://page/1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        activity = dispatch(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    private static SchemeDispatcherActivity dispatch(Uri link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        return Robolectric.buildActivity(SchemeDispatcherActivity.class, intent).create().get();
    }
}
