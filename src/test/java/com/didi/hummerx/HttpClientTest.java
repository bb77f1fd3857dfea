package com.didi.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.JSObject;
import com.didi.hummer.register.HummerRegister$$hummerx;
import com.didi.hummer.render.style.HummerLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A Hummer page's HttpClient.get through the foundation http service: the query reaches the
 * server and the JSON answer comes back parsed; a missing page reports its HTTP status.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void pageGetsJsonAndHearsAMissingPage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean known = ex.getRequestURI().getPath().equals("/echo");
            byte[] out = ("{\"query\":\"" + ex.getRequestURI().getRawQuery() + "\"}").getBytes("UTF-8");
            ex.sendResponseHeaders(known ? 200 : 404, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            HummerContext page = new HummerContext(new HummerLayout(app), "http");
            HummerRegister$$hummerx.register(page);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            List<Object> ok = get(page, "{\"url\":\"" + base + "/echo\",\"params\":{\"city\":\"Beijing\"}}");
            assertEquals("success", ok.get(0));
            assertEquals("city=Beijing", ((Map<?, ?>) ok.get(1)).get("query"));

            List<Object> missing = get(page, "{\"url\":\"" + base + "/nowhere\"}");
            assertEquals(Arrays.<Object>asList("fail", 404), missing.subList(0, 2));
        } finally {
            server.stop(0);
        }
    }

    private static List<Object> get(HummerContext page, String request) throws InterruptedException {
        List<Object> answer = new ArrayList<>();
        page.invoke("HttpClient", 0, "get", request,
                new JSObject(args -> answer.addAll(prefixed("success", args))),
                new JSObject(args -> answer.addAll(prefixed("fail", args))));
        for (int i = 0; i < 200 && answer.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!answer.isEmpty());
        return answer;
    }

    private static List<Object> prefixed(String kind, Object[] args) {
        List<Object> list = new ArrayList<>();
        list.add(kind);
        list.addAll(Arrays.asList(args));
        return list;
    }
}
