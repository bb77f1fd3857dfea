package com.didi.payment.base.router;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.util.Random;

/**
 * Headless platform fragment that keys each launch by a random request code and sends the matching
 * activity result back to its registered callback.
 */
public class RouterFragment extends Fragment {

    /**
     * Maps each request code to its callback. The entry is removed when the result arrives, so the
     * map holds only launches still in flight.
     */
    private SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
    private Random random = new Random();

    private int nextRequestCode() {
        int code;
        int cnt = 0;
        do {
             // nextInt(0xffff) yields 0 to 0xfffe, which keeps codes inside 16 bits. The loop
             // redraws on a code already in use, but stops after ten draws and returns the last
             // one drawn.
             code = random.nextInt(0xffff);
             cnt++;
        } while (callbacks.indexOfKey(code)>=0 && cnt<10);
        return  code;
    }

    public static RouterFragment newInstance() {
        return new RouterFragment();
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
        // Removing the entry before the callback runs frees the code for reuse. A result whose
        // code is unknown is ignored.
        callbacks.remove(requestCode);
        if (callback!=null ) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the callbacks map across configuration changes, so a result
        // that arrives after rotation still finds its callback.
        setRetainInstance(true);
    }

}
