/*
 * A Gson deserializer that reads the element as a string and returns whatever
 * SayKitLanguage.fromCode makes of it. Unknown codes are therefore handled there, not here.
 */
package pellevan.saykit.util.gson.type_adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import pellevan.saykit.SayKitLanguage

// The backend names a language by its ISO 639-1 code, e.g. "en".
class SayKitLanguageTypeAdapter : JsonDeserializer<SayKitLanguage> {
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext) = SayKitLanguage.fromCode(json.asString)
}
