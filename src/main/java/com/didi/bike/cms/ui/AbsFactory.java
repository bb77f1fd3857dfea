/*
 * Holds the context, source id, layout variant and log reporter that the banner, dialog and
 * bottom-aligned image factories read when building and reporting on their views. These fields are
 * set once, in the constructor.
 */
package com.didi.bike.cms.ui;

import android.content.Context;

import com.didi.bike.cms.kop.LayoutVariant;
import com.didi.bike.cms.util.LogReporter;

public abstract class AbsFactory implements INativeViewFactory {

    public final Context context;
    public final String  sourceId;
    public final LayoutVariant variant;
    public final LogReporter   reporter;

    public AbsFactory(Context context, String sourceId, LayoutVariant variant, LogReporter reporter) {
        this.context = context;
        this.sourceId = sourceId;
        this.variant = variant;
        this.reporter = reporter;
    }

}
