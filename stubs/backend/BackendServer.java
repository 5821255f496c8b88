package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend, on loopback: user/userSig signs a userSig for IM user "oc_" +
 * user_id, config/NAME answers setting NAME; a user_id not in setting "users" is refused.
 */
public class BackendServer {
    private static final byte[] KEY = "backend stand-in key".getBytes(StandardCharsets.UTF_8);
    private final HttpServer server;

    public BackendServer(int port, Properties settings) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String user = uri.getQuery() == null ? "" : uri.getQuery().replaceAll(".*user_id=([^&]*).*", "$1");
            Map<String, Object> answer = new HashMap<>();
            if (user.isEmpty() || !Arrays.asList(settings.getProperty("users", "").split(",")).contains(user)) {
                answer.put("code", 4001);
                answer.put("message", "用户不存在");
            } else {
                answer.put("code", 2000);
                answer.put("message", "ok");
                String name = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
                if (name.equals("userSig")) {
                    long ttl = Long.parseLong(settings.getProperty("sig_ttl", "86400"));
                    answer.put("userSig", sign("oc_" + user, System.currentTimeMillis() + ttl * 1000));
                } else {
                    answer.put("data", settings.getProperty(name, ""));
                }
            }
            byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    static String sign(String user, long expiresAt) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            byte[] hash = mac.doFinal((user + "." + expiresAt).getBytes(StandardCharsets.UTF_8));
            return expiresAt + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether this server signed userSig for that user and it has not expired. */
    public static boolean verify(String user, String userSig) {
        try {
            long expiresAt = Long.parseLong(userSig.substring(0, userSig.indexOf('.')));
            return expiresAt > System.currentTimeMillis() && sign(user, expiresAt).equals(userSig);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
