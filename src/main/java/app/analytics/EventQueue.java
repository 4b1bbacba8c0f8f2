/*
 * Holds a bounded backlog of analytics events and a separate list of string keys, each guarded by
 * its own lock so producers can add while a consumer drains events in batches.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class EventQueue {

    public final LinkedList<BaseEvent> events = new LinkedList<BaseEvent>();
    public final LinkedList<String> keys = new LinkedList<String>();

    /**
     * Copies and clears under one lock, so an event added concurrently lands either in this batch
     * or the next, never lost or duplicated; returns the number moved.
     */
    public int drainEvents(ArrayList<BaseEvent> dst) {
        synchronized (events) {
            int count = events.size();
            dst.addAll(events);
            events.clear();
            return count;
        }
    }

    public void addEvent(BaseEvent event) {
        synchronized (events) {
            // Drops the oldest event once the size exceeds 300, so the queue settles at 301
            // entries.
            if (events.size() > 300)
                events.poll();
            events.add(event);
        }
    }

    public void addKeys(String[] keys) {
        synchronized (this.keys) {
            // Removes at most one oldest key per call, before appending the whole array.
            if (this.keys.size() > 300)
                this.keys.poll();
            this.keys.addAll(Arrays.asList(keys));
        }
    }
}
