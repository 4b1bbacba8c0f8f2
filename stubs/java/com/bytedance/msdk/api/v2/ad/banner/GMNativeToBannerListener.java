// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// The stand-in has no native ads to turn into banners, so the listener carries nothing.
package com.bytedance.msdk.api.v2.ad.banner;

public class GMNativeToBannerListener {}
