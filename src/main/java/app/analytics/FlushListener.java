/*
 * When visited, hands a flush of the app to a background executor unless the app is disabled or
 * its config suppresses background sending.
 */
package app.analytics;

public final class FlushListener
        implements AppManager.AppVisitor {

    @Override
    public void visit(final AppInstance app) {
        ThreadPools.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // A disabled app yields no config, so nothing is flushed.
                AppConfig config = app.isDisabled() ? null : app.engine.config;
                if (config != null) {
                    boolean skipFlush = false;
                    if (config.reportNow) {
                        skipFlush = true;
                    } else if (config.settings.getBoolean("enter_background_not_send", false)) {
                        skipFlush = true;
                    }
                    if (!skipFlush) {
                        app.flush();
                    }
                }
            }
        });
    }
}
