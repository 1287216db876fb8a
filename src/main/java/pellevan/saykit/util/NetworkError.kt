package pellevan.saykit.util

class NetworkError(val code: Int, url: String) : Exception("HTTP $code for $url")
