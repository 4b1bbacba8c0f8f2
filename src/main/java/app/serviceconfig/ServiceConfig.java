/*
 * Has one abstract method, so a lambda can supply the implementation.
 */
package app.serviceconfig;

import android.content.Context;

/**
 * What the app does with a failed request (the listener behind app.service.Service).
 */
public interface ServiceConfig {
    void handleResponseError(Context context, Throwable error);
}
