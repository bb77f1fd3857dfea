// Stands in for RxPaparazzo (not served): the pixel size of a picked image.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

public class Dimensions {
    private final int width;
    private final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Height in pixels. */
    public int a() {
        return height;
    }

    /** Width in pixels. */
    public int b() {
        return width;
    }
}
