/*
 * Holds the current view in a volatile field that starts at Game, so a write on one thread is seen
 * by reads on others.
 */
package pellevan.saykit.manager

import pellevan.saykit.model.CurrentView

interface CurrentViewManager {
    var value: CurrentView
}

internal fun CurrentViewManager(dependencies: Any) = object : CurrentViewManager {
    @Volatile
    override var value: CurrentView = CurrentView.Game
}
