// Stand-in for io.dcloud.uts.UTSJSONObject of the uni-app runtime: a map-like object read and
// written with option["key"].
package io.dcloud.uts

open class UTSJSONObject {
    private val values = LinkedHashMap<String, Any?>()

    operator fun get(key: String): Any? {
        return values[key]
    }

    operator fun set(key: String, value: Any?) {
        values[key] = value
    }
}
