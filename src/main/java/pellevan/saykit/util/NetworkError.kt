package pellevan.saykit.util

/**
 * An HTTP answer outside 2xx.
 */
class NetworkError(val code: Int, url: String) : Exception("HTTP $code for $url")
