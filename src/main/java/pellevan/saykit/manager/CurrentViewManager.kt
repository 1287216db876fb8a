package pellevan.saykit.manager

import pellevan.saykit.model.CurrentView

interface CurrentViewManager {
    interface Dependencies

    var value: CurrentView
}

internal fun CurrentViewManager(dependencies: CurrentViewManager.Dependencies): CurrentViewManager = object : CurrentViewManager, CurrentViewManager.Dependencies by dependencies {
    @Volatile
    override var value: CurrentView = CurrentView.Game
}
