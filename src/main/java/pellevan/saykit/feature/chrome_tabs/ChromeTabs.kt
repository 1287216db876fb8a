package pellevan.saykit.feature.chrome_tabs

interface ChromeTabs {
    interface Dependencies
}

internal fun ChromeTabs(dependencies: ChromeTabs.Dependencies) = object : ChromeTabs {}
