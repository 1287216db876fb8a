/*
 * A Gson deserializer that reads the element as a Double count of seconds, fractions included, and
 * wraps it as a SecondsDuration. For example, 1.5 becomes a Duration of 1.5 seconds.
 */
package pellevan.saykit.util.gson.type_adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import kotlin.time.Duration.Companion.seconds
import pellevan.saykit.util.gson.type.SecondsDuration

class SecondsDurationTypeAdapter : JsonDeserializer<SecondsDuration> {
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext) = SecondsDuration(json.asDouble.seconds)
}
