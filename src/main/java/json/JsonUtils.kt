package json

import com.welsalix.fly.integration.gson.GsonFactory

/**
 * Beans to JSON text through the app's shared Gson (GsonFactory); a bean's JSON keys are its
 * property names. DataRepository sends request bodies made here.
 */
object JsonUtils {

    fun toJSONString(any: Any?): String = GsonFactory.getGson().toJson(any)
}
