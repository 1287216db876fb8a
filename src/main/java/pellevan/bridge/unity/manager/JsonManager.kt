/*
 * Converts between JSON text and SDK types for the Unity bridge. A config is parsed with the
 * shared Gson instance, and localization results and runtime info are written as JSON objects.
 * Stack traces and flat bundles are read back from JSON arrays and objects. Each function stands
 * alone and keeps no state.
 */
package pellevan.bridge.unity.manager

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitLocalization
import pellevan.saykit.ServiceLocator
import pellevan.saykit.util.Dictionary

object JsonManager {
    /**
     * Uses the single Gson instance held by ServiceLocator; malformed JSON makes Gson throw.
     */
    fun deserializeSayKitConfig(json: String): SayKitConfig = ServiceLocator.gson.value.fromJson(json, SayKitConfig::class.java)

    /**
     * Tags each outcome with a type field, and NotFound carries its key instead of text, e.g.
     * {"type":"not_found","key":"title"}. The when is exhaustive over the sealed class, so a new
     * subclass needs its own branch here.
     */
    fun serializeLocalization(localization: SayKitLocalization): String? = when (localization) {
        is SayKitLocalization.Translated -> JSONObject().put("type", "translated").put("text", localization.text)
        is SayKitLocalization.Default -> JSONObject().put("type", "default").put("text", localization.text)
        is SayKitLocalization.NotFound -> JSONObject().put("type", "not_found").put("key", localization.key)
    }.toString()

    fun serializeRuntimeInfo(
        advertisingId: String?,
        appVersion: String,
        deviceId: String,
        deviceModel: String,
        deviceOs: String,
        language: String,
    ): String = JSONObject(
        mapOf("advertisingId" to advertisingId, "appVersion" to appVersion, "deviceId" to deviceId, "deviceModel" to deviceModel, "deviceOs" to deviceOs, "language" to language),
    ).toString()

    // An array of {"className", "methodName", "fileName", "lineNumber"}, innermost frame first.
    fun deserializeStackTrace(json: String): Array<StackTraceElement> {
        val frames = JSONArray(json)
        return Array(frames.length()) { index ->
            val frame = frames.getJSONObject(index)
            // getString throws when className or methodName is missing, which fails the whole
            // array. A missing fileName reads as empty and becomes null, and a missing lineNumber
            // becomes -1, the value StackTraceElement uses for an unknown line.
            StackTraceElement(
                frame.getString("className"),
                frame.getString("methodName"),
                frame.optString("fileName").ifEmpty { null },
                frame.optInt("lineNumber", -1),
            )
        }
    }

    // A flat object; each value keeps its JSON type: text, whole number, decimal or boolean.
    fun deserializeBundle(json: String): Bundle {
        val values = JSONObject(json)
        // JSONObject.NULL is turned into a Kotlin null before the map reaches Dictionary, so
        // {"a":1,"b":null} gives a = 1 and b = null.
        return Dictionary(values.keys().asSequence().associateWith { key -> values.get(key).takeIf { it != JSONObject.NULL } }).toBundle()
    }
}
