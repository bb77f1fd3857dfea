package com.didi.bike.beatles.container.util;

import java.net.URI;

public class PathUtil {

    /** The path resolved against the base directory path, as a path. */
    public static String resolve(String base, String path) {
        return URI.create("file://" + base).resolve(path).getPath();
    }
}
