package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the two hosts the code reaches: Xiaomi's bidding endpoint (XiaomiUtil, setting
 * "xiaomi.bidUrl") and the ad impression report endpoint (SdkManager.reportAdImpression, setting
 * "adreport.url"). It listens on 127.0.0.1 at a free port; start() points both settings at it and
 * stop() clears them.
 *
 * A bid request is answered for the placement (tagId) it carries, at the price given for that
 * placement with price(), in cents as Xiaomi quotes; each answer's payload is its own (a new id)
 * and its win/loss URLs lead back here. Without a price the answer has no bids. Every request is
 * kept in received(), in order, and printed.
 */
public class LocalAdServer {
    private final HttpServer server;
    private final String base;
    private final Map<String, Double> prices = new ConcurrentHashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private LocalAdServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/bid", this::bid);
        server.createContext("/win", exchange -> record(exchange, "win " + exchange.getRequestURI().getQuery()));
        server.createContext("/loss", exchange -> record(exchange, "loss " + exchange.getRequestURI().getQuery()));
        server.createContext("/impression", exchange -> record(exchange, "impression " + form(exchange).get("data")));
    }

    public static LocalAdServer start() throws Exception {
        LocalAdServer local = new LocalAdServer();
        local.server.start();
        System.setProperty("xiaomi.bidUrl", local.base + "/bid");
        System.setProperty("adreport.url", local.base + "/impression");
        return local;
    }

    public void stop() {
        System.clearProperty("xiaomi.bidUrl");
        System.clearProperty("adreport.url");
        server.stop(0);
    }

    /** The price of bids for this placement, in cents. */
    public void price(String tagId, double cents) {
        prices.put(tagId, cents);
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Waits up to 10 s for the count of requests received to reach n. */
    public List<String> await(int n) throws InterruptedException {
        for (int i = 0; i < 1000 && received.size() < n; i++) {
            Thread.sleep(10);
        }
        return received();
    }

    private void bid(HttpExchange exchange) throws java.io.IOException {
        JSONObject answer = new JSONObject();
        try {
            Map<String, String> form = form(exchange);
            String tagId = new JSONObject(form.get("clientInfo")).getJSONArray("impRequests").getJSONObject(0).getString("tagId");
            JSONArray bids = new JSONArray();
            Double price = prices.get(tagId);
            if (price != null) {
                String back = "?tagId=" + tagId + "&price=${AUCTION_PRICE}";
                bids.put(new JSONObject()
                        .put("tagId", tagId)
                        .put("price", price)
                        .put("payLoad", UUID.randomUUID().toString())
                        .put("nurl", base + "/win" + back + "&bidToWin=${AUCTION_BID_TO_WIN}")
                        .put("lurl", base + "/loss" + back + "&reason=${AUCTION_LOSS}"));
            }
            answer.put("code", 0).put("bids", bids);
            received.add("bid " + tagId + " -> " + (price == null ? "no bid" : price + " cents"));
            System.out.println("[LocalAdServer] " + received.get(received.size() - 1));
        } catch (Exception e) {
            answer = new JSONObject();
        }
        respond(exchange, answer.toString());
    }

    private void record(HttpExchange exchange, String request) throws java.io.IOException {
        received.add(request);
        System.out.println("[LocalAdServer] " + request);
        respond(exchange, "{\"code\":0}");
    }

    private static Map<String, String> form(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> form = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void respond(HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
