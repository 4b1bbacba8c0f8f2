// Stand-in for Alibaba's Patrons (com.alibaba.android.patronus, com.alibaba:patrons, not served here), a native
// tuner of the Dalvik heap on old 32-bit devices. Nothing is tuned: init only accepts the call.
package com.alibaba.android.patronus;

import android.content.Context;

public final class Patrons {
  private Patrons() {}

  public static void init(Context context, PatronsConfig config) {}

  public static final class PatronsConfig {}
}
