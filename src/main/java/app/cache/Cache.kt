package app.cache

/**
 * 指定使用的缓存类型
 */
annotation class Cache(val cache: CacheType = CacheType.HASH_MAP)
