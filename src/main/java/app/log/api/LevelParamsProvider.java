/*
 * Returns string parameters for a given Level, registered through setLevelParamsProvider.
 */
package app.log.api;

import com.bytedance.applog.Level;

import java.util.HashMap;

public interface LevelParamsProvider {

    HashMap<String, String> getLevelParams(Level level);

}
