/*
 * Has a single method, so a lambda taking the line can implement it.
 */
package app.log.api;

/**
 * Receives each log line of an instance while its log is enabled.
 */
public interface LogHandler {
    void log(String line);
}
