package com.didi.sdk.download.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownHttpUtil {

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
