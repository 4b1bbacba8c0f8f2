/*
 * Wraps a page event and returns a shallow clone of it on demand.
 */
package app.analytics;

/**
 * Builds, when first needed, the copy of a finished page event that AppManager hands out.
 */
public class PageEventTask implements AppManager.TaskProvider {
    public final PageEvent event;

    public PageEventTask(PageEvent event) {
        this.event = event;
    }

    @Override
    public BaseEvent createSnapshot() {
        // The clone shares the properties object with the original.
        return event.clone();
    }
}
