/*
 * Stand-in for the app's two servers, for tests and tries on this machine (hosts maps their names
 * to 127.0.0.1): streamhost.example over http on port 80 serves data/http, shop.example over https
 * on port 443 serves data/https. A query's value picks the file in the folder named after the page
 * (video_lists.php?play_list_id=PL1 serves video_lists/PL1.json). POST /android/buy_plan.php takes
 * the buy form: a complete one is added to target/buy_requests.txt and answered "Message Saved".
 * Run from the project's root: java stubs/StubServers.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServers {
    static final String[] BUY_FIELDS = {"name", "mobile", "mail_id", "plan_name"};

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream("stubs/keystore.p12"), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", exchange -> serve(exchange, Paths.get("stubs/data/http")));
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", exchange -> serve(exchange, Paths.get("stubs/data/https")));
        https.createContext("/android/buy_plan.php", StubServers::buy);
        http.start();
        https.start();
        System.out.println("Stand-in servers on 127.0.0.1:80 and :443");
    }

    static void serve(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            path = path.replace(".php", "") + "/" + query.substring(query.indexOf('=') + 1) + ".json";
        }
        Path file = root.resolve(path.substring(1)).normalize();
        if (file.startsWith(root) && Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void buy(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        StringBuilder line = new StringBuilder();
        for (String field : BUY_FIELDS) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                send(exchange, 400, ("Missing field: " + field).getBytes(StandardCharsets.UTF_8));
                return;
            }
            line.append(field).append('=').append(value).append('\t');
        }
        Path saved = Paths.get("target/buy_requests.txt");
        Files.createDirectories(saved.getParent());
        Files.write(saved, (line.toString().trim() + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        send(exchange, 200, "Message Saved".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
