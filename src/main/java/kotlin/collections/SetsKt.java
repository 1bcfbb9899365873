/*
 * Gathers set helpers under one class name. Each static method forwards its arguments unchanged to
 * SetsKt__SetsJVMKt or SetsKt__SetsKt, and the parent class SetsKt___SetsKt adds its own statics
 * through inheritance.
 */
package kotlin.collections;

import java.util.Set;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

public final class SetsKt extends SetsKt___SetsKt {
    /**
     * The private constructor stops instances from being made; the class serves only static calls.
     */
    private SetsKt() {
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @i5.NotNull
    public static <E> Set<E> build(@i5.NotNull Set<E> set) {
        return SetsKt__SetsJVMKt.build(set);
    }

    @SinceKotlin(version = "1.3")
    @i5.NotNull
    @PublishedApi
    public static <E> Set<E> createSetBuilder(int capacity) {
        return SetsKt__SetsJVMKt.createSetBuilder(capacity);
    }

    @i5.NotNull
    public static <T> Set<T> emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    @i5.NotNull
    public static <T> Set<T> optimizeReadOnlySet(@i5.NotNull Set<? extends T> set) {
        return SetsKt__SetsKt.optimizeReadOnlySet(set);
    }

    @i5.NotNull
    public static <T> Set<T> setOf(T element) {
        return SetsKt__SetsJVMKt.setOf(element);
    }
}
