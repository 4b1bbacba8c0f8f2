/*
 * Callback returning a string-to-string parameter map, registered through setHeaderProvider.
 */
package app.log.api;

import java.util.Map;

public interface HeaderProvider {

    public Map<String, String> getParams();

}
