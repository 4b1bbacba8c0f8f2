// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
  private int width;
  private int height;
  private int adCount = 1;

  /** Width and height of each ad in dp. */
  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getAdCount() {
    return adCount;
  }

  public static class Builder {
    private final GMAdSlotNative slot = new GMAdSlotNative();

    public Builder setImageAdSize(int width, int height) {
      slot.width = width;
      slot.height = height;
      return this;
    }

    public Builder setAdCount(int adCount) {
      slot.adCount = adCount;
      return this;
    }

    public GMAdSlotNative build() {
      return slot;
    }
  }
}
