package app.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import app.logger.LeveledLogger;

/**
 * Copies the manifest meta-data value into "appkey"; cached but not persisted.
 */
public class AppKeyProvider extends InfoProvider {
    public final Context context;

    public AppKeyProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public String getName() {
        return "AppKey";
    }

    @Override
    public boolean populate(JSONObject json) {
        String packageName = this.context.getPackageName();
        // Any failure, including an unknown package name, is logged and swallowed, so populate
        // always returns true.
        try {
            PackageManager packageManager = this.context.getPackageManager();
            // The app key is read from the manifest meta-data
            Bundle metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // Without a meta-data bundle or with an empty key the "appkey" field is left out.
            if (metaData != null && !TextUtils.isEmpty(metaData.getString("UMENG_APPKEY"))) {
                json.put("appkey", metaData.getString("UMENG_APPKEY"));
            }
        } catch (Throwable t) {
            LeveledLogger.getGlobal().errorThrowable("Load app key failed.", t);
        }
        return true;
    }
}
