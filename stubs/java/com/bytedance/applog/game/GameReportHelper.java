// Stand-in for the RangersAppLog game report helper (com.bytedance.applog.game, not served here):
// each call becomes one recorded event with its arguments as params; nothing is sent.
package com.bytedance.applog.game;

import com.bytedance.applog.StandInEventLog;

public final class GameReportHelper {

    private GameReportHelper() {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        StandInEventLog.record("purchase", WhalerGameHelper.params(null, "type", type, "name", name, "id", id,
                "num", num, "channel", channel, "currency", currency, "is_success", isSuccess, "amount", amount));
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        StandInEventLog.record("register", WhalerGameHelper.params(null, "method", method, "is_success", isSuccess));
    }
}
