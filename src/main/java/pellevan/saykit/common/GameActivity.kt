/*
 * Holds the current activity, or null, in a volatile field readable from any thread.
 */
package pellevan.saykit.common

import android.app.Activity

interface GameActivity {
    var activity: Activity?
}

internal fun GameActivity(): GameActivity = object : GameActivity {
    @Volatile
    override var activity: Activity? = null
}
