// Stands in for RxPaparazzo (not served): a picked image copied to a file of the app, with its size.
package com.miguelbcr.ui.rx_paparazzo2.entities;

import android.graphics.BitmapFactory;

import com.miguelbcr.ui.rx_paparazzo2.interactors.Dimensions;

import java.io.File;

public class FileData {
    private final File file;

    public FileData(File file) {
        this.file = file;
    }

    /** The file. */
    public File e() {
        return file;
    }

    /** The image's size, read from the file. */
    public Dimensions j() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new Dimensions(options.outWidth, options.outHeight);
    }
}
