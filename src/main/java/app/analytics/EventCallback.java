/*
 * Selects instances that are running yet rejected by AppManager's reporting filter, which makes it
 * the other half of that filter.
 */
package app.analytics;

/**
 * Running instances whose session is not reporting: the ones ActiveSessionFilter leaves out, so no
 * instance gets a page-leave event twice.
 */
public class EventCallback implements AppManager.AppFilter {
    @Override
    public boolean test(AppInstance app) {
        return app.isActive() && !AppManager.REPORTING_FILTER.test(app);
    }
}
