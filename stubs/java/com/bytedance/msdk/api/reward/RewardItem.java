// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
  boolean rewardVerify();

  Map<String, Object> getCustomData();
}
