/*
 * Static helpers that run lookups, checks and event fan-out over every registered AppInstance in
 * AppInstance.instances. Filters pick which instances take part, and visitors run code on each
 * one. Dispatch gives each matching instance its own clone of the event, so no two instances share
 * one event object. The lazy variant builds the event only when at least one instance matches.
 */
package app.analytics;

import android.text.TextUtils;

import app.log.api.AppLogFacade;
import app.log.api.AppLogInstance;

public final class AppManager {

    /**
     * Matches instances whose own isActive() reports true.
     */
    public static AppFilter ACTIVE_FILTER = new AppFilter() {
        @Override
        public boolean test(AppInstance app) {
            return app.isActive();
        }
    };

    /**
     * Matches only instances that have a session tracker and whose tracker is active; a null
     * tracker counts as no match.
     */
    public static AppFilter REPORTING_FILTER = new AppFilter() {
        @Override
        public boolean test(AppInstance app) {
            return app.getSessionTracker() != null && app.getSessionTracker().isActive();
        }
    };

    /**
     * Leaves the text unchanged for the facade's global instance and tags it for any other one,
     * e.g. "init" with appId "42" becomes "init_42".
     */
    public static String appendAppId(AppLogInstance instance, String log) {
        return AppLogFacade.getInstance() != instance ? String.format("%s_%s", log, instance.getAppId()) : log;
    }

    /**
     * Returns the first instance whose appId equals the given one, or null for a null or empty id
     * or when nothing matches.
     */
    public static AppInstance findByAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }

        for (AppInstance instance : AppInstance.instances) {
            if (appId.equals(instance.appId)) {
                return instance;
            }
        }

        return null;
    }

    /**
     * 是否包含该实例
     * */
    public static boolean containsAppId(String appId) {
        // Stays false for a null or empty id, and the loop stops at the first match.
        boolean match = false;
        if (!TextUtils.isEmpty(appId)) {
            for (AppInstance instance : AppInstance.instances) {
                if (appId.equals(instance.appId)) {
                    match = true;
                    break;
                }
            }
        }
        return match;
    }

    public interface TaskProvider {
        BaseEvent createSnapshot();
    }

    public interface AppFilter {
        boolean test(AppInstance app);
    }

    public interface AppVisitor {
        void visit(AppInstance app);
    }

    public static void forEachApp(AppVisitor visitor) {
        for (AppInstance instance : AppInstance.instances) {
            visitor.visit(instance);
        }
    }

    public static void setArgs(String[] args) {
        for (AppInstance instance : AppInstance.instances) {
            // Each instance gets its own copy of the array, so later changes by one instance or
            // the caller don't reach the others; a null array throws here.
            instance.setArgs(args.clone());
        }
    }

    public static boolean anyMatch(AppFilter appFilter) {
        for (AppInstance instance : AppInstance.instances) {
            if (appFilter.test(instance)) {
                return true;
            }
        }
        return false;
    }

    public static void dispatchFiltered(BaseEvent event, AppFilter appFilter) {
        for (AppInstance instance : AppInstance.instances) {
            if (appFilter.test(instance)) {
                // Clones the event per match so that instances never share or mutate one event
                // object.
                instance.dispatch(event.clone());
            }
        }
    }

    /**
     * The provider runs at most once, and only after the first match, so no snapshot is built when
     * no instance passes the filter.
     */
    public static void dispatchLazyFiltered(TaskProvider taskProvider, AppFilter appFilter) {
        BaseEvent event = null;
        for (AppInstance instance : AppInstance.instances) {
            if (appFilter.test(instance)) {
                if (event == null) {
                    event = taskProvider.createSnapshot();
                }
                // Each match, including the first, receives a clone rather than the snapshot
                // itself.
                instance.dispatch(event.clone());
            }
        }
    }
}
