// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
  private int timeOut;
  private boolean splashPreLoad;

  public static class Builder {
    private final GMAdSlotSplash slot = new GMAdSlotSplash();

    /**
     * Stored but never read in this stub, unlike the SDK, which ends a slow load with
     * onAdLoadTimeout after this time.
     */
    public Builder setTimeOut(int timeOut) {
      slot.timeOut = timeOut;
      return this;
    }

    public Builder setSplashPreLoad(boolean splashPreLoad) {
      slot.splashPreLoad = splashPreLoad;
      return this;
    }

    public GMAdSlotSplash build() {
      return slot;
    }
  }
}
