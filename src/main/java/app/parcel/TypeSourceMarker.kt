/*
 * Marker for type usages that exists only in source, not in binaries.
 */
package app.parcel

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class TypeSourceMarker
