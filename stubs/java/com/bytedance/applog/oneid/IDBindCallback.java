// Stand-in for the RangersAppLog analytics SDK (com.bytedance.applog, not served here): result of
// binding the app's user ids.
package com.bytedance.applog.oneid;

public interface IDBindCallback {
    void onSuccess();

    void onFail(int code, String message);
}
