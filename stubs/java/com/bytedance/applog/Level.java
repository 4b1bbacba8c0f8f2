// Stand-in for the RangersAppLog analytics SDK (com.bytedance.applog, not served here): the log
// level callers pass to it.
package com.bytedance.applog;

public enum Level {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
