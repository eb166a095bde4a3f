/*
 * Mutable listener and value pair; both fields are volatile, so writes are visible across threads.
 */
package app.remote.support;

public final class ResultHolder {
    public volatile ResultListener listener;
    public volatile Object value;
}
