package json;

import com.google.gson.Gson;

/**
 * JSON text to objects, for network.HttpUtil.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * Malformed text throws com.google.gson.JsonSyntaxException; empty text gives null.
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        return GSON.fromJson(json, clz);
    }
}
