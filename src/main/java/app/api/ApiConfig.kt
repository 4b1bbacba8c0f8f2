/*
 * Holds the server address pieces that ApiEndpoints joins into routes.
 */
package app.api

object ApiConfig {
    const val BASE_URL = "https://app.example/index.php?"//基地址
    const val API_PATH = "s=/api/"//路径
    const val API_URL = "$BASE_URL$API_PATH"//核心模块地址
}
