// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
  private int orientation;

  public static class Builder {
    private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

    /**
     * Stored but never read in this stub, unlike the SDK, which plays the video in the orientation
     * asked for.
     */
    public Builder setOrientation(int orientation) {
      slot.orientation = orientation;
      return this;
    }

    public GMAdSlotRewardVideo build() {
      return slot;
    }
  }
}
