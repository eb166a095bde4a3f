/*
 * Functional contract that delivers a value to a ServiceClient target.
 */
package app.remote.support;

public interface ResultSetter {
    void accept(service.ServiceClient target, Object value);
}
