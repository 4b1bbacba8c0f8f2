/*
 * Single callback with no arguments and no result, fired for up-fetch.
 */
package listener;

public interface OnUpFetchListener {
    void onUpFetch();
}
