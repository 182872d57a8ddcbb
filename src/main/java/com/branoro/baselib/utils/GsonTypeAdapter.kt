package com.branoro.baselib.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Date

/**
 * Gson adapters for lenient server replies: numbers sent as "" or "null" read as 0, dates come as
 * epoch milliseconds.
 */
object GsonTypeAdapter {

    class DateDeserializer : JsonDeserializer<Date> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Date {
            // Expects a number; a string of digits also reads, and any other value throws.
            return Date(json.asJsonPrimitive.asLong)
        }
    }

    class IntegerDefault0Adapter : JsonSerializer<Int>, JsonDeserializer<Int> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Int {
            // Empty input gives 0. Other text that is not a number still throws from asInt.
            return if (isEmpty(json)) 0 else json.asInt
        }

        override fun serialize(src: Int?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return JsonPrimitive(src)
        }
    }

    class DoubleDefault0Adapter : JsonSerializer<Double>, JsonDeserializer<Double> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Double {
            // Same rule as the Int adapter: empty gives 0.0, and anything that is not a number
            // throws.
            return if (isEmpty(json)) 0.0 else json.asDouble
        }

        override fun serialize(src: Double?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return JsonPrimitive(src)
        }
    }

    class LongDefault0Adapter : JsonSerializer<Long>, JsonDeserializer<Long> {
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Long {
            // Same rule as the Int adapter: empty gives 0, and anything that is not a number
            // throws.
            return if (isEmpty(json)) 0L else json.asLong
        }

        override fun serialize(src: Long?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return JsonPrimitive(src)
        }
    }

    private fun isEmpty(json: JsonElement): Boolean {
        // Only JSON null, "" and "null" count as empty. " " or "0" go to the normal parse.
        return json.isJsonNull || (json.isJsonPrimitive && json.asJsonPrimitive.isString &&
                (json.asString == "" || json.asString == "null"))
    }
}
