package com.didichuxing.dfbasesdk.logupload2;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Log events reported to a URL go up in its batch; with a public key registered for the URL, the
 * batch is encrypted and its key sealed with that public key.
 */
@RunWith(RobolectricTestRunner.class)
public class LogReporter2Test {

    @Test
    public void uploadIsSealedWithTheRegisteredKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        final String[] body = {null};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", ex -> {
            body[0] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
            LogReporter2.registerPublicKey(url, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            new LogReporter2(url, null).report(Collections.singletonMap("event", "start"));
            LogInnerTask.getInstance().flush();
        } finally {
            server.stop(0);
        }

        JSONObject upload = new JSONObject(body[0]);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(upload.getString("sc")));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] plain = aes.doFinal(Base64.getDecoder().decode(upload.getString("jsonArray")));
        assertEquals("[{\"event\":\"start\"}]", new String(plain, StandardCharsets.UTF_8));
    }
}
