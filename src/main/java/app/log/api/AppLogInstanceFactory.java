/*
 * Looks up an existing instance by app ID, returning null for a blank ID without asking
 * AppManager.
 */
package app.log.api;

import app.analytics.AppManager;
import app.analytics.JsonValidator;

import androidx.annotation.Nullable;

public final class AppLogInstanceFactory {
    @Nullable
    public static AppLogInstance forAppId(String appId) {
        if (JsonValidator.isBlank(appId)) {
            return null;
        }
        return AppManager.findByAppId(appId);
    }
}
