/*
 * Holds one name's usage figures for a day: a click count, first and last times seen, and time
 * spent open. Equality and hash use only the name, so entries with the same name but different
 * figures are equal and collapse into one in a hash set or as map keys.
 */
package usage;

public class UsageEntry {
    public int count; // 点击次数
    public long firstSeen; // 当天首次点击时间

    public void setCount(int count) {
        this.count = count;
    }

    public void setFirstSeen(long firstSeen) {
        this.firstSeen = firstSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long lastSeen; //当天最后一次打开的时间
    public long duration; //当天打开的时长

    public long getLastSeen() {
        return lastSeen;
    }

    public long getDuration() {
        return duration;
    }

    //点击次数 +1
    public void incrementCount() {
        count++;
    }

    public String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getFirstSeen() {
        return firstSeen;
    }

    public int getCount() {
        return count;
    }


    /**
     * Parameter order differs from field order: count, firstSeen, name, lastSeen, duration.
     */
    public UsageEntry(int count, long firstSeen, String name, long lastSeen, long duration) {
        this.count = count;
        this.firstSeen = firstSeen;
        this.name = name;
        this.lastSeen = lastSeen;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof and returns false before any cast.
        if (!(o instanceof UsageEntry)) {
            return false;
        } else if (this == o) {
            return true;
        }
        UsageEntry s = (UsageEntry) o;
        // Objects.equals treats two null names as equal.
        if (java.util.Objects.equals(s.getName(), name)) {
            return true;
        }else return false;
    }

    @Override
    public int hashCode() {
        // The hash comes from name alone, as equals compares names only. A null name becomes the
        // text "null".
        String s = String.valueOf(this.name);
        return s.hashCode();
    }

}
