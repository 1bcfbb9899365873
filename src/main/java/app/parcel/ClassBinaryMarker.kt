/*
 * Class-only marker that is stored in binaries but is invisible to reflection.
 */
package app.parcel

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ClassBinaryMarker
