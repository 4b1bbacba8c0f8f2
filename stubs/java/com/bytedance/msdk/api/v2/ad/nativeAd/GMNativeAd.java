// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// One loaded native ad; its express view is a plain view of the slot's size.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public class GMNativeAd {
  private View expressView;

  GMNativeAd(View expressView) {
    this.expressView = expressView;
  }

  public View getExpressView() {
    return expressView;
  }

  public void destroy() {
    expressView = null;
  }
}
