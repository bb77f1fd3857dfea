/*
 * Integer codes for placing a tip above, below, beside or aligned with its anchor, grouped in
 * source-retained annotation types that mark int parameters.
 */
package com.didi.sdk.view.tips;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Position {
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalPosition {
        int TOP = 0;
        int ALIGN_TOP = 1;
        int CENTER = 2;
        int ALIGN_BOTTOM = 3;
        int BOTTOM = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalPosition {
        int LEFT = 0;
        int ALIGN_LEFT = 1;
        int CENTER = 2;
        int ALIGN_RIGHT = 3;
        int RIGHT = 4;
    }
}
