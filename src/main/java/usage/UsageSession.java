/*
 * Groups a package name, a timestamp and a list of usage events. The first and last event times
 * come from the list's first and last elements, formatted by TimeFormat.formatTime, so they follow
 * the order the list was filled in. Both return null for an empty list.
 */
package usage;

import android.annotation.TargetApi;
import android.app.usage.UsageEvents;
import android.os.Build;

import java.util.ArrayList;

import util.TimeFormat;

public class UsageSession{

    public String getPackageName() {
        return packageName;
    }

    public String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public ArrayList<UsageEvents.Event> getEvents() {
        return events;
    }

    /**
     * UsageEvents and getTimeStamp exist only from API 21, so this marks the method for Lollipop
     * and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public String getFirstEventTime(){
        return events.size()>0?TimeFormat.formatTime(events.get(0).getTimeStamp()):null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public String getLastEventTime(){
        return events.size()>0?TimeFormat.formatTime(events.get(events.size()-1).getTimeStamp()):null;
    }



    public void setEvents(ArrayList<UsageEvents.Event> events) {
        this.events = events;
    }

    public ArrayList<UsageEvents.Event> events;


    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }


    public UsageSession(String packageName, long timestamp, ArrayList<UsageEvents.Event>events) {
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.events = events;
    }
}
