/*
 * Builds each HTTP poll request from the transport's settings: the URL is assembled from scheme,
 * host, non-default port, path and encoded query, then the binding's method, body, call factory
 * and headers are copied into a new PollRequest. Listeners are attached so request and response
 * header events flow back through TransportListener.
 */
package app.transport;

import client.ClientOptions;

import ids.UniqueIds;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.j_2;

import requests.WebViewBinding;

import util.CommonUtils;

public final class PollingTransport extends PollingBase {
    public static final Logger LOGGER = Logger.getLogger(PollingTransport.class.getName());
    public static final boolean fineLoggable = PollingTransport.LOGGER.isLoggable(Level.FINE);

    public PollingTransport(ClientOptions options) {
        super(options);
    }

    public final PollRequest createRequest(WebViewBinding binding) {
        // A null binding is replaced by a new default one.
        if (binding == null) {
            binding = new WebViewBinding(20);
        }
        Map map = this.query;
        if (map == null) {
            map = new HashMap();
        }
        String scheme = this.secure ? "https" : "http";
        // When enabled, a fresh unique value is put under uniqueParamName; if a query map is set,
        // this writes into the transport's own map.
        if (this.addUniqueParam) {
            map.put(uniqueParamName, UniqueIds.next());
        }
        String queryString = CommonUtils.encodeQuery(map);
        if (queryString.length() > 0) {
            queryString = "?" + queryString;
        }
        // Only include the port when it is not the scheme's default.
        String portPart;
        // E.g. https on 443 or http on 80 gives an empty port part, https on 8443 gives ":8443",
        // and a port of zero or less is always left out.
        if (this.port > 0 && ("https".equals(scheme) && this.port != 443 || "http".equals(scheme) && this.port != 80)) {
            portPart = ":" + this.port;
        } else {
            portPart = "";
        }
        // A colon in the hostname marks an IPv6 literal, which a URL needs in brackets, e.g. ::1
        // becomes [::1].
        boolean ipv6 = this.hostname.contains(":");
        binding.url = scheme + "://" + (ipv6 ? "[" + this.hostname + "]" : this.hostname) + portPart + this.path + queryString;
        binding.callFactory = this.callFactory;
        binding.headers = this.extraHeaders;
        PollRequest request = new PollRequest(5);
        String method = (String) binding.method;
        if (method == null) {
            method = "GET";
        }
        request.method = method;
        request.uri = (String) binding.url;
        request.data = (String) binding.data;
        request.callFactory = (j_2) binding.callFactory;
        request.extraHeaders = (Map) binding.headers;
        // Kind 1 re-emits request headers on this transport; kind 0 queues response headers onto
        // the event loop.
        request.on("requestHeaders", new TransportListener(this, 1));
        request.on("responseHeaders", new TransportListener(this, 0));
        return request;
    }
}
