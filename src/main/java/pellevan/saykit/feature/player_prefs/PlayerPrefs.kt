/*
 * Declares a member-less player-prefs type whose factory ignores its argument.
 */
package pellevan.saykit.feature.player_prefs

interface PlayerPrefs

internal fun PlayerPrefs(dependencies: Any) = object : PlayerPrefs {}
