package pellevan.saykit.util.gson.type_adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import pellevan.saykit.util.asBoolean
import pellevan.saykit.util.asInt
import pellevan.saykit.util.gson.type.IntBoolean

class IntBooleanTypeAdapter : TypeAdapter<IntBoolean>() {
    override fun write(writer: JsonWriter, value: IntBoolean?) {
        if (value == null) writer.nullValue() else writer.value(value.value.asInt)
    }

    override fun read(reader: JsonReader): IntBoolean? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return IntBoolean(reader.nextInt().asBoolean)
    }
}
