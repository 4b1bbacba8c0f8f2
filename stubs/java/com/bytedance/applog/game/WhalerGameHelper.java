// Stand-in for the RangersAppLog game helper (com.bytedance.applog.game, not served here): each
// call becomes one recorded event with its arguments as params; nothing is sent.
package com.bytedance.applog.game;

import com.bytedance.applog.StandInEventLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class WhalerGameHelper {

    private WhalerGameHelper() {
    }

    public static void adShow(String adType, String adPositionType, String adPosition, HashMap<String, Object> extras) {
        StandInEventLog.record("ad_show", params(extras, "ad_type", adType, "ad_position_type", adPositionType, "ad_position", adPosition));
    }

    public static void adButtonClick(String adType, String adPositionType, String adPosition, HashMap<String, Object> extras) {
        StandInEventLog.record("ad_button_click", params(extras, "ad_type", adType, "ad_position_type", adPositionType, "ad_position", adPosition));
    }

    public static void adShowEnd(String adType, String adPositionType, String adPosition, String result, HashMap<String, Object> extras) {
        StandInEventLog.record("ad_show_end", params(extras, "ad_type", adType, "ad_position_type", adPositionType, "ad_position", adPosition, "result", result));
    }

    public static void gainCoins(String coinType, String method, int coinNum, HashMap<String, Object> extras) {
        StandInEventLog.record("gain_coins", params(extras, "coin_type", coinType, "method", method, "coin_num", coinNum));
    }

    /**
     * Extras first, so the named arguments win on a clash.
     */
    static JSONObject params(Map<String, Object> extras, Object... keyValues) {
        JSONObject json = extras != null ? new JSONObject(extras) : new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
