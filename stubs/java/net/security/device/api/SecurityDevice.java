// Stand-in for Aliyun's device-security SDK (net.security.device.api.SecurityDevice, not served here). The risk
// service is not rebuilt: init reports success at once, and the device token is a SHA-256 digest of this
// device's Android ID, build fingerprint and the app's package name (SC_NOT_INIT and no token before init).
package net.security.device.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecurityDevice {
  private static final SecurityDevice INSTANCE = new SecurityDevice();

  private Context context;

  private SecurityDevice() {}

  public static SecurityDevice getInstance() {
    return INSTANCE;
  }

  public void init(Context context, String appKey, SecurityInitListener listener) {
    this.context = context.getApplicationContext();
    if (listener != null) listener.onInitFinish(SecurityCode.SC_SUCCESS);
  }

  public SecurityToken getDeviceToken() {
    if (context == null) return new SecurityToken(SecurityCode.SC_NOT_INIT, null);
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    String source = androidId + "|" + Build.FINGERPRINT + "|" + context.getPackageName();
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
      StringBuilder token = new StringBuilder();
      for (byte b : digest) token.append(String.format("%02x", b));
      return new SecurityToken(SecurityCode.SC_SUCCESS, token.toString());
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
