// Stand-in for the socket.io playback-session server that data/socket/SocketService connects to (namespace /app,
// query token=Bearer <access token>&movieId=<id>), built on netty-socketio. It keeps the live sessions per account
// (the account behind the token, asked of the API stand-in) and emits the events the app handles:
// "error" {"error":{"activeSessions":[ids],"message":..},"message":..} when the account is past its limit
// (socketstub.limit, default 1), and "CLOSE_SESSION" to a session that watch-session/terminate ends.
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public final class SocketStub {
    private final SocketIOServer server;
    private final SocketIONamespace app;
    private final ApiStub api;
    private final int limit = Integer.getInteger("socketstub.limit", 1);
    /** Live sessions: id -> account id (the id is the client's session id, or a made-up one for another device). */
    private final Map<String, Integer> sessions = new LinkedHashMap<>();

    private SocketStub(SocketIOServer server, ApiStub api) {
        this.server = server;
        this.api = api;
        this.app = server.addNamespace("/app");
        app.addConnectListener(this::connected);
        app.addDisconnectListener(c -> { synchronized (this) { sessions.remove(c.getSessionId().toString()); } });
    }

    /** Starts on a free port of 127.0.0.1; it takes tokens from the API stand-in, hears its terminate calls and stops with it. */
    public static SocketStub start(ApiStub api) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        // Long-polling only: the client's websocket upgrade fails here and would drop the session.
        config.setTransports(Transport.POLLING);
        try (ServerSocket free = new ServerSocket(0)) {
            config.setPort(free.getLocalPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SocketStub stub = new SocketStub(new SocketIOServer(config), api);
        stub.server.start();
        api.onTerminate(stub::terminate);
        api.onStop(stub.server::stop);
        return stub;
    }

    /** The URL SocketService connects to (for elvevel.socket.url). */
    public String url() { return "http://127.0.0.1:" + server.getConfiguration().getPort() + "/app"; }

    private void connected(SocketIOClient client) {
        // Asked outside this lock: the API stand-in calls terminate while it holds its own.
        Integer account = api.accountOf(client.getHandshakeData().getSingleUrlParam("token"));
        if (account == null) {
            error(client, Map.of("message", "invalid or expired token"), true);
            return;
        }
        synchronized (this) {
            List<String> active = new ArrayList<>();
            sessions.forEach((id, acc) -> { if (acc.equals(account)) active.add(id); });
            if (active.size() >= limit) {
                // The app closes this socket itself and may terminate one of the active sessions.
                error(client, Map.of("error", Map.of("activeSessions", active, "message", "session limit reached"),
                        "message", "session limit reached"), false);
                return;
            }
            sessions.put(client.getSessionId().toString(), account);
        }
    }

    /** The "error" event, sent once the client has taken the connection (socket.io-client 1.0.2 hands an event that
     *  comes before that to its listeners with the event's name as the first argument). */
    private static void error(SocketIOClient client, Object data, boolean disconnect) {
        CompletableFuture.delayedExecutor(300, TimeUnit.MILLISECONDS).execute(() -> {
            client.sendEvent("error", data);
            if (disconnect) client.disconnect();
        });
    }

    /** Ends a session: its socket gets CLOSE_SESSION and is closed; its place is free at once. */
    public synchronized void terminate(String sessionId) {
        if (sessions.remove(sessionId) == null) return;
        SocketIOClient client = clientOf(sessionId);
        if (client != null) {
            client.sendEvent("CLOSE_SESSION", Map.of("message", "session terminated"));
            client.disconnect();
        }
    }

    /** Another device of the account starts watching (a session with no socket here); returns its id. */
    public synchronized String otherDevice(int account) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, account);
        return id;
    }

    /** Another device of the account terminates the account's sessions that have a socket here. */
    public synchronized void terminateFromOtherDevice(int account) {
        List<String> ids = new ArrayList<>();
        sessions.forEach((id, acc) -> { if (acc == account && clientOf(id) != null) ids.add(id); });
        ids.forEach(this::terminate);
    }

    private SocketIOClient clientOf(String sessionId) {
        try {
            return app.getClient(UUID.fromString(sessionId));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
