package kotlin.jvm.internal

/**
 * Reference to a Java class, used when Kotlin reflection is not available.
 */
class ClassReference(jClass: Class<*>, moduleName: String) : JavaClassSource {
    private val clazz = jClass

    override val jClass: Class<*>
        get() = clazz

    /**
     * Equality and hashCode depend only on the Java class; moduleName plays no part.
     */
    override fun equals(other: Any?) = other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
