/*
 * Models the game and each full-screen placement as a view with a numeric type code.
 */
package pellevan.saykit.model

// What covers the game's activity now; type and name go into events as statCode and placementId.
sealed class CurrentView(val type: Int, val name: String) {
    /**
     * Game is a single instance; the other views are created per placement and carry its name.
     */
    data object Game : CurrentView(0, "game")
    class Interstitial(placement: String) : CurrentView(1, placement)
    class Rewarded(placement: String) : CurrentView(2, placement)
    class SayCatalogue(placement: String) : CurrentView(3, placement)
}
