/*
 * Marker for type usages that is stored in binaries but is invisible to reflection.
 */
package app.parcel

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class TypeBinaryMarker
