/*
 * Kinds of cache the Cache annotation can select, with HASH_MAP as the default.
 */
package app.cache

/**
 * @Cache的类型
 */
enum class CacheType {
    SPARSE_ARRAY,
    HASH_MAP,
    NO_CACHE;

    companion object {

        private val DEFAULT_TYPE = HASH_MAP

        val defaultType: CacheType
            get() = DEFAULT_TYPE
    }
}
