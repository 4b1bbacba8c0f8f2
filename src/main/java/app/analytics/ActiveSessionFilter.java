package app.analytics;

public final class ActiveSessionFilter implements AppManager.AppFilter {
    public final PageEvent eventData;

    public ActiveSessionFilter(PageEvent pageEvent) {
        this.eventData = pageEvent;
    }

    /**
     * Rejects apps that fail REPORTING_FILTER or ignore this page class. For app-level events it
     * also requires the config to be missing or enabled.
     */
    @Override
    public boolean test(AppInstance app) {
        boolean accepted = true;
        if (!AppManager.REPORTING_FILTER.test(app)) {
            return false;
        }
        if (app.isIgnoredPage(this.eventData.pageClass)) {
            return false;
        }
        if (!this.eventData.isApp) {
            return true;
        }
        if (app.getConfig() == null || app.getConfig().isEnabled()) {
            return accepted;
        }
        return false;
    }
}
