// Stand-in for the app's backend REST API (ServiceCoreApi, base path /client/): a small HTTP server on 127.0.0.1
// built on com.sun.net.httpserver and Gson. It also serves static media under /media/ from stubs/server/media/, and for
// each image path that the data names a plain picture made from the data (a solid colour of the item's own, its name).
// Settings (system properties, read at start): apistub.data (data file, default stubs/server/data.json),
// apistub.media (media folder), apistub.accessTtlSeconds (default 3600), apistub.otpTtlSeconds (default 300),
// apistub.seed (codes and tokens repeat run to run; default: unpredictable).
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/**
 * Routes each request under /client/ to the matching ApiState method. A returned string is written
 * as HTML and any other result as JSON. A thrown Fail becomes a body with statusCode and message,
 * with the HTTP status chosen by httpStatus; any other runtime exception becomes 400. Requests run
 * on a cached pool of daemon threads, each holding a lock on the shared state. Under /media/, a
 * path the data names for an image gets a generated picture, and other paths are read from the
 * media folder. While setReachable(false) is in force, both handlers close connections unanswered.
 */
public final class ApiStub {
    private final HttpServer server;
    private final ExecutorService pool;
    final ApiState state;
    private final Path mediaRoot;
    private volatile boolean reachable = true;

    private ApiStub(HttpServer server, ExecutorService pool, ApiState state, Path mediaRoot) {
        this.server = server;
        this.pool = pool;
        this.state = state;
        this.mediaRoot = mediaRoot;
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static ApiStub start(int port) {
        try {
            Path data = Paths.get(System.getProperty("apistub.data", "stubs/server/data.json"));
            Path media = Paths.get(System.getProperty("apistub.media", "stubs/server/media")).toAbsolutePath().normalize();
            long accessTtl = Long.getLong("apistub.accessTtlSeconds", 3600L) * 1000L;
            long otpTtl = Long.getLong("apistub.otpTtlSeconds", 300L) * 1000L;
            ApiState state = new ApiState(data, accessTtl, otpTtl);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-stub");
                t.setDaemon(true);
                return t;
            });
            ApiStub stub = new ApiStub(server, pool, state, media);
            server.createContext("/client/", stub::handleApi);
            server.createContext("/media/", stub::handleMedia);
            server.setExecutor(pool);
            server.start();
            state.baseUrl = stub.baseUrl();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/client/"; }

    public String mediaUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/media/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        onStop.run();
    }

    /** Run by stop() (the socket stand-in stops with this one). */
    public void onStop(Runnable hook) { onStop = hook; }

    private Runnable onStop = () -> { };

    /** The account id behind "Bearer <access token>", or null when the token is unknown or expired (for the socket stand-in). */
    public Integer accountOf(String authorization) {
        synchronized (state) {
            try { return state.auth(authorization).id; } catch (ApiState.Fail f) { return null; }
        }
    }

    /** For tests only: every access token given so far expires now, as after its lifetime (refresh tokens stay). */
    public void expireAccessTokens() {
        synchronized (state) { state.expireAccessTokens(); }
    }

    /** For tests only: the versions and flags that GET app-version answers from now on. */
    public void setAppVersion(String android, String huawei, boolean forceUpdate, boolean maintenance) {
        synchronized (state) { state.setAppVersion(android, huawei, forceUpdate, maintenance); }
    }

    /** The host's network: while unreachable every connection is dropped unanswered, as when the device is offline. */
    public void setReachable(boolean reachable) { this.reachable = reachable; }

    /** Called with each session id that watch-session/terminate ends (for the socket stand-in to close it). */
    public void onTerminate(Consumer<String> listener) {
        synchronized (state) { state.onTerminate = listener; }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[api-stub] serving " + stub.baseUrl() + " and " + stub.mediaUrl());
        Thread.currentThread().join();
    }

    // ---- API ----

    private void handleApi(HttpExchange ex) throws IOException {
        if (!reachable) { ex.close(); return; }
        int status = 200;
        String type = "application/json; charset=utf-8", body;
        try {
            Object result;
            synchronized (state) { result = route(ex); }
            if (result instanceof String html) {
                type = "text/html; charset=utf-8";
                body = html;
            } else {
                body = result.toString();
            }
        } catch (ApiState.Fail f) {
            status = httpStatus(f.code);
            body = ApiState.obj("statusCode", f.code, "message", f.getMessage()).toString();
        } catch (RuntimeException e) {
            status = 400;
            body = ApiState.obj("statusCode", 400, "message", "bad request: " + e).toString();
        }
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private Object route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = ex.getRequestURI().getPath().substring("/client/".length()).split("/");
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> f = ctype.startsWith("application/x-www-form-urlencoded") ? params(raw) : Map.of();
        JsonObject json = ctype.startsWith("application/json") && !raw.isBlank()
                ? JsonParser.parseString(raw).getAsJsonObject() : null;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String route = method + " " + p[0] + (p.length > 1 ? "/" + p[1] : "");
        int n = p.length;
        switch (method + " " + p[0]) {
            case "GET advertisement": if (n == 2) return state.advertisements(p[1], num(q, "limit", 10), num(q, "offset", 0)); break;
            case "GET download": if (n == 2) return state.downloadStatus(auth, Integer.parseInt(p[1])); break;
            case "PUT download": if (n == 2) return state.markDownloaded(auth, Integer.parseInt(p[1])); break;
            default: break;
        }
        switch (route) {
            case "POST account/register": return state.register(f.get("phone"));
            case "POST account/otp": if (n == 3 && p[2].equals("send")) return state.sendOtp(f.get("phone"), f.get("hashCode"), f.get("type")); break;
            case "PUT account/pin": if (n == 3 && p[2].equals("setup")) return state.setPin(f.get("phone"), f.get("otp"), f.get("pin")); break;
            case "GET account/profile": if (n == 3) return state.profile(p[2]); break;
            case "POST auth/login": if (n == 3) return state.login(p[2], f.get("phone"), f.get("code")); break;
            case "POST auth/regenerate-token": return state.regenerateToken(f.get("refreshToken"));
            case "GET movie":
                if (n == 1) return state.movies(auth, q.get("type"), q.get("search"), num(q, "limit", 12), num(q, "offset", 0));
                break;
            case "GET movie/detail": if (n == 3) return state.movie(auth, Integer.parseInt(p[2])); break;
            case "GET movie/my-library": return state.library(auth, num(q, "limit", 12), num(q, "offset", 0));
            case "PUT movie/watch-time": if (n == 3) return state.watchTime(auth, Integer.parseInt(p[2]), json); break;
            case "GET payment/option": return state.paymentOptions(auth, num(q, "limit", 10), num(q, "offset", 0));
            case "POST order": if (n == 1) return state.createOrder(auth, json); break;
            case "POST order/acleda-mpgs": return state.createMpgsOrder(auth, json);
            case "POST order/smart-confirmation": return state.confirmSmartPayment(auth, f.get("transactionId"), f.get("otp"));
            case "GET order/checkout": if (n == 3) return state.checkoutPage(p[2]); break;
            case "POST watch-session/terminate": return state.terminate(auth, f.get("sessionId"));
            case "GET notification": return state.notifications(num(q, "limit", 10), num(q, "offset", 0), q.get("sort"));
            case "GET app-version": return state.appVersion();
            default: break;
        }
        throw new ApiState.Fail(404, "no such endpoint: " + method + " " + ex.getRequestURI().getPath());
    }

    /** App codes that are no HTTP status travel with a nearby one; the body keeps the app code. */
    private static int httpStatus(int code) {
        if (code == 4400 || code == 4410) return 401;
        if (code == 1110) return 403;
        return code >= 400 && code < 600 ? code : 400;
    }

    private static int num(Map<String, String> q, String name, int fallback) {
        String v = q.get(name);
        return v == null ? fallback : Integer.parseInt(v);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- static media ----

    private void handleMedia(HttpExchange ex) throws IOException {
        if (!reachable) { ex.close(); return; }
        String path = ex.getRequestURI().getPath().substring("/media/".length());
        ApiState.Picture picture;
        synchronized (state) { picture = state.picture(path); }
        if (picture != null && ex.getRequestMethod().equals("GET")) {
            boolean png = path.toLowerCase().endsWith(".png");
            send(ex, 200, png ? "image/png" : "image/jpeg", picture(picture, png ? "png" : "jpg"));
            return;
        }
        Path file = mediaRoot.resolve(path).normalize();
        // One sample stands for every title: hls/movie-7/x is served from hls/movie/x.
        if (!Files.isRegularFile(file)) file = mediaRoot.resolve(path.replaceAll("-\\d+/", "/")).normalize();
        if (!file.startsWith(mediaRoot) || !Files.isRegularFile(file) || !ex.getRequestMethod().equals("GET")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString().toLowerCase();
        String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".vtt") ? "text/vtt" : name.endsWith(".srt") ? "application/x-subrip" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** A plain picture made from the data: one solid colour of the item's own and its name in white, wrapped to fit. */
    private static byte[] picture(ApiState.Picture p, String format) throws IOException {
        BufferedImage image = new BufferedImage(p.width(), p.height(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(p.place() * 0.618f % 1f, 0.7f, 0.5f));
        g.fillRect(0, 0, p.width(), p.height());
        g.setColor(Color.WHITE);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        List<String> lines = new ArrayList<>();
        for (int size = Math.min(p.width() / 10, p.height() / 3); lines.isEmpty()
                || lines.size() * g.getFontMetrics().getHeight() > p.height() * 9 / 10
                || lines.stream().anyMatch(l -> g.getFontMetrics().stringWidth(l) > p.width() * 3 / 4); size -= 2) {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
            lines.clear();
            for (String word : p.label().split(" ")) {
                int last = lines.size() - 1;
                if (last >= 0 && g.getFontMetrics().stringWidth(lines.get(last) + " " + word) <= p.width() * 3 / 4) {
                    lines.set(last, lines.get(last) + " " + word);
                } else {
                    lines.add(word);
                }
            }
        }
        FontMetrics metrics = g.getFontMetrics();
        int y = (p.height() - lines.size() * metrics.getHeight()) / 2 + metrics.getAscent();
        for (String line : lines) {
            g.drawString(line, (p.width() - metrics.stringWidth(line)) / 2, y);
            y += metrics.getHeight();
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
