// Stand-in for the app's web services (not served): an HTTP backend on loopback that answers from the Firebase stand-ins' data.
package com.seltafen.backend

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * [start] binds a free port on the loopback address and sets the system property
 * `fitness.backend.url`, which NetworkBuilder uses as the base URL of every Retrofit client, so all
 * services (the app's own hosts, the food, video and Fitbit hosts) land here; the paths tell them
 * apart. Each service works on the Firestore and Auth stand-ins of this JVM (see [Store]).
 */
object LocalBackend {
    const val URL_PROPERTY = "fitness.backend.url"

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    private val json = Moshi.Builder().build().adapter(Any::class.java)

    private val routes: List<Route> =
        AccountService.routes + CatalogService.routes + FoodService.routes + MediaService.routes +
            SessionService.routes + FitbitService.routes

    /** Starts the server once per JVM and gives its base URL (also set as `fitness.backend.url`). */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also { s ->
            s.createContext("/") { handle(it) }
            executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "local-backend").apply { isDaemon = true } }
            s.executor = executor
            s.start()
            server = s
        }
        FirebaseStorage.onUploaded.addIfAbsent(CheckInPhotoService.trigger)
        FirebaseStorage.onUploaded.addIfAbsent(ChatPhotoService.trigger)
        FirebaseFirestore.onWritten.addIfAbsent(ChatSummaryService.trigger)
        val url = "http://${running.address.address.hostAddress}:${running.address.port}/"
        System.setProperty(URL_PROPERTY, url)
        return url
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        System.clearProperty(URL_PROPERTY)
    }

    /** HubSpot events received, as (uid, events). */
    @JvmStatic
    val hubSpotEvents: List<Pair<String?, Map<String, Any?>>> get() = AccountService.hubSpotEvents

    /** MindBody calls received, as (action, body). */
    @JvmStatic
    val mindBodyCalls: List<Pair<String, Map<String, Any?>>> get() = SessionService.mindBodyCalls

    /** E-mails the backend would have sent (sign-in and set-password links), as (address, link). */
    @JvmStatic
    val mails: List<Pair<String, String>> get() = AccountService.mails

    /** Forgets what was recorded and the codes and tokens handed out (the stand-ins' own data has its own reset). */
    @JvmStatic
    fun resetForTests() {
        AccountService.reset()
        SessionService.mindBodyCalls.clear()
        FitbitService.reset()
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath.trim('/').split('/').filter { it.isNotEmpty() }.map { decode(it) }
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val call = Call(
                exchange.requestMethod,
                query(exchange.requestURI.rawQuery),
                exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.firstOrNull() ?: "" },
                text
            )
            val match = routes.firstNotNullOfOrNull { r -> r.match(exchange.requestMethod, path)?.let { r to it } }
            match?.let { (route, params) -> route.handler(call, params) }
                ?: Reply(404, mapOf("success" to false, "message" to "No such endpoint: ${exchange.requestMethod} /${path.joinToString("/")}"))
        } catch (e: Exception) {
            Reply(500, mapOf("success" to false, "message" to (e.message ?: e.toString())))
        }
        val bytes = reply.body as? ByteArray ?: (if (reply.html) reply.body.toString() else json.toJson(reply.body)).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", when {
            reply.body is ByteArray -> "application/octet-stream"
            reply.html -> "text/html; charset=utf-8"
            else -> "application/json; charset=utf-8"
        })
        reply.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")

    private fun query(raw: String?): Map<String, String> = raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
        val i = it.indexOf('=')
        if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    } ?: emptyMap()

    internal fun parse(text: String): Any? = if (text.isBlank()) null else json.fromJson(text)
}

/** One request: its JSON body parsed on demand, and the Firebase user of its `fb-token` header. */
internal class Call(val method: String, val query: Map<String, String>, val headers: Map<String, String>, val text: String) {
    @Suppress("UNCHECKED_CAST")
    val body: Map<String, Any?> by lazy { (LocalBackend.parse(text) as? Map<String, Any?>) ?: emptyMap() }

    /** The claims of the ID token in `fb-token` (the Auth stand-in's tokens are unsigned JWTs). */
    val claims: Map<String, Any?> by lazy { headers["fb-token"]?.let { jwtClaims(it) } ?: emptyMap() }

    val uid: String? get() = claims["user_id"] as? String

    fun string(key: String): String? = body[key]?.let { if (it is Double && it == Math.floor(it)) it.toLong().toString() else it.toString() }

    fun int(key: String, default: Int): Int = (body[key] as? Number)?.toInt() ?: body[key]?.toString()?.toIntOrNull() ?: default

    @Suppress("UNCHECKED_CAST")
    fun list(key: String): List<Any?> = body[key] as? List<Any?> ?: emptyList()

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun jwtClaims(token: String): Map<String, Any?>? = try {
            val payload = token.split('.').getOrNull(1) ?: return null
            LocalBackend.parse(String(Base64.getUrlDecoder().decode(payload.trimEnd('=')), Charsets.UTF_8)) as? Map<String, Any?>
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}

/** The package of the app's request and response models. */
internal const val MODELS = "com.seltafen.repository."

internal class Reply(val code: Int, val body: Any?, val html: Boolean = false, val location: String? = null) {
    companion object {
        fun ok(body: Any?) = Reply(200, body)
        fun html(page: String) = Reply(200, page, html = true)
        fun redirect(location: String) = Reply(303, "", html = true, location = location)

        /** A 200 reply whose body has the shape of the app's model class [model] (see [Shapes]). */
        fun ok(model: String, body: Any?) = Reply(200, Shapes.fit(MODELS + model, body))
        fun error(code: Int, message: String) = Reply(code, mapOf("success" to false, "message" to message))
    }
}

/** A path pattern such as `rpc/mindbody/{cid}/instances`; `{name}` takes one segment (less a suffix written after it, as in `{date}.json`). */
internal class Route(private val method: String, pattern: String, val handler: (Call, Map<String, String>) -> Reply) {
    private val parts = pattern.trim('/').split('/')

    fun match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || path.size != parts.size) return null
        val params = HashMap<String, String>()
        for ((p, s) in parts.zip(path)) {
            if (p.startsWith("{")) {
                val suffix = p.substringAfter('}')
                if (!s.endsWith(suffix) || s.length == suffix.length) return null
                params[p.substring(1, p.indexOf('}'))] = s.removeSuffix(suffix)
            } else if (p != s) return null
        }
        return params
    }
}

internal fun get(pattern: String, handler: (Call, Map<String, String>) -> Reply) = Route("GET", pattern, handler)

internal fun post(pattern: String, handler: (Call, Map<String, String>) -> Reply) = Route("POST", pattern, handler)

/**
 * The app's Moshi reads models by Java field: a `@Json(name = ...)` written on a Kotlin constructor
 * parameter does not reach the field, so such a model reads its field's own name. [fit] writes each
 * value under the JSON name and, where they differ, under that field name too, walking the model
 * named by [className] (lists and maps by their element types).
 */
internal object Shapes {
    fun fit(className: String, value: Any?): Any? = try {
        fit(value, Class.forName(className))
    } catch (e: ClassNotFoundException) {
        value
    }

    private fun fit(value: Any?, type: java.lang.reflect.Type): Any? = when {
        value is List<*> -> {
            val element = (type as? java.lang.reflect.ParameterizedType)?.actualTypeArguments?.getOrNull(0) ?: Any::class.java
            value.map { fit(it, element) }
        }
        value is Map<*, *> && type is Class<*> && !type.name.startsWith("java.") && !type.name.startsWith("kotlin.") -> fitBean(value, type)
        value is Map<*, *> -> {
            val v = (type as? java.lang.reflect.ParameterizedType)?.actualTypeArguments?.getOrNull(1) ?: Any::class.java
            value.entries.associate { it.key to fit(it.value, upper(v)) }
        }
        else -> value
    }

    private fun upper(t: java.lang.reflect.Type): java.lang.reflect.Type =
        (t as? java.lang.reflect.WildcardType)?.upperBounds?.firstOrNull() ?: t

    private fun fitBean(value: Map<*, *>, c: Class<*>): Map<Any?, Any?> {
        val out = LinkedHashMap<Any?, Any?>(value)
        val paramNames = c.declaredConstructors.filter { !it.isSynthetic }.maxByOrNull { it.parameterCount }?.parameters
            ?.mapNotNull { p -> p.getAnnotation(com.squareup.moshi.Json::class.java)?.let { p.name to it.name } }?.toMap() ?: emptyMap()
        generateSequence(c) { it.superclass }.takeWhile { it != Any::class.java }.flatMap { it.declaredFields.asSequence() }
            .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
            .forEach { f ->
                val key = f.getAnnotation(com.squareup.moshi.Json::class.java)?.name ?: paramNames[f.name] ?: f.name
                if (!value.containsKey(key)) return@forEach
                val fitted = fit(value[key], upper(f.genericType))
                out[key] = fitted
                if (key != f.name && f.getAnnotation(com.squareup.moshi.Json::class.java) == null) out[f.name] = fitted
            }
        return out
    }
}
