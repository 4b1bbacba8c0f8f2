/*
 * Maps isActive to code -99 when active, else -100.
 */
package status.code;

public abstract class StatusCodeBase implements StatusCode {

    @Override
    public int getCode() {
        return isActive() ? -99 : -100;
    }

}
