/*
 * An exception for a failed HTTP response, whose message carries the status code and the URL.
 */
package pellevan.saykit.util

class NetworkError(code: Int, url: String) : Exception("HTTP $code for $url")
