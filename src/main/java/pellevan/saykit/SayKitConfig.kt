package pellevan.saykit

/**
 * The game's own settings, handed to SayKit.initIfNeeded.
 */
class SayKitConfig(val appKey: String = "")
