package pellevan.saykit.platform

import android.os.Process
import pellevan.saykit.common.GameActivity

fun interface GameKiller {
    interface Dependencies {
        val gameActivity: GameActivity
    }

    fun kill()
}

// Ends the game's activities and then the process, so a hung game does not stay on screen.
internal fun GameKiller(dependencies: GameKiller.Dependencies): GameKiller = object : GameKiller, GameKiller.Dependencies by dependencies {
    override fun kill() {
        gameActivity.activity?.finishAffinity()
        Process.killProcess(Process.myPid())
    }
}
