/*
 * Wraps a Boolean so that Gson reads it from a number through IntBooleanTypeAdapter.
 */
package pellevan.saykit.util.gson.type

class IntBoolean(val value: Boolean)
