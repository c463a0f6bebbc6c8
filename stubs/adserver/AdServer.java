package adserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad server, which is not rebuilt here: a small HTTP server on 127.0.0.1. POST
 * /init answers the ad SDK's init from the config file (adserver.json beside this file): its
 * "data" when the request's app_id and secret_key are the config's, else a non-zero code.
 * GET /report (ad and SDK reports) and GET /events (ad tracking) are accepted. It prints each
 * request it gets and keeps them in requests.
 * Run: java -cp target/classes:fastjson.jar adserver.AdServer [port] [config]
 */
public class AdServer {
    public static final int PORT = 18930;
    public static final String CONFIG = "stubs/adserver/adserver.json";

    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final JSONObject config;
    private final HttpServer server;

    private AdServer(int port, String configPath) throws IOException {
        config = JSON.parseObject(new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdServer start(int port, String configPath) throws IOException {
        return new AdServer(port, configPath);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, args.length > 1 ? args[1] : CONFIG);
        System.out.println("AdServer listening on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        String request = ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body);
        requests.add(request);
        System.out.println("AdServer: " + request);
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String answer;
        if (path.equals("/init") && ex.getRequestMethod().equals("POST")) {
            answer = init(body);
        } else if (path.equals("/report") || path.equals("/events")) {
            answer = "{\"code\":0,\"msg\":\"ok\"}";
        } else {
            status = 404;
            answer = "{\"code\":404,\"msg\":\"no such path\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String init(String body) {
        JSONObject req;
        try {
            req = JSON.parseObject(body);
        } catch (RuntimeException e) {
            req = null;
        }
        if (req == null || !config.getString("app_id").equals(req.getString("app_id"))
                || !config.getString("secret_key").equals(req.getString("secret_key"))) {
            return "{\"code\":4001,\"msg\":\"unknown app_id or secret_key\"}";
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("data", config.getJSONObject("data"));
        return answer.toJSONString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
