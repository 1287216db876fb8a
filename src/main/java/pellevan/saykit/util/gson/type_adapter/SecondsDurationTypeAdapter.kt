package pellevan.saykit.util.gson.type_adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import pellevan.saykit.util.gson.type.SecondsDuration

class SecondsDurationTypeAdapter : TypeAdapter<SecondsDuration>() {
    override fun write(writer: JsonWriter, value: SecondsDuration?) {
        if (value == null) writer.nullValue() else writer.value(value.value.toDouble(DurationUnit.SECONDS))
    }

    override fun read(reader: JsonReader): SecondsDuration? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return SecondsDuration(reader.nextDouble().seconds)
    }
}
