// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
  private int width;
  private int height;

  /** Width and height of the banner in dp. */
  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public static class Builder {
    private final GMAdSlotBanner slot = new GMAdSlotBanner();

    public Builder setImageAdSize(int width, int height) {
      slot.width = width;
      slot.height = height;
      return this;
    }

    public GMAdSlotBanner build() {
      return slot;
    }
  }
}
