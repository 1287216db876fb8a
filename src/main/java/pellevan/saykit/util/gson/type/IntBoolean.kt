package pellevan.saykit.util.gson.type

/**
 * A flag that the backend sends as 0 or 1.
 */
class IntBoolean(val value: Boolean)
