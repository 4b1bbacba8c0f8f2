/*
 * Single method with no arguments, so a lambda can implement it.
 */
package app.log.extension;

/**
 * Told once an instance has finished init.
 */
public interface InitCallback {
    void onInitComplete();
}
