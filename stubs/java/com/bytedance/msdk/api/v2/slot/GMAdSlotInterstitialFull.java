// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
  private int orientation;

  public static class Builder {
    private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

    /**
     * Stored but never read in this stub, unlike the SDK, which shows the ad in the orientation
     * asked for.
     */
    public Builder setOrientation(int orientation) {
      slot.orientation = orientation;
      return this;
    }

    public GMAdSlotInterstitialFull build() {
      return slot;
    }
  }
}
