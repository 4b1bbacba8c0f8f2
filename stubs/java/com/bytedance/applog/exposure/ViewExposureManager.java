// Stand-in for the RangersAppLog analytics SDK (com.bytedance.applog, not served here): keeps the
// views the app asked to watch for exposure; the stand-in reports no exposure events itself.
package com.bytedance.applog.exposure;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ViewExposureManager {

    private final Set<View> views = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public synchronized void observe(View view) {
        views.add(view);
    }

    public synchronized boolean isObserved(View view) {
        return views.contains(view);
    }
}
