// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMAdConfig {
  private String appId;
  private String appName;
  private boolean debug;
  private String publisherDid;
  private boolean openAdnTest;
  private GMConfigUserInfoForSegment userInfoForSegment;
  private GMPangleOption pangleOption;
  private GMPrivacyConfig privacyConfig;
  private Map<String, Object> localExtra;

  public String getAppId() {
    return appId;
  }

  public static class Builder {
    private final GMAdConfig config = new GMAdConfig();

    public Builder setAppId(String appId) {
      config.appId = appId;
      return this;
    }

    public Builder setAppName(String appName) {
      config.appName = appName;
      return this;
    }

    public Builder setDebug(boolean debug) {
      config.debug = debug;
      return this;
    }

    public Builder setPublisherDid(String publisherDid) {
      config.publisherDid = publisherDid;
      return this;
    }

    public Builder setOpenAdnTest(boolean openAdnTest) {
      config.openAdnTest = openAdnTest;
      return this;
    }

    public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfoForSegment) {
      config.userInfoForSegment = userInfoForSegment;
      return this;
    }

    public Builder setPangleOption(GMPangleOption pangleOption) {
      config.pangleOption = pangleOption;
      return this;
    }

    public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
      config.privacyConfig = privacyConfig;
      return this;
    }

    public Builder setLocalExtra(Map<String, Object> localExtra) {
      config.localExtra = localExtra;
      return this;
    }

    public GMAdConfig build() {
      return config;
    }
  }
}
