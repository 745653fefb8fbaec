/*
 * Converts between Kotlin and Java class objects, giving boxed wrapper classes in place of
 * primitive Java classes.
 */
package app.reflect

import kotlin.reflect.KClass

// primitive classes are replaced by their boxed wrapper classes
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.javaObjectType(): Class<T> = java.let {
    // Int::class.java is the primitive int, so it maps to java.lang.Integer; non-primitive classes
    // pass through unchanged.
    if(!it.isPrimitive) it else when(it.name) {
        "double" -> java.lang.Double::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "int" -> java.lang.Integer::class.java
        "short" -> java.lang.Short::class.java
        "byte" -> java.lang.Byte::class.java
        "void" -> java.lang.Void::class.java
        "char" -> java.lang.Character::class.java
        "boolean" -> java.lang.Boolean::class.java
        else -> it
    } as Class<T>
}

fun <T: Any> Class<T>.toKClass(): KClass<T> = kotlin
