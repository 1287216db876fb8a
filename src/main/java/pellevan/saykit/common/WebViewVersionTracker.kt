package pellevan.saykit.common

interface WebViewVersionTracker {
    interface Dependencies
}

internal fun WebViewVersionTracker(dependencies: WebViewVersionTracker.Dependencies) = object : WebViewVersionTracker {}
