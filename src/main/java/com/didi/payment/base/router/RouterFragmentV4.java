/*
 * Does for androidx hosts what RouterFragment does for platform activities: each launch gets a
 * random request code and its callback. On onActivityResult the callback is found by that code,
 * removed and invoked.
 */
package com.didi.payment.base.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Random;

public class RouterFragmentV4 extends Fragment {

    private SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
    private Random random = new Random();

    private int nextRequestCode() {
        int code;
        int cnt = 0;
        do {
            // Codes fall between 0 and 0xfffe, inside 16 bits. A code already pending is redrawn,
            // but after ten tries the last draw is used anyway.
            code = random.nextInt(0xffff);
            cnt++;
        } while (callbacks.indexOfKey(code)>=0 && cnt<10);
        return  code;
    }

    public static RouterFragmentV4 newInstance() {
        return new RouterFragmentV4();
    }

    public void launch(Intent intent, ActivityLauncher.Callback callback) {
        int code = nextRequestCode();
        callbacks.put(code, callback);
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.Callback callback = callbacks.get(requestCode);
        // The entry is removed first so its code can be handed out again. A null callback, meaning
        // an unknown code, is skipped.
        callbacks.remove(requestCode);
        if (callback!=null) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment, and with it the pending callbacks, alive across configuration
        // changes of the host activity.
        setRetainInstance(true);
    }

}
