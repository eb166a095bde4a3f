/*
 * Immutable wrapper that carries one ApiClient reference.
 */
package app.remote.support;

public final class ClientHolder {
    public final ApiClient client;

    public ClientHolder(ApiClient client) {
        this.client = client;
    }
}
