package com.didi.hawaii.task;

import android.os.AsyncTask;

/**
 * Background work of the map and navigation SDK: doInBackground off the main thread, the
 * results and cancellation back on it.
 */
public abstract class MapTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
