/*
 * Declares the ChromeTabs type; its factory returns an object with no members.
 */
package pellevan.saykit.feature.chrome_tabs

interface ChromeTabs

internal fun ChromeTabs(dependencies: Any) = object : ChromeTabs {}
