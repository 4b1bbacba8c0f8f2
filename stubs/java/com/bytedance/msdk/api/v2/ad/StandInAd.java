// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// The stand-in's own base of its ad objects: a load reports on the main thread, succeeding once initialize has
// recorded a config and the slot id is not blank; an ad that loaded is ready until it is shown or destroyed.
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.function.Consumer;

public abstract class StandInAd {
  public static final int ERROR_NOT_INITIALIZED = 1;
  public static final int ERROR_NO_AD_UNIT_ID = 2;
  public static final int ERROR_NOT_READY = 3;

  private static int requestCount;

  protected final Handler handler = new Handler(Looper.getMainLooper());
  protected final String adUnitId;
  private boolean ready;
  private String requestId;

  protected StandInAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  protected final void load(Runnable onLoaded, Consumer<AdError> onFailed) {
    final AdError error;
    if (!GMMediationAdSdk.configLoadSuccess()) {
      error = new AdError(ERROR_NOT_INITIALIZED, "GroMore SDK is not initialized");
    } else if (adUnitId == null || adUnitId.trim().isEmpty()) {
      error = new AdError(ERROR_NO_AD_UNIT_ID, "ad unit id is blank");
    } else {
      error = null;
    }
    handler.post(() -> {
      if (error != null) {
        onFailed.accept(error);
        return;
      }
      requestId = adUnitId + "-" + (++requestCount);
      ready = true;
      onLoaded.run();
    });
  }

  public boolean isReady() {
    return ready;
  }

  /** Takes the ready ad for one show; false when none is ready. */
  protected final boolean take() {
    if (!ready) {
      return false;
    }
    ready = false;
    return true;
  }

  protected final AdError notReady() {
    return new AdError(ERROR_NOT_READY, "ad is not ready");
  }

  protected final String getRequestId() {
    return requestId;
  }

  /** A plain view of the given size in dp, standing for an ad's creative. */
  protected static View plainView(Context context, int widthDp, int heightDp) {
    float density = context.getResources().getDisplayMetrics().density;
    View view = new View(context);
    view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density)));
    return view;
  }

  public void destroy() {
    ready = false;
    handler.removeCallbacksAndMessages(null);
  }
}
