/*
 * Ends the game by finishing all activities in the current task affinity and then killing the
 * process.
 */
package pellevan.saykit.platform

import android.os.Process
import pellevan.saykit.common.GameActivity

fun interface GameKiller {
    interface Dependencies {
        val gameActivity: GameActivity
    }

    fun kill()
}

internal fun GameKiller(dependencies: GameKiller.Dependencies): GameKiller = object : GameKiller, GameKiller.Dependencies by dependencies {
    override fun kill() {
        gameActivity.activity?.finishAffinity()
        // The kill runs even when no activity is set.
        Process.killProcess(Process.myPid())
    }
}
