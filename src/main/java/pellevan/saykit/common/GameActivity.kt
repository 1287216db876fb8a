package pellevan.saykit.common

import android.app.Activity

/**
 * The game's activity while it exists; ApplicationStatus keeps it current.
 */
interface GameActivity {
    var activity: Activity?
}

internal fun GameActivity(): GameActivity = object : GameActivity {
    @Volatile
    override var activity: Activity? = null
}
