/*
 * Shows a web page over the game's activity. init stores the base URL and the cache setting, and
 * show builds a full-screen WebView with the placement and params added as query parameters. The
 * page reports events through a JavaScript bridge named SayCatalogue, which forwards them to the
 * event callback. Only one page exists at a time: showing again or pressing back removes it,
 * destroys the WebView and sets the current view back to Game.
 */
package pellevan.saykit.feature.say_catalogue

import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import okhttp3.HttpUrl
import pellevan.saykit.common.GameActivity
import pellevan.saykit.manager.CurrentViewManager
import pellevan.saykit.model.CurrentView
import pellevan.shared.util.BackPressedCallback

// The catalogue page over the game's activity, on the UI thread; back closes it.
interface SayCatalogue {
    interface Dependencies {
        val currentViewManager: CurrentViewManager
        val gameActivity: GameActivity
    }

    fun init(url: HttpUrl, isCacheDisabled: Boolean)
    fun show(placement: String, params: String)
    fun setShownCallback(callback: (placement: String) -> Unit)
    fun setEventCallback(callback: (name: String, params: String?) -> Unit)
}

internal fun SayCatalogue(dependencies: SayCatalogue.Dependencies): SayCatalogue = object : SayCatalogue, SayCatalogue.Dependencies by dependencies {
    // Set by init; until then show does nothing.
    private var url: HttpUrl? = null
    private var isCacheDisabled = false
    private var shownCallback: ((String) -> Unit)? = null
    private var eventCallback: ((String, String?) -> Unit)? = null
    private var webView: WebView? = null
    private var backPressedCallback: BackPressedCallback? = null

    // Exposed to page scripts. WebView calls JavaScript interface methods on a background thread,
    // so the event callback runs off the UI thread.
    private val pageInterface = object {
        @JavascriptInterface
        fun postEvent(name: String, params: String?) {
            eventCallback?.invoke(name, params)
        }
    }

    override fun init(url: HttpUrl, isCacheDisabled: Boolean) {
        this.url = url
        this.isCacheDisabled = isCacheDisabled
    }

    override fun setShownCallback(callback: (placement: String) -> Unit) {
        shownCallback = callback
    }

    override fun setEventCallback(callback: (name: String, params: String?) -> Unit) {
        eventCallback = callback
    }

    // Needs init and a live activity; without either, it returns before touching any view or
    // callback.
    override fun show(placement: String, params: String) {
        val url = url ?: return
        val activity = gameActivity.activity ?: return
        // Closing first keeps a second show from stacking a page on top of the earlier WebView and
        // its back callback.
        closePage()
        val webView = WebView(activity).apply {
            settings.javaScriptEnabled = true
            // LOAD_NO_CACHE always fetches from the network, while LOAD_DEFAULT uses cached
            // content when it is still valid.
            settings.cacheMode = if (isCacheDisabled) WebSettings.LOAD_NO_CACHE else WebSettings.LOAD_DEFAULT
            addJavascriptInterface(pageInterface, "SayCatalogue")
            loadUrl(url.newBuilder().addQueryParameter("placement", placement).addQueryParameter("params", params).build().toString())
            // Back reaches the page as a key only when the dispatcher does not take it.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) backPressedCallback?.onBackPressed()
                // Returning true consumes both the down and the up back events, so the activity
                // does not also handle back while the page has focus.
                keyCode == KeyEvent.KEYCODE_BACK
            }
            // Focus lets the key listener receive back presses.
            requestFocus()
        }
        activity.addContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.webView = webView
        // This back callback closes this page, and closePage unregisters it.
        backPressedCallback = BackPressedCallback(activity) { closePage() }
        currentViewManager.value = CurrentView.SayCatalogue(placement)
        // The shown callback fires once loading has started, not when the page has finished
        // loading.
        shownCallback?.invoke(placement)
    }

    private fun closePage() {
        val webView = webView ?: return
        // Clearing the field first makes a repeated close return early.
        this.webView = null
        backPressedCallback?.unregister()
        (webView.parent as? ViewGroup)?.removeView(webView)
        // The WebView is destroyed only after it has been removed from its parent.
        webView.destroy()
        currentViewManager.value = CurrentView.Game
    }
}
