// Stand-in for Umeng's UMShareAPI (com.umeng.socialize, not served here). Third-party sign-in is not rebuilt:
// nothing is ever authorized, a user-info request reports an error through the given listener, and removing an
// authorization completes at once (there is none).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Collections;

public final class UMShareAPI {
  private static final UMShareAPI INSTANCE = new UMShareAPI();

  private UMShareAPI() {}

  public static UMShareAPI get(Context context) {
    return INSTANCE;
  }

  public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
    return false;
  }

  public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    if (listener == null) return;
    listener.onStart(platform);
    listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.emptyMap());
  }

  public void setShareConfig(UMShareConfig config) {}

  public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    listener.onStart(platform);
    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
        new UnsupportedOperationException("sign-in with " + platform + " is not available in this build"));
  }

  /**
   * This method is empty in this stub. UMShareAPI delivers the platform's result to the pending
   * auth listener here, but this stub never has a pending sign-in.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}

  public void onSaveInstanceState(Bundle outState) {}

  public void release() {}
}
