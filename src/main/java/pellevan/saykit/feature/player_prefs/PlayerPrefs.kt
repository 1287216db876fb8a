package pellevan.saykit.feature.player_prefs

interface PlayerPrefs {
    interface Dependencies
}

internal fun PlayerPrefs(dependencies: PlayerPrefs.Dependencies) = object : PlayerPrefs {}
