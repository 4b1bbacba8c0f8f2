// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2;

public class GMPangleOption {
  private boolean isPaid;
  private int titleBarTheme;
  private boolean allowShowNotify;
  private boolean allowShowPageWhenScreenLock;
  private int[] directDownloadNetworkType;
  private boolean isUseTextureView;
  private String[] needClearTaskReset;
  private String keywords;

  public static class Builder {
    private final GMPangleOption option = new GMPangleOption();

    public Builder setIsPaid(boolean isPaid) {
      option.isPaid = isPaid;
      return this;
    }

    public Builder setTitleBarTheme(int titleBarTheme) {
      option.titleBarTheme = titleBarTheme;
      return this;
    }

    public Builder setAllowShowNotify(boolean allowShowNotify) {
      option.allowShowNotify = allowShowNotify;
      return this;
    }

    public Builder setAllowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
      option.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
      return this;
    }

    public Builder setDirectDownloadNetworkType(int... networkTypes) {
      option.directDownloadNetworkType = networkTypes;
      return this;
    }

    public Builder setIsUseTextureView(boolean isUseTextureView) {
      option.isUseTextureView = isUseTextureView;
      return this;
    }

    public Builder setNeedClearTaskReset(String... activityNames) {
      option.needClearTaskReset = activityNames;
      return this;
    }

    public Builder setKeywords(String keywords) {
      option.keywords = keywords;
      return this;
    }

    public GMPangleOption build() {
      return option;
    }
  }
}
