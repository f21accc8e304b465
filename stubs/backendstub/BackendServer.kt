/*
 * Stands for the app's backend, the server behind the Retrofit base URL in NetworkModule: a small
 * working replacement on 127.0.0.1 serving the six account endpoints of AuthDataSource, the
 * uploaded avatars and the exercise videos. Accounts and avatars live in memory while it runs.
 * Videos are the files videos/<number>.mp4 beside this file. A refusal is an HTTP error status
 * with the body {"message": "..."}.
 */
package backendstub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64

object BackendServer {

    /** The path of the app's base URL. */
    private const val API_PATH = "/api/index.php/v1/"

    private class Account(
            val id: Int,
            var firstName: String?,
            var lastName: String?,
            var email: String?,
            var gender: String?,
            var avatarUrl: String?,
            val password: String?,
            val socialType: String?,
            val socialId: String?
    )

    private class Refusal(val status: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val accounts = mutableListOf<Account>()
    private val avatars = mutableMapOf<Int, ByteArray>()
    private var baseUrl: String? = null

    /**
     * Starts the server once per JVM, on the given port or an ephemeral one, points the app at it
     * through the "profitness.server" system property and returns its base URL.
     */
    @Synchronized
    fun start(port: Int = 0): String {
        baseUrl?.let { return it }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext(API_PATH) { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}$API_PATH"
        System.setProperty("profitness.server", url)
        baseUrl = url
        return url
    }

    private fun handle(exchange: HttpExchange) {
        try {
            // The default executor runs one exchange at a time, so the accounts need no lock.
            val path = exchange.requestURI.path.removePrefix(API_PATH)
            when {
                path == "user/register" -> sendUser(exchange, register(form(exchange)))
                path == "user/auth" -> sendUser(exchange, signIn(form(exchange)))
                path == "user/socialauth" -> sendUser(exchange, socialSignIn(json(exchange)))
                path == "user/renew" -> sendUser(exchange, renew(json(exchange)))
                path == "user/avatarupload" -> sendJson(exchange, 200, mapOf("avatar_url" to uploadAvatar(form(exchange))))
                path == "user/avatarremove" -> sendUser(exchange, removeAvatar(form(exchange)))
                path.startsWith("avatar/") -> send(exchange, 200, "image/jpeg", avatar(path.removePrefix("avatar/")))
                path.startsWith("video/") -> send(exchange, 200, "video/mp4", video(path.removePrefix("video/")))
                else -> throw Refusal(404, "Unknown endpoint $path")
            }
        } catch (refusal: Refusal) {
            sendJson(exchange, refusal.status, mapOf("message" to refusal.message))
        } catch (exc: Exception) {
            sendJson(exchange, 400, mapOf("message" to "Bad request: ${exc.message}"))
        }
    }

    private fun register(form: Map<String, String>): Account {
        val email = required(form["email"], "email")
        val password = required(form["password"], "password")
        if (accounts.any { it.email.equals(email, ignoreCase = true) }) {
            throw Refusal(400, "The email $email is already registered")
        }
        return newAccount(required(form["firstname"], "firstname"), required(form["lastname"], "lastname"),
                email, null, password, null, null)
    }

    private fun signIn(form: Map<String, String>): Account {
        val email = required(form["email"], "email")
        val account = accounts.firstOrNull { it.password != null && it.email.equals(email, ignoreCase = true) }
                ?: throw Refusal(404, "No user with the email $email")
        if (account.password != form["password"]) throw Refusal(401, "Wrong password")
        return account
    }

    private fun socialSignIn(params: JsonObject): Account {
        val socialType = required(params.string("social_type"), "social_type")
        val socialId = required(params.string("social_id"), "social_id")
        required(params.string("social_token"), "social_token")
        accounts.firstOrNull { it.socialType == socialType && it.socialId == socialId }?.let { return it }
        val user = params.getAsJsonObject("user") ?: JsonObject()
        return newAccount(user.string("firstname"), user.string("lastname"), user.string("email"),
                user.string("avatar_url"), null, socialType, socialId)
    }

    private fun renew(user: JsonObject): Account {
        val account = account(user.get("id")?.asInt)
        account.firstName = user.string("firstname")
        account.lastName = user.string("lastname")
        account.email = user.string("email")
        account.gender = user.string("gender")
        account.avatarUrl = user.string("avatar_url")
        return account
    }

    private fun uploadAvatar(form: Map<String, String>): String {
        val account = account(form["user_id"]?.toIntOrNull())
        // The app encodes with line breaks (Android's Base64.DEFAULT), which the MIME decoder skips.
        val image = Base64.getMimeDecoder().decode(required(form["avatar"], "avatar"))
        if (image.isEmpty()) throw Refusal(400, "The avatar is empty")
        avatars[account.id] = image
        // Each upload gets a new URL, so an image cached under an older one is not shown.
        val url = "${baseUrl}avatar/${account.id}?v=${System.nanoTime()}"
        account.avatarUrl = url
        return url
    }

    private fun removeAvatar(form: Map<String, String>): Account {
        val account = account(form["user_id"]?.toIntOrNull())
        avatars.remove(account.id)
        account.avatarUrl = null
        return account
    }

    private fun avatar(userId: String): ByteArray {
        return avatars[userId.toIntOrNull()] ?: throw Refusal(404, "No avatar for the user $userId")
    }

    private fun video(number: String): ByteArray {
        val file = File(videosDir(), "$number.mp4")
        if (!number.matches(Regex("\\d+")) || !file.isFile) throw Refusal(404, "No video $number")
        return file.readBytes()
    }

    /** The videos folder, looked for from the working directory up, as tests may run from a module. */
    private fun videosDir(): File {
        var dir: File? = File(System.getProperty("user.dir")).absoluteFile
        while (dir != null) {
            val videos = File(dir, "stubs/backendstub/videos")
            if (videos.isDirectory) return videos
            dir = dir.parentFile
        }
        throw Refusal(404, "No videos folder")
    }

    private fun newAccount(firstName: String?, lastName: String?, email: String?, avatarUrl: String?,
                           password: String?, socialType: String?, socialId: String?): Account {
        val account = Account(accounts.size + 1, firstName, lastName, email, null, avatarUrl,
                password, socialType, socialId)
        accounts.add(account)
        return account
    }

    private fun account(id: Int?): Account {
        return accounts.firstOrNull { it.id == id } ?: throw Refusal(404, "No user with the id $id")
    }

    private fun required(value: String?, name: String): String {
        if (value.isNullOrBlank()) throw Refusal(400, "The field $name is required")
        return value
    }

    private fun JsonObject.string(name: String): String? {
        val value = get(name)
        return if (value == null || value.isJsonNull) null else value.asString
    }

    private fun form(exchange: HttpExchange): Map<String, String> {
        return body(exchange).split("&").filter { it.isNotEmpty() }.associate {
            val name = it.substringBefore("=")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
    }

    private fun json(exchange: HttpExchange): JsonObject {
        return gson.fromJson(body(exchange), JsonObject::class.java) ?: throw Refusal(400, "A JSON body is required")
    }

    private fun body(exchange: HttpExchange) = exchange.requestBody.readBytes().toString(Charsets.UTF_8)

    private fun sendUser(exchange: HttpExchange, account: Account) {
        sendJson(exchange, 200, mapOf(
                "id" to account.id,
                "firstname" to account.firstName,
                "lastname" to account.lastName,
                "email" to account.email,
                "gender" to account.gender,
                "avatar_url" to account.avatarUrl
        ))
    }

    private fun sendJson(exchange: HttpExchange, status: Int, body: Map<String, Any?>) {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(body).toByteArray(Charsets.UTF_8))
    }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }
}
