package pellevan.saykit.util.gson.type_adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import pellevan.saykit.SayKitLanguage

// The backend names a language by its ISO 639-1 code, e.g. "en".
class SayKitLanguageTypeAdapter : TypeAdapter<SayKitLanguage>() {
    override fun write(writer: JsonWriter, value: SayKitLanguage?) {
        if (value == null) writer.nullValue() else writer.value(value.code)
    }

    override fun read(reader: JsonReader): SayKitLanguage? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return SayKitLanguage.fromCode(reader.nextString())
    }
}
