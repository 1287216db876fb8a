/*
 * Stages of SDK start-up, each with a step number and a fraction from 0 to 1, e.g. AnrTracking is
 * step 4 at 0.8.
 */
package pellevan.saykit

// The steps of SayKit.initIfNeeded in the order they run; progress is the share of steps done.
enum class SayKitInitState(val number: Int, val progress: Float) {
    None(0, 0f),
    Started(1, 0.2f),
    RemoteConfigLoaded(2, 0.4f),
    EventsSending(3, 0.6f),
    AnrTracking(4, 0.8f),
    Done(5, 1f),
}
