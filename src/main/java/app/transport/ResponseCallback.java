/*
 * Receives an HTTP call's failure or response and routes it by kind: kind 0 feeds a PollRequest,
 * kind 1 completes a websocket handshake, and any other kind parses the response through the call
 * held in callback and passes it to the target. For kind 1 the upgrade is checked,
 * Sec-WebSocket-Extensions values are parsed into permessage-deflate parameters stored on the
 * session, and unsupported values close it with code 1010; streams are then set up, a listener
 * event with the response headers is queued and the reader loop started. Exceptions thrown by the
 * target in the default kind are printed, never propagated.
 */
package app.transport;

import androidx.appcompat.widget.t_2;

import httputil.HttpUtil;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.internal.connection.j_2;
import okhttp3.l_2;
import okhttp3.o0_2;
import okhttp3.z_2;

import ranges.NumberProgression;
import ranges.NumberRange;

import retrofit2.b0_2;
import retrofit2.r0_2;
import retrofit2.y_2;

import sockets.SocketListener;
import tasks.DispatchRunnable;
import threading.EventLoop;
import ws.ExtensionParams;
import ws.WebSocketSession;

public final class ResponseCallback implements l_2 {
    public final int kind;
    public final Object target;
    public final Object callback;

    /**
     * Websocket constructor: kind is fixed at 1, and the holder is read again when naming the
     * streams after a successful upgrade.
     */
    public ResponseCallback(WebSocketSession session, t_2 holder) {
        this.kind = 1;
        this.target = session;
        this.callback = holder;
    }

    /**
     * Used by the default kind; anything the target throws while handling the failure is passed to
     * y_2.p and printed, so it never escapes to the HTTP client.
     */
    public final void notifyFailure(Throwable failure) {
        try {
            ((retrofit2.l_2) target).b((b0_2) callback, failure);
        } catch (Throwable t) {
            y_2.p(t);
            t.printStackTrace();
        }
    }

    /**
     * Failure path: kind 0 emits the IOException as an "error" event, kind 1 fails the websocket
     * session, any other kind goes through notifyFailure.
     */
    public final void b(okhttp3.internal.connection.h_2 call, IOException e) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ((PollRequest) target).emit("error", e);
                return;
            }
            case 1: {
                ((WebSocketSession) target).fail(e);
                return;
            }
            default: {
                notifyFailure(e);
                return;
            }
        }
    }

    public final void c(okhttp3.internal.connection.h_2 call, o0_2 response) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PollRequest request = (PollRequest) target;
                // The response is stored on the request before the headers event, so handlers of
                // that event and onLoad can reach it.
                request.response = response;
                request.emit("responseHeaders", response.J.j());
                try {
                    // Otherwise an error event carries an IOException whose message is response.H
                    // as decimal text.
                    if (response.c()) {
                        PollRequest.onLoad((PollRequest) target);
                    } else {
                        ((PollRequest) target).emit("error", new IOException(Integer.toString(response.H)));
                    }
                    return;
                } finally {
                    response.close();
                }
            }
            case 1: {
                WebSocketSession session = (WebSocketSession) target;
                okhttp3.internal.connection.d_2 exchange = response.Q;
                j_2 streams;
                // If the upgrade check or getting the streams throws, the session is failed, the
                // response closed quietly and exchange.a called with both flags true before
                // returning; a null exchange skips that last call.
                try {
                    session.checkUpgrade(response, exchange);
                    streams = exchange.b();
                } catch (IOException e) {
                    session.fail(e);
                    HttpUtil.closeQuietly(response);
                    if (exchange != null) {
                        exchange.a(true, true, null);
                    }
                    return;
                }
                // Parse the negotiated permessage-deflate parameters from the response headers.
                z_2 headers = response.J;
                // Flags start false and window sizes null; a duplicate, malformed or unknown
                // parameter, or any extension other than permessage-deflate, sets
                // unexpectedValues.
                int size = headers.size();
                boolean perMessageDeflate = false;
                boolean clientNoContextTakeover = false;
                boolean serverNoContextTakeover = false;
                boolean unexpectedValues = false;
                Integer clientMaxWindowBits = null;
                Integer serverMaxWindowBits = null;
                for (int i = 0; i < size; i++) {
                    if (kotlin.text.i_2.n(headers.f(i), "Sec-WebSocket-Extensions")) {
                        String header = headers.k(i);
                        int pos = 0;
                        while (pos < header.length()) {
                            // extensionEnd ends the current comma-separated extension and tokenEnd
                            // its name before the first ';'; pos then moves past that ';' onto the
                            // parameters. E.g. in "permessage-deflate; client_max_window_bits=10"
                            // the token is permessage-deflate and pos lands on the parameter.
                            int extensionEnd = HttpUtil.delimiterOffsetDefault(header, ',', pos, 0, 4);
                            int tokenEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd);
                            String token = HttpUtil.trimSubstring(pos, tokenEnd, header);
                            pos = tokenEnd + 1;
                            if (kotlin.text.i_2.n(token, "permessage-deflate")) {
                                // A repeated permessage-deflate, in this header or an earlier one,
                                // is flagged, but its parameters are still parsed.
                                if (perMessageDeflate) {
                                    unexpectedValues = true;
                                }
                                // Each parameter runs to the next ';' inside this extension; a
                                // name with no '=' gets a null value.
                                while (pos < extensionEnd) {
                                    int parameterEnd = HttpUtil.delimiterOffset(header, ';', pos, extensionEnd);
                                    int equalsPos = HttpUtil.delimiterOffset(header, '=', pos, parameterEnd);
                                    String name = HttpUtil.trimSubstring(pos, equalsPos, header);
                                    String value;
                                    if (equalsPos < parameterEnd) {
                                        value = HttpUtil.trimSubstring(equalsPos + 1, parameterEnd, header);
                                        // Strip surrounding quotes.
                                        if (value.length() >= 2 && kotlin.text.j_2.O(value, "\"")
                                                && kotlin.text.j_2.v(value, "\"")) {
                                            value = value.substring(1, value.length() - 1);
                                        }
                                    } else {
                                        value = null;
                                    }
                                    pos = parameterEnd + 1;
                                    if (kotlin.text.i_2.n(name, "client_max_window_bits")) {
                                        if (clientMaxWindowBits != null) {
                                            unexpectedValues = true;
                                        }
                                        // When no Integer results, from a missing value or a null
                                        // from h_2.l, the field stays null and control falls
                                        // through to flag unexpectedValues; a repeat is flagged
                                        // too and the later value kept.
                                        clientMaxWindowBits = value != null ? kotlin.text.h_2.l(value) : null;
                                        if (clientMaxWindowBits != null) continue;
                                    } else {
                                        // The no_context_takeover parameters take no value, so a
                                        // value or a repeat is flagged, yet the flag is still set.
                                        if (kotlin.text.i_2.n(name, "client_no_context_takeover")) {
                                            if (clientNoContextTakeover) {
                                                unexpectedValues = true;
                                            }
                                            if (value != null) {
                                                unexpectedValues = true;
                                            }
                                            clientNoContextTakeover = true;
                                            continue;
                                        }
                                        if (kotlin.text.i_2.n(name, "server_max_window_bits")) {
                                            if (serverMaxWindowBits != null) {
                                                unexpectedValues = true;
                                            }
                                            serverMaxWindowBits = value != null ? kotlin.text.h_2.l(value) : null;
                                            if (serverMaxWindowBits != null) continue;
                                        } else if (kotlin.text.i_2.n(name, "server_no_context_takeover")) {
                                            if (serverNoContextTakeover) {
                                                unexpectedValues = true;
                                            }
                                            if (value != null) {
                                                unexpectedValues = true;
                                            }
                                            serverNoContextTakeover = true;
                                            continue;
                                        }
                                    }
                                    // Reached for an unknown parameter name or a window-bits
                                    // parameter without a usable number.
                                    unexpectedValues = true;
                                }
                                // Set only after the parameters are read, so a later
                                // permessage-deflate token is caught as a repeat.
                                perMessageDeflate = true;
                                continue;
                            }
                            // Any extension token other than permessage-deflate is flagged.
                            unexpectedValues = true;
                        }
                    }
                }
                ExtensionParams extensions = new ExtensionParams(perMessageDeflate, clientMaxWindowBits,
                        clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unexpectedValues);
                session.extensions = extensions;
                // The session is left open only when nothing unexpected was seen,
                // client_max_window_bits is absent, and server_max_window_bits is absent or within
                // 8 to 15; e.g. server 15 passes, while 7, 16 or any client_max_window_bits
                // reaches the close.
                check:
                {
                    if (!unexpectedValues && clientMaxWindowBits == null) {
                        if (serverMaxWindowBits == null) {
                            break check;
                        }
                        NumberProgression range = new NumberRange(8, 15, 1);
                        int bits = serverMaxWindowBits;
                        if (8 <= bits && bits <= range.last) {
                            break check;
                        }
                    }
                    // Under the session lock the queue is cleared before closing with 1010;
                    // control then continues into the stream setup below.
                    synchronized (session) {
                        session.queue.clear();
                        session.close(1010, "unexpected Sec-WebSocket-Extensions in response header");
                    }
                }
                try {
                    // Streams are named from the user agent plus a value from the holder; then a
                    // kind-27 DispatchRunnable with the response headers is queued on the event
                    // loop before the reader loop starts, and any exception fails the session.
                    String name = HttpUtil.userAgent + " WebSocket "
                            + ((okhttp3.b0_2) ((t_2) this.callback).b).g();
                    session.initStreams(name, streams);
                    SocketListener listener = session.listener;
                    TreeMap map = response.J.j();
                    EventLoop.exec(new DispatchRunnable(listener, 27, map));
                    session.loopReader();
                } catch (Exception exception) {
                    session.fail(exception);
                }
                return;
            }
            default: {
                // Parsing through the call in callback comes first and a throw there goes to
                // notifyFailure; a throw from the target's success handler is only printed, so it
                // is not reported as a failure.
                Object call2 = this.callback;
                r0_2 parsed;
                try {
                    parsed = ((b0_2) call2).c(response);
                } catch (Throwable throwable) {
                    y_2.p(throwable);
                    notifyFailure(throwable);
                    return;
                }
                try {
                    ((retrofit2.l_2) this.target).a((b0_2) call2, parsed);
                } catch (Throwable throwable) {
                    y_2.p(throwable);
                    throwable.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * General constructor; its argument order is callback, kind, target, unlike the field order.
     */
    public ResponseCallback(Object callback, int kind, Object target) {
        this.kind = kind;
        this.callback = callback;
        this.target = target;
    }
}
