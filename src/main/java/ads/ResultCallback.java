/*
 * Single-method callback that delivers an integer result code together with a string result.
 */
package ads;

public interface ResultCallback {
    void onResult(int resultCode, String resultOaid);
}
