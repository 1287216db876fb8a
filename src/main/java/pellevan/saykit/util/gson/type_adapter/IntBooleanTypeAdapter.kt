/*
 * A Gson deserializer that reads the element as an Int and wraps it in an IntBoolean. Any nonzero
 * value is true, so 0 gives false and both 1 and 2 give true.
 */
package pellevan.saykit.util.gson.type_adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import pellevan.saykit.util.asBoolean
import pellevan.saykit.util.gson.type.IntBoolean

class IntBooleanTypeAdapter : JsonDeserializer<IntBoolean> {
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext) = IntBoolean(json.asInt.asBoolean)
}
