/*
 * Turns Android activity lifecycle callbacks into page events kept in shared static state. On
 * resume, buildPageEvent opens a page for the activity and stores it in currentPage. On pause,
 * finishPageEvent clones the open page, sets its duration and dispatches it. A separately set
 * pendingPage is finished ahead of currentPage on each pause. install registers one tracker on the
 * Application, and startedCount together with lastPageName drives a flush sent to every app once
 * the last started activity stops.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.logger.LeveledLogger;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final List<String> REMOTE_FRAGMENT_NAMES = Arrays.asList(
        "android.arch.lifecycle.ReportFragment",
        "androidx.lifecycle.ReportFragment"
    );
    private static final List<String> IGNORED_FRAGMENT_NAMES = Collections.singletonList(
        "com.bumptech.glide.manager.SupportRequestManagerFragment"
    );
    
    /**
     * pendingPage is finished before currentPage on pause and takes priority in getCurrentPage;
     * the code here only ever clears it.
     */
    public static PageEvent pendingPage;
    public static PageEvent currentPage;
    /**
     * previousPage supplies the previous name, title and subtitle to the next built event; only
     * buildPageEvent updates it.
     */
    public static PageEvent previousPage;
    
    public static final DurationTimer appUseTimer = new DurationTimer(null, "@APPLOG_APP_USE");
    /**
     * pendingPauseTime and lastPauseTime hold the latest pause times of the pending and current
     * page. Both are reset to zero together with lastPageName once all started activities have
     * stopped.
     */
    public static long pendingPauseTime;
    public static long lastPauseTime;
    public static String lastPageName;
    public static boolean resumed = false;
    /**
     * startedCount rises on each start but only falls on a stop that follows a paused page.
     */
    public static int startedCount = 0;
    public static final Map<Integer, List<PageEvent>> eventsByActivity = new HashMap<>();
    /**
     * pendingToken pairs with pendingPage; once the pending page is finished on pause, the token
     * is removed from pendingTokens.
     */
    public static Object pendingToken;
    public static final List<Object> pendingTokens = new ArrayList<>();
    /**
     * Holds hash codes of activities created but not yet resumed; a resume that finds no entry
     * marks its page with backFlag 1.
     */
    public static final HashSet<Integer> createdActivityIds = new HashSet<>(8);
    
    public static PageEvent buildPageEvent(
            Class<?> activityClass,
            boolean isApp,
            String pageName,
            String parentPageName,
            String pageTitle,
            String pageSubTitle,
            long startTime,
            JSONObject properties) {
        PageEvent event = new PageEvent();
        event.pageClass = activityClass;
        // Example: pageName "MainActivity" with parent "Home" gives "MainActivity:Home"; a null or
        // empty parent leaves the name unchanged.
        event.pageName = TextUtils.isEmpty(parentPageName)
            ? pageName
            : pageName + ":" + parentPageName;
        event.setTimestamp(startTime);
        event.enterTime = startTime;
        // A duration of -1 marks an open page; finishPageEvent sets the real value on a clone.
        event.duration = -1L;
        event.previousPageName = previousPage != null ? previousPage.pageName : "";
        event.pageTitle = pageTitle != null ? pageTitle : "";
        event.previousPageTitle = previousPage != null ? previousPage.pageTitle : "";
        event.pageSubTitle = pageSubTitle != null ? pageSubTitle : "";
        event.previousPageSubTitle = previousPage != null ? previousPage.pageSubTitle : "";
        event.properties = properties;
        event.isApp = isApp;
        
        // The event is dispatched before previousPage is replaced, so the filter and receivers
        // still see the old previous page. The next event built will take this one's name and
        // titles as its previous ones.
        AppManager.dispatchFiltered(event, new ActiveSessionFilter(event));
        previousPage = event;
        return event;
    }
    
    public static PageEvent finishPageEvent(boolean isApp, PageEvent baseEvent, long endTime) {
        // The open base event is cloned so it stays unchanged while the clone carries the end time
        // and duration.
        PageEvent clone = (PageEvent) baseEvent.clone();
        clone.setTimestamp(endTime);
        // Example: a base timestamp of 10000 and an end of 12500 give 2500 ms. A zero or negative
        // gap is reported as 1000 ms.
        long duration = endTime - baseEvent.timestamp;
        if (duration <= 0) {
            duration = 1000;
        }
        clone.duration = duration;
        clone.isApp = isApp;
        
        // The finished clone goes out twice: once through the app filter directly, and once
        // wrapped in a PageEventTask handed to the lazy dispatch with an EventCallback.
        AppManager.dispatchFiltered(clone, new ActiveSessionFilter(clone));
        AppManager.dispatchLazyFiltered(new PageEventTask(clone), new EventCallback());
        return clone;
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedState) {
        createdActivityIds.add(activity.hashCode());
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
        long now = System.currentTimeMillis();
        // appUseTimer is started here and paused in onActivityPaused, so app use is measured
        // across resumed spans.
        appUseTimer.start(now);
        resumed = true;
        
        String activityClassName = activity.getClass().getName();
        String pageTitle = ActivityInfo.getPageTitle(activity);
        String pageSubTitle = ActivityInfo.getPageSubTitle(activity);
        
        LeveledLogger.getGlobal().debug(
            "onActivityResumed:{} {}",
            pageTitle,
            activity.getClass().getName()
        );
        
        currentPage = buildPageEvent(
            activity.getClass(),
            false,
            activityClassName,
            "",
            pageTitle,
            pageSubTitle,
            now,
            ActivityInfo.getPageProperties(activity)
        );
        
        // remove returns true only for an activity created since its last resume, which gives
        // backFlag 0; a resume without a fresh create gives 1.
        currentPage.backFlag = !createdActivityIds.remove(activity.hashCode()) ? 1 : 0;
        
        if (!activity.isChild()) {
            activity.getWindow().getDecorView().hashCode();
        }
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        long now = System.currentTimeMillis();
        appUseTimer.pause(now);
        resumed = false;
        String activityClassName = activity != null ? activity.getClass().getName() : "";
        
        LeveledLogger.getGlobal().debug("onActivityPaused:{}", activityClassName);
        
        // The pending page is finished first, with its own pause time and isApp true.
        if (pendingPage != null) {
            // The token is read before the fields are cleared, so it can still be removed from
            // pendingTokens afterwards.
            Object token = pendingToken;
            pendingPauseTime = System.currentTimeMillis();
            finishPageEvent(true, pendingPage, pendingPauseTime);
            pendingPage = null;
            pendingToken = null;
            if (token != null) {
                pendingTokens.remove(token);
            }
        }
        
        if (currentPage != null) {
            // The name and pause time of the page just closed are kept until all started
            // activities stop.
            lastPageName = currentPage.pageName;
            lastPauseTime = now;
            finishPageEvent(false, currentPage, now);
            currentPage = null;
            if (activity != null) {
                activity.isChild();
            }
        }
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        // The count drops only after a page has been paused. Once it reaches zero, the pause
        // bookkeeping is cleared and each app is visited with a FlushListener.
        if (lastPageName != null) {
            startedCount--;
            if (startedCount <= 0) {
                lastPageName = null;
                lastPauseTime = 0;
                pendingPauseTime = 0;
                AppManager.forEachApp(new FlushListener());
            }
        }
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping the hash on destroy keeps an activity destroyed before its resume from
        // lingering in the set.
        createdActivityIds.remove(activity.hashCode());
    }
    
    public static PageEvent getCurrentPage() {
        PageEvent current = currentPage;
        PageEvent pending = pendingPage;
        // A pending page takes priority over the current page; null is returned when neither is
        // set.
        if (pending != null) {
            current = pending;
        } else if (current == null) {
            current = null;
        }
        return current;
    }
    
    /**
     * Synchronized together with the volatile instance, so concurrent calls register one tracker
     * and all return it; later calls ignore their Application argument.
     */
    public static synchronized ActivityTracker install(Application app) {
        ActivityTracker tracker;
        if (instance == null) {
            tracker = new ActivityTracker();
            instance = tracker;
            app.registerActivityLifecycleCallbacks(tracker);
            tracker = instance;
        } else {
            tracker = instance;
        }
        return tracker;
    }
    
    public static volatile ActivityTracker instance = null;
    
    /**
     * Opens a page the same way as onActivityResumed, but takes the activity hash from the caller
     * and touches neither appUseTimer nor resumed.
     */
    public void startPage(Activity activity, int activityHash) {
        long now = System.currentTimeMillis();
        String pageName = activity.getClass().getName();
        String pageTitle = ActivityInfo.getPageTitle(activity);
        String pageSubTitle = ActivityInfo.getPageSubTitle(activity);
        currentPage = buildPageEvent(
            activity.getClass(),
            false,
            pageName,
            "",
            pageTitle,
            pageSubTitle,
            now,
            ActivityInfo.getPageProperties(activity)
        );
        currentPage.backFlag = !createdActivityIds.remove(activityHash) ? 1 : 0;
    }
}
