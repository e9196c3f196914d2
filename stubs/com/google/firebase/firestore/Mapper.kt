// Stand-in for Firestore's object mapping: beans <-> document values, honouring @PropertyName, @Exclude, @ServerTimestamp.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Stored values are: null, Boolean, Long, Double, String, Timestamp, DocumentReference,
 * List (ArrayList) and Map<String, Any?> (LinkedHashMap); FieldValue sentinels pass through [encode].
 * A bean property is found from its public getX/isX getter, setX setter or public field; the
 * annotations may sit on any of those or on the Kotlin backing field of the same name.
 */
internal object Mapper {
    private const val MAX_DEPTH = 500

    fun encode(value: Any?, depth: Int = 0): Any? {
        if (depth > MAX_DEPTH) throw IllegalArgumentException("Exceeded maximum depth of $MAX_DEPTH while encoding")
        // This stub turns Chars into strings and arrays into lists, and it turns map keys into
        // strings with toString. Firestore's mapper instead throws IllegalArgumentException for
        // Character values, arrays and maps with non-string keys.
        return when (value) {
            null, is String, is Boolean, is Long, is Double, is Timestamp, is DocumentReference, is FieldValue -> value
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Number -> value.toDouble()
            is Char -> value.toString()
            is Date -> Timestamp(value)
            is Enum<*> -> enumName(value)
            is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = encode(v, depth + 1) } }
            is Collection<*> -> value.mapTo(ArrayList()) { encode(it, depth + 1) }
            is Array<*> -> value.mapTo(ArrayList()) { encode(it, depth + 1) }
            else -> encodeBean(value, depth)
        }
    }

    private fun encodeBean(bean: Any, depth: Int): Map<String, Any?> {
        val out = LinkedHashMap<String, Any?>()
        for (p in describe(bean.javaClass)) {
            if (p.excluded) continue
            val raw = when {
                p.getter != null -> p.getter!!.invoke(bean)
                p.field != null && Modifier.isPublic(p.field!!.modifiers) -> p.field!!.get(bean)
                else -> continue
            }
            out[p.writeName] = if (raw == null && p.serverTimestamp) FieldValue.serverTimestamp() else encode(raw, depth + 1)
        }
        return out
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> toObject(data: Map<String, Any?>, type: Class<T>): T = decode(data, type, 0) as T

    private fun decode(value: Any?, type: Type, depth: Int): Any? {
        if (depth > MAX_DEPTH) throw IllegalArgumentException("Exceeded maximum depth of $MAX_DEPTH while decoding")
        if (value == null) return null
        return when (type) {
            is Class<*> -> decodeClass(value, type, depth)
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                val args = type.actualTypeArguments
                when {
                    Map::class.java.isAssignableFrom(raw) -> decodeMap(value, raw, args[1], depth)
                    Collection::class.java.isAssignableFrom(raw) -> decodeCollection(value, raw, args[0], depth)
                    else -> decodeClass(value, raw, depth)
                }
            }
            is WildcardType -> decode(value, type.upperBounds.firstOrNull() ?: Any::class.java, depth)
            is TypeVariable<*> -> decode(value, type.bounds.firstOrNull() ?: Any::class.java, depth)
            is GenericArrayType -> decodeCollection(value, List::class.java, type.genericComponentType, depth)
            else -> value
        }
    }

    private fun decodeClass(value: Any, c: Class<*>, depth: Int): Any? = when {
        c == Any::class.java -> value
        c == String::class.java -> value as? String ?: fail(value, c)
        c == Boolean::class.javaObjectType || c == Boolean::class.javaPrimitiveType -> value as? Boolean ?: fail(value, c)
        // Numbers outside the target range wrap or truncate silently in this stub. Firestore's
        // mapper throws when a value falls outside the 32-bit integer range.
        c == Int::class.javaObjectType || c == Int::class.javaPrimitiveType -> number(value, c).toInt()
        c == Long::class.javaObjectType || c == Long::class.javaPrimitiveType -> number(value, c).toLong()
        c == Double::class.javaObjectType || c == Double::class.javaPrimitiveType -> number(value, c).toDouble()
        c == Float::class.javaObjectType || c == Float::class.javaPrimitiveType -> number(value, c).toFloat()
        c == Short::class.javaObjectType || c == Short::class.javaPrimitiveType -> number(value, c).toShort()
        c == Number::class.java -> number(value, c)
        c == Timestamp::class.java -> when (value) { is Timestamp -> value; is Date -> Timestamp(value); else -> fail(value, c) }
        c == Date::class.java -> when (value) { is Timestamp -> value.toDate(); is Date -> value; else -> fail(value, c) }
        c == DocumentReference::class.java -> value as? DocumentReference ?: fail(value, c)
        c.isEnum -> c.enumConstants.firstOrNull { enumName(it as Enum<*>) == value } ?: fail(value, c)
        Map::class.java.isAssignableFrom(c) -> decodeMap(value, c, Any::class.java, depth)
        Collection::class.java.isAssignableFrom(c) -> decodeCollection(value, c, Any::class.java, depth)
        // This stub fills arrays from a stored list. Firestore's mapper refuses to deserialize
        // into arrays and asks for Lists instead.
        c.isArray -> decodeCollection(value, List::class.java, c.componentType, depth).let { list ->
            java.lang.reflect.Array.newInstance(c.componentType, list.size).also { arr -> list.forEachIndexed { i, v -> java.lang.reflect.Array.set(arr, i, v) } }
        }
        else -> decodeBean(value as? Map<*, *> ?: fail(value, c), c, depth)
    }

    private fun decodeMap(value: Any, raw: Class<*>, valueType: Type, depth: Int): MutableMap<String, Any?> {
        val map = value as? Map<*, *> ?: fail(value, raw)
        @Suppress("UNCHECKED_CAST")
        val out = (if (raw.isAssignableFrom(LinkedHashMap::class.java)) LinkedHashMap<String, Any?>() else raw.getDeclaredConstructor().newInstance()) as MutableMap<String, Any?>
        map.forEach { (k, v) -> out[k.toString()] = decode(v, valueType, depth + 1) }
        return out
    }

    private fun decodeCollection(value: Any, raw: Class<*>, elementType: Type, depth: Int): MutableCollection<Any?> {
        val list = value as? List<*> ?: fail(value, raw)
        @Suppress("UNCHECKED_CAST")
        val out = when {
            raw.isAssignableFrom(ArrayList::class.java) -> ArrayList<Any?>()
            raw.isAssignableFrom(LinkedHashSet::class.java) -> LinkedHashSet<Any?>()
            else -> raw.getDeclaredConstructor().newInstance()
        } as MutableCollection<Any?>
        list.forEach { out.add(decode(it, elementType, depth + 1)) }
        return out
    }

    private fun decodeBean(map: Map<*, *>, c: Class<*>, depth: Int): Any {
        if (c.isInterface || Modifier.isAbstract(c.modifiers)) throw RuntimeException("Could not deserialize object. Class ${c.name} is abstract or an interface")
        val ctor = try {
            c.getDeclaredConstructor().apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Could not deserialize object. Class ${c.name} does not define a no-argument constructor.")
        }
        val bean = ctor.newInstance()
        val props = describe(c).associateBy { it.readName }
        for ((k, v) in map) {
            // A stored key with no matching property is skipped silently here. Firestore logs a
            // warning unless the class carries @IgnoreExtraProperties, and it throws when the
            // class carries @ThrowOnExtraProperties.
            val p = props[k] ?: continue
            if (p.excluded) continue
            val setter = p.setter
            val field = p.field
            when {
                setter != null -> decode(v, setter.genericParameterTypes[0], depth + 1).let {
                    if (it != null || !setter.parameterTypes[0].isPrimitive) setter.invoke(bean, it)
                }
                field != null && !Modifier.isStatic(field.modifiers) -> decode(v, field.genericType, depth + 1).let {
                    if (it != null || !field.type.isPrimitive) field.set(bean, it)
                }
            }
        }
        return bean
    }

    private fun number(value: Any, c: Class<*>): Number = value as? Number ?: fail(value, c)

    private fun fail(value: Any, c: Class<*>): Nothing =
        throw RuntimeException("Could not deserialize object. Failed to convert value of type ${value.javaClass.name} to ${c.name}")

    private fun enumName(e: Enum<*>): String =
        e.declaringJavaClass.getField(e.name).getAnnotation(PropertyName::class.java)?.value ?: e.name

    private class Prop(val base: String) {
        var getter: Method? = null
        var setter: Method? = null
        var field: Field? = null
        var kotlinField: Field? = null
        val excluded get() = has(Exclude::class.java)
        val serverTimestamp get() = has(ServerTimestamp::class.java)
        private fun annotated(m: java.lang.reflect.AccessibleObject?) = m?.getAnnotation(PropertyName::class.java)?.value
        val writeName get() = annotated(getter) ?: annotated(setter) ?: annotated(field) ?: annotated(kotlinField) ?: base
        val readName get() = annotated(setter) ?: annotated(getter) ?: annotated(field) ?: annotated(kotlinField) ?: base
        private fun has(a: Class<out Annotation>) = listOf(getter, setter, field, kotlinField).any { it?.isAnnotationPresent(a) == true }
    }

    private val cache = ConcurrentHashMap<Class<*>, List<Prop>>()

    private fun describe(c: Class<*>): List<Prop> = cache.getOrPut(c) {
        val props = LinkedHashMap<String, Prop>()
        fun prop(base: String) = props.getOrPut(base) { Prop(base) }
        for (m in c.methods) {
            if (Modifier.isStatic(m.modifiers) || m.isBridge || m.isSynthetic || platform(m.declaringClass)) continue
            val n = m.name
            when {
                m.parameterCount == 0 && m.returnType != Void.TYPE && n.length > 3 && n.startsWith("get") -> prop(decap(n.substring(3))).getter = m
                m.parameterCount == 0 && n.length > 2 && n.startsWith("is") && !n[2].isLowerCase() &&
                    (m.returnType == Boolean::class.javaPrimitiveType || m.returnType == Boolean::class.javaObjectType) -> prop(decap(n.substring(2))).getter = m
                m.parameterCount == 1 && n.length > 3 && n.startsWith("set") -> prop(decap(n.substring(3))).setter = m
            }
        }
        for (f in c.fields) if (!Modifier.isStatic(f.modifiers) && !Modifier.isTransient(f.modifiers)) prop(f.name).field = f
        // Backing fields carry @field: annotations; a Kotlin `isX` property keeps the name "isX".
        val declared = generateSequence(c) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.toList()
        for (p in props.values) {
            p.kotlinField = declared.firstOrNull { it.name == p.base } ?: declared.firstOrNull { it.name == "is" + p.base.replaceFirstChar { ch -> ch.uppercaseChar() } }
            if (p.setter == null && p.field == null) p.field = p.kotlinField?.takeIf { p.getter != null }?.apply { isAccessible = true }
        }
        props.values.toList()
    }

    /** Accessors of platform types (Object.getClass, Parcelable.getStability) are no properties. */
    private fun platform(c: Class<*>) = c.name.startsWith("java.") || c.name.startsWith("android.") || c.name.startsWith("kotlin.")

    private fun decap(s: String) = s.replaceFirstChar { it.lowercaseChar() }
}
