/*
 * Adds a sig_hash field to a header JSON object by hashing the app package's first signing
 * certificate through HashUtils. If the package info cannot be read, the failure goes to the app's
 * logger, and with no signature the field is left out. populate returns true in each case, so a
 * missing hash never fails the header.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

public class SigHashHeader
extends InfoProvider {
    public final Context context;
    public final AppInstance app;

    public SigHashHeader(AppInstance appInstance, Context context) {
        super(true, false);
        this.app = appInstance;
        this.context = context;
    }

    @Override
    public String getName() {
        return "SigHash";
    }

    @Override
    public boolean populate(JSONObject jsonObject) throws JSONException {
        String hash = null;
        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES is needed to fill packageInfo.signatures.
            packageInfo = PackageUtils.getPackageInfo(this.context, this.context.getPackageName(), PackageManager.GET_SIGNATURES);
        }
        catch (Throwable throwable) {
            this.app.logger.errorThrowable("Get package info failed", throwable);
            packageInfo = null;
        }
        if (packageInfo != null) {
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is hashed; a null or empty array, or a null first entry,
            // leaves hash null.
            if (signatures != null && signatures.length > 0) {
                Signature signature = signatures[0];
                if (signature != null) {
                    hash = HashUtils.hash(signature.toByteArray());
                }
            }
        }
        if (hash != null) {
            jsonObject.put("sig_hash", hash);
        }
        return true;
    }
}
