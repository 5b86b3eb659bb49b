package app.kotlin.jvm

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Maps a primitive class to its boxed wrapper, so Int::class gives java.lang.Integer rather than
 * int; other classes pass through unchanged. The cast throws for a KClass that is not a
 * ClassBasedDeclarationContainer.
 */
inline fun <T : Any> KClass<T>.javaObjectType(): Class<T> {
  val jClass = (this as ClassBasedDeclarationContainer).jClass
  return (if (jClass.isPrimitive) {
    when(jClass.name) {
      "boolean" -> java.lang.Boolean::class.java
      "char" -> java.lang.Character::class.java
      "byte" -> java.lang.Byte::class.java
      "short" -> java.lang.Short::class.java
      "int" -> java.lang.Integer::class.java
      "float" -> java.lang.Float::class.java
      "long" -> java.lang.Long::class.java
      "double" -> java.lang.Double::class.java
      "void" -> java.lang.Void::class.java
      else -> jClass
    }
  } else jClass) as Class<T>
}

inline val <T : Any> Class<T>.kotlinClass: KClass<T>
  get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
