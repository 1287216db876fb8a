package pellevan.saykit.manager

import pellevan.saykit.model.CurrentView

/**
 * What covers the game now: the ad and catalogue services set it while they show.
 */
interface CurrentViewManager {
    interface Dependencies

    var value: CurrentView
}

internal fun CurrentViewManager(dependencies: CurrentViewManager.Dependencies): CurrentViewManager = object : CurrentViewManager, CurrentViewManager.Dependencies by dependencies {
    @Volatile
    override var value: CurrentView = CurrentView.Game
}
