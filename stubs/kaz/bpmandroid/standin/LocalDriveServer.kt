package kaz.bpmandroid.standin

import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.DateTime
import com.google.api.services.drive.model.FileList
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import com.google.api.services.drive.model.File as DriveFile

/**
 * Stand-in for Google Drive's server, which can't be had here: a small HTTP server on the loopback
 * address that keeps the files the app uploads in a folder of this machine and serves the Drive v3
 * REST calls the app's Drive client makes: files.list (spaces, q, pageSize, pageToken),
 * files.create (metadata only, or uploadType=media, multipart or resumable to the upload URL),
 * files.get (metadata, or the content with alt=media and Range) and files.delete. Requests need an
 * "Authorization: Bearer" token, as the stand-in GoogleAccountCredential sends.
 *
 * The app's Drive builders take their root URL from the system property [ROOT_URL_PROPERTY]
 * (default http://127.0.0.1:8765/). Run it on its own with
 * `java -cp … kaz.bpmandroid.standin.LocalDriveServerKt [port] [folder]`.
 * Each file is kept as `<id>` (its content) and `<id>.json` (its metadata) in the folder.
 */
class LocalDriveServer(private val folder: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val json = GsonFactory.getDefaultInstance()
    private val uploads = ConcurrentHashMap<String, Upload>()

    private class Upload(val metadata: DriveFile, val content: ByteArrayOutputStream = ByteArrayOutputStream())

    private class DriveError(val code: Int, val reason: String, message: String) : Exception(message)

    /** The root URL to give Drive.Builder.setRootUrl. */
    val rootUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        folder.mkdirs()
        server.createContext("/drive/v3/files") { handle(it, ::files) }
        server.createContext("/upload/drive/v3/files") { handle(it, ::upload) }
    }

    fun start(): LocalDriveServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange, route: (HttpExchange, Map<String, String>) -> Unit) {
        try {
            val auth = exchange.requestHeaders.getFirst("Authorization")
            if (auth == null || !auth.startsWith("Bearer ") || auth.length == "Bearer ".length) {
                throw DriveError(401, "authError", "Request had no valid authentication credentials.")
            }
            route(exchange, query(exchange))
        } catch (e: DriveError) {
            val body = mapOf("error" to mapOf("code" to e.code, "message" to e.message,
                "errors" to listOf(mapOf("reason" to e.reason, "message" to e.message))))
            respond(exchange, e.code, json.toByteArray(body))
        } catch (e: Exception) {
            val body = mapOf("error" to mapOf("code" to 400, "message" to e.toString()))
            respond(exchange, 400, json.toByteArray(body))
        } finally {
            exchange.close()
        }
    }

    /** /drive/v3/files[/{id}]: list, metadata-only create, get and delete. */
    private fun files(exchange: HttpExchange, params: Map<String, String>) {
        val id = exchange.requestURI.path.removePrefix("/drive/v3/files").trim('/')
        when {
            id.isEmpty() && exchange.requestMethod == "GET" -> respond(exchange, 200, json.toByteArray(list(params)))
            id.isEmpty() && exchange.requestMethod == "POST" ->
                respond(exchange, 200, json.toByteArray(store(metadata(body(exchange)), ByteArray(0))))
            exchange.requestMethod == "GET" && params["alt"] == "media" -> download(exchange, id)
            exchange.requestMethod == "GET" -> respond(exchange, 200, json.toByteArray(read(id)))
            exchange.requestMethod == "DELETE" -> {
                read(id)
                File(folder, id).delete()
                File(folder, "$id.json").delete()
                respond(exchange, 204, null)
            }
            else -> throw DriveError(405, "methodNotAllowed", "${exchange.requestMethod} is not served here.")
        }
    }

    /** /upload/drive/v3/files: files.create with content. */
    private fun upload(exchange: HttpExchange, params: Map<String, String>) {
        val body = body(exchange)
        when (params["uploadType"]) {
            "media" -> respond(exchange, 200, json.toByteArray(store(DriveFile(), body)))
            "multipart" -> {
                val boundary = exchange.requestHeaders.getFirst("Content-Type")
                    ?.substringAfter("boundary=", "")?.trim('"').orEmpty()
                val parts = multipart(body, boundary)
                if (parts.size != 2) throw DriveError(400, "badContent", "A multipart upload needs metadata and content.")
                respond(exchange, 200, json.toByteArray(store(metadata(parts[0]), parts[1])))
            }
            "resumable" -> resumable(exchange, params, body)
            else -> throw DriveError(400, "invalid", "Invalid uploadType: ${params["uploadType"]}")
        }
    }

    /** A resumable upload: the POST opens a session, each PUT adds the bytes of its Content-Range. */
    private fun resumable(exchange: HttpExchange, params: Map<String, String>, body: ByteArray) {
        if (exchange.requestMethod == "POST") {
            val uploadId = UUID.randomUUID().toString()
            uploads[uploadId] = Upload(metadata(body))
            val host = exchange.requestHeaders.getFirst("Host") ?: rootUrl.removePrefix("http://").trimEnd('/')
            exchange.responseHeaders.add("Location", "http://$host/upload/drive/v3/files?uploadType=resumable&upload_id=$uploadId")
            respond(exchange, 200, null)
            return
        }
        val upload = uploads[params["upload_id"]] ?: throw DriveError(404, "notFound", "No such upload session.")
        val range = exchange.requestHeaders.getFirst("Content-Range").orEmpty().removePrefix("bytes ")
        val total = range.substringAfter('/', "*")
        if (!range.startsWith("*")) {
            val first = range.substringBefore('-').toLong()
            if (first != upload.content.size().toLong()) throw DriveError(400, "badContent", "Content-Range does not follow on.")
            upload.content.write(body)
        }
        if (total != "*" && total.toLong() == upload.content.size().toLong()) {
            uploads.remove(params["upload_id"])
            respond(exchange, 200, json.toByteArray(store(upload.metadata, upload.content.toByteArray())))
        } else {
            if (upload.content.size() > 0) exchange.responseHeaders.add("Range", "bytes=0-${upload.content.size() - 1}")
            respond(exchange, 308, null)
        }
    }

    private fun download(exchange: HttpExchange, id: String) {
        read(id)
        val content = File(folder, id).readBytes()
        val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")
        if (range == null || content.isEmpty()) {
            respond(exchange, 200, content, MEDIA)
            return
        }
        val first = range.substringBefore('-').toInt()
        val last = minOf(range.substringAfter('-').ifEmpty { "${content.size - 1}" }.toLong(), content.size - 1L).toInt()
        if (first > last) throw DriveError(416, "rangeNotSatisfiable", "Range $range is outside the file.")
        exchange.responseHeaders.add("Content-Range", "bytes $first-$last/${content.size}")
        respond(exchange, 206, content.copyOfRange(first, last + 1), MEDIA)
    }

    private fun list(params: Map<String, String>): FileList {
        val spaces = params["spaces"].orEmpty().ifEmpty { "drive" }.split(',').map { it.trim() }
        val clauses = params["q"]?.split(Regex("\\s+and\\s+", RegexOption.IGNORE_CASE))?.map { clause(it.trim()) }.orEmpty()
        val matching = (folder.listFiles { f -> f.name.endsWith(".json") } ?: emptyArray())
            .map { json.fromString(it.readText(), DriveFile::class.java) }
            .filter { file -> file.spaces.any { it in spaces } && clauses.all { it(file) } }
            .sortedBy { it.createdTime.value }
        val from = params["pageToken"]?.toInt() ?: 0
        val size = params["pageSize"]?.toInt() ?: 100
        val page = FileList().setKind("drive#fileList").setFiles(matching.drop(from).take(size))
        if (from + size < matching.size) page.nextPageToken = "${from + size}"
        return page
    }

    /** One clause of q: name = '…', name != '…', '…' in parents, mimeType = '…', trashed = …. */
    private fun clause(text: String): (DriveFile) -> Boolean {
        fun literal(s: String) = s.trim().removeSurrounding("'").replace("\\'", "'")
        Regex("'(.*)'\\s+in\\s+parents").matchEntire(text)?.let { m -> return { it.parents.orEmpty().contains(m.groupValues[1]) } }
        val m = Regex("(name|mimeType|trashed)\\s*(!=|=)\\s*(.+)").matchEntire(text)
            ?: throw DriveError(400, "invalid", "Invalid Value: $text")
        val value = literal(m.groupValues[3])
        val field: (DriveFile) -> String = when (m.groupValues[1]) {
            "name" -> { f -> f.name.orEmpty() }
            "mimeType" -> { f -> f.mimeType.orEmpty() }
            else -> { _ -> "false" }
        }
        return if (m.groupValues[2] == "=") { f -> field(f) == value } else { f -> field(f) != value }
    }

    private fun store(metadata: DriveFile, content: ByteArray): DriveFile {
        val id = UUID.randomUUID().toString().replace("-", "")
        val now = DateTime(System.currentTimeMillis())
        val parents = metadata.parents ?: emptyList()
        val file = DriveFile().setKind("drive#file").setId(id).setName(metadata.name ?: "Untitled")
            .setMimeType(metadata.mimeType ?: "application/octet-stream").setParents(parents)
            .setSpaces(listOf(if ("appDataFolder" in parents) "appDataFolder" else "drive"))
            .setCreatedTime(now).setModifiedTime(now).setSize(content.size.toLong())
        File(folder, id).writeBytes(content)
        File(folder, "$id.json").writeText(json.toString(file))
        return file
    }

    private fun read(id: String): DriveFile {
        val meta = File(folder, "$id.json")
        if (id.contains('/') || !meta.isFile) throw DriveError(404, "notFound", "File not found: $id.")
        return json.fromString(meta.readText(), DriveFile::class.java)
    }

    private fun metadata(body: ByteArray): DriveFile =
        if (body.isEmpty()) DriveFile() else json.fromString(String(body, Charsets.UTF_8), DriveFile::class.java)

    /** The bodies of a multipart/related message, in order. */
    private fun multipart(body: ByteArray, boundary: String): List<ByteArray> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.map { part ->
            val start = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: throw DriveError(400, "badContent", "A part has no headers.")
            part.substring(start + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    /** The request body, unzipped when the client sent it gzip-encoded (its default for JSON). */
    private fun body(exchange: HttpExchange): ByteArray =
        if (exchange.requestHeaders.getFirst("Content-Encoding").equals("gzip", ignoreCase = true)) {
            GZIPInputStream(exchange.requestBody).readBytes()
        } else {
            exchange.requestBody.readBytes()
        }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun respond(exchange: HttpExchange, code: Int, body: ByteArray?, type: String = "application/json; charset=UTF-8") {
        if (body != null) exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body == null || body.isEmpty()) -1 else body.size.toLong())
        body?.takeIf { it.isNotEmpty() }?.let { exchange.responseBody.write(it) }
    }

    companion object {
        /** The system property the app's Drive builders read their root URL from. */
        const val ROOT_URL_PROPERTY = "kaz.drive.rootUrl"
        private const val MEDIA = "application/octet-stream"
    }
}

/** Runs the server on its own: `[port] [folder]`, by default 8765 and ./drive-standin. */
fun main(args: Array<String>) {
    val server = LocalDriveServer(File(args.getOrElse(1) { "drive-standin" }), args.getOrElse(0) { "8765" }.toInt()).start()
    println("Drive stand-in at ${server.rootUrl}")
}
