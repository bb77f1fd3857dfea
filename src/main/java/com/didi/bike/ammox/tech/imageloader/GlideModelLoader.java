/*
 * Lets Glide download images through the app's own HttpService instead of its default network
 * stack. getResourceFetcher wraps each GlideUrl in a fetcher. When Glide calls loadData, the
 * fetcher copies the URL's headers into pairs, sends the request and returns the body wrapped with
 * its declared length. A null or non-200 response closes any body and throws IOException. The
 * fetcher keeps the returned stream so that cleanup can close it later.
 */
package com.didi.bike.ammox.tech.imageloader;

import android.content.Context;
import android.util.Pair;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.http.HttpService;
import com.didi.bike.ammox.tech.http.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlideModelLoader implements StreamModelLoader<GlideUrl> {
    public HttpService httpService;

    public GlideModelLoader(Context context) {
        initService(context);
    }

    private void initService(Context context) {
        // The service comes from the AmmoxTechService registry; the Context argument is not used
        // here.
        httpService = AmmoxTechService.getHttpService();
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final GlideUrl glideUrl, int width, int height) {
        // A new fetcher is made for each load; width and height are not passed on, so the request
        // never depends on the target size.
        return new OkHttpStreamFetcher(httpService, glideUrl);
    }

    public static class OkHttpStreamFetcher implements DataFetcher<InputStream> {
        public HttpService httpService;
        public final GlideUrl glideUrl;
        /**
         * Set only after a successful loadData and closed by cleanup.
         */
        public InputStream inputStream;

        public OkHttpStreamFetcher(HttpService httpService, GlideUrl glideUrl) {
            this.httpService = httpService;
            this.glideUrl = glideUrl;
        }


        @Override
        public InputStream loadData(Priority p) throws Exception {
            // header
            List<Pair<String, String>> headers = new ArrayList<>();
            // GlideUrl headers arrive as a map, while HttpService.request takes a list of pairs,
            // so each entry is copied across.
            for (Map.Entry<String, String> entry : glideUrl.getHeaders().entrySet()) {
                headers.add(new Pair<>(entry.getKey(), entry.getValue()));
            }
            Response response = httpService.request(glideUrl.toStringUrl(), "", headers);
            if ((response != null) && response.code == 200) {
                long contentLength = response.contentLength;
                // Glide's ContentLengthInputStream checks reads against the declared length, so a
                // body cut short is reported as an error instead of being read as a complete
                // image.
                inputStream = ContentLengthInputStream.obtain(response.body, contentLength);
                return inputStream;
            } else {
                // No stream is kept on failure, so the body is closed here. For example, a 404
                // throws "Request failed with code: 404", and a null response throws "... code:
                // none".
                if (response != null && response.body != null) {
                    try {
                        response.body.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
                throw new IOException("Request failed with code: " + (response != null ? response.code : "none"));
            }
        }

        @Override
        public void cleanup() {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }

        @Override
        public String getId() {
            // The GlideUrl cache key identifies this load for Glide's caches.
            return glideUrl.getCacheKey();
        }

        @Override
        public void cancel() {
            // do nothing
        }
    }

}
