/*
 * Declares ConsentMediation; its factory returns an object with no members.
 */
package pellevan.saykit.feature.consent

interface ConsentMediation

internal fun ConsentMediation(dependencies: Any) = object : ConsentMediation {}
