package errorhandler

/**
 * 全局异常处理的配置：过滤器决定哪些异常被忽略
 */
object ErrorHandler {

    private var filter: ((Throwable) -> Boolean)? = null

    /** Returns true for a throwable that should be ignored; null until [setErrorFilter]. */
    val errorFilter: ((Throwable) -> Boolean)?
        get() = filter

    fun setErrorFilter(filter: (Throwable) -> Boolean) {
        this.filter = filter
    }
}
