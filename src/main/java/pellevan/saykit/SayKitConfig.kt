/*
 * Startup settings; appKey is passed to remote config updates and event sending, and is empty by
 * default.
 */
package pellevan.saykit

class SayKitConfig(val appKey: String = "")
