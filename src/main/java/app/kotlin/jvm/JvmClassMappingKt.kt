/*
 * Maps a KClass to its boxed Java class: primitive classes such as int become their wrapper types,
 * void becomes Void, and other classes pass through unchanged. The kotlinClass property wraps a
 * Java Class back into a KClass through Kotlin's reflection factory.
 */
package app.kotlin.jvm

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

inline fun <T : Any> KClass<T>.javaObjectType(): Class<T> {
  val jClass = (this as ClassBasedDeclarationContainer).jClass
  return (if (jClass.isPrimitive) {
    when(jClass.name) {
      "boolean" -> Boolean::class.javaObjectType
      "char" -> Char::class.javaObjectType
      "byte" -> Byte::class.javaObjectType
      "short" -> Short::class.javaObjectType
      "int" -> Int::class.javaObjectType
      "float" -> Float::class.javaObjectType
      "long" -> Long::class.javaObjectType
      "double" -> Double::class.javaObjectType
      "void" -> Void::class.java
      else -> jClass
    }
  } else jClass) as Class<T>
}

inline val <T : Any> Class<T>.kotlinClass: KClass<T>
  get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
