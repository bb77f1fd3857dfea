/*
 * Contract for handling an incoming URI scheme, given a non-null context and the intent that
 * carried it.
 */
package com.didi.sdk.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public interface ISchemeProcessor {


    void process(@NonNull Context context, Intent nativeIntent, Uri scheme);
}
