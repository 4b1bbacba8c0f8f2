/*
 * Receives a request's outcome: a parsed result, or the exception.
 */
package network;

public interface ResultCallback<T> {
    void onSuccess(T t);
    void onError(Exception e);
}
