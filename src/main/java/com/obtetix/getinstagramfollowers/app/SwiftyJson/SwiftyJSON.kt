package com.obtetix.getinstagramfollowers.app.SwiftyJson

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Read-only view of a parsed JSON value. Reads never throw: a missing key, an index out of range
 * or a value of another type gives an empty SwiftyJSON, whose typed reads are all null, so chains
 * like json["a"]["b"].string are safe. JSON null counts as empty.
 * No top-level declarations belong in this file: its facade class name is taken by SwiftyJSONKt.kt.
 */
class SwiftyJSON private constructor(private val value: Any?) {

    /**
     * Parses JSON text whose top level is an object or an array. Null, empty or unreadable text
     * gives an empty value.
     */
    constructor(x: String?) : this(parse(x))

    operator fun get(key: String): SwiftyJSON = wrap((value as? JSONObject)?.opt(key))

    operator fun get(index: Int): SwiftyJSON = wrap((value as? JSONArray)?.opt(index))

    // Each typed read exists as a property and as a getter call, since callers use both forms.

    @get:JvmName("stringValue")
    val string: String?
        get() = value as? String

    fun getString(): String? = string

    /**
     * A JSON number with a whole value that fits an Int. Strings, fractions and larger numbers
     * give null.
     */
    @get:JvmName("intValue")
    val int: Int?
        get() = (value as? Number)?.let { n -> n.toInt().takeIf { it.toDouble() == n.toDouble() } }

    fun getInt(): Int? = int

    /** Only a JSON true or false; the strings "true" and "false" give null. */
    @get:JvmName("booleanValue")
    val boolean: Boolean?
        get() = value as? Boolean

    fun getBoolean(): Boolean? = boolean

    /** The elements of a JSON array, a JSON null element as an empty value. */
    @get:JvmName("listValue")
    val list: List<SwiftyJSON>?
        get() = (value as? JSONArray)?.let { array -> List(array.length()) { wrap(array.opt(it)) } }

    fun getList(): List<SwiftyJSON>? = list

    /**
     * The value as text of any type: a string's own text, a number or boolean as written in JSON,
     * an object or array as compact JSON. Null when empty.
     */
    fun rawString(): String? = when (value) {
        null -> null
        is Number -> JSONObject.numberToString(value)
        else -> value.toString()
    }

    override fun toString(): String = rawString() ?: "null"

    private companion object {
        fun parse(x: String?): Any? {
            if (x == null) return null
            return try {
                JSONTokener(x).nextValue().takeIf { it is JSONObject || it is JSONArray }
            } catch (e: JSONException) {
                null
            }
        }

        fun wrap(v: Any?): SwiftyJSON = SwiftyJSON(if (v == JSONObject.NULL) null else v)
    }
}
