// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// The stand-in fills it from the shown ad's slot: the slot id as network slot, a request id made from it; the network
// is the stand-in itself ("standin"), with no price ("0") and no bidding (0).
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
  private final String adnName;
  private final String adNetworkRitId;
  private final String requestId;
  private final String preEcpm;
  private final int reqBiddingType;

  public GMAdEcpmInfo(String adnName, String adNetworkRitId, String requestId, String preEcpm, int reqBiddingType) {
    this.adnName = adnName;
    this.adNetworkRitId = adNetworkRitId;
    this.requestId = requestId;
    this.preEcpm = preEcpm;
    this.reqBiddingType = reqBiddingType;
  }

  public String getAdnName() {
    return adnName;
  }

  public String getAdNetworkPlatformName() {
    return adnName;
  }

  public String getAdNetworkRitId() {
    return adNetworkRitId;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getPreEcpm() {
    return preEcpm;
  }

  public int getReqBiddingType() {
    return reqBiddingType;
  }
}
