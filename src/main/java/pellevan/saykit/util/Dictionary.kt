/*
 * Copies a map into an Android Bundle. Boolean, Int and Long keep their types, and any other
 * Number becomes a Double, so 1.5f goes in as 1.5. Everything else goes in as a string, with null
 * stored as a null string.
 */
package pellevan.saykit.util

import android.os.Bundle

class Dictionary(private val values: Map<String, Any?>) {
    fun toBundle(): Bundle = Bundle().apply {
        values.forEach { (key, value) ->
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Number -> putDouble(key, value.toDouble())
                else -> putString(key, value?.toString())
            }
        }
    }
}
