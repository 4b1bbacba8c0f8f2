/*
 * Decides whether an app receives a page event: the app must pass AppManager.REPORTING_FILTER and
 * must not ignore the page class. After that, non-isApp events pass, and isApp events need a null
 * or enabled config.
 */
package app.analytics;

public final class ActiveSessionFilter implements AppManager.AppFilter {
    public final PageEvent pageEvent;

    public ActiveSessionFilter(PageEvent pageEvent) {
        this.pageEvent = pageEvent;
    }

    @Override
    public boolean test(AppInstance app) {
        if (!AppManager.REPORTING_FILTER.test(app)) {
            return false;
        }
        if (app.isIgnoredPage(this.pageEvent.pageClass)) {
            return false;
        }
        if (!this.pageEvent.isApp) {
            return true;
        }
        if (app.getConfig() == null || app.getConfig().isEnabled()) {
            return true;
        }
        return false;
    }
}
