package com.solsaza.baselib.network

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * HTTP client of the app, on HttpURLConnection. Requests run on a small pool of background
 * threads; every callback is delivered on the main thread.
 */
object HttpManager {
    private const val CONNECT_TIMEOUT = 15_000
    private const val READ_TIMEOUT = 30_000
    private const val THREADS = 4

    /** No reply: the connection failed. */
    private const val ERROR_CONNECTION = -1
    /** No reply in time. */
    private const val ERROR_TIMEOUT = -2
    /** The host name could not be resolved. */
    private const val ERROR_UNKNOWN_HOST = -3

    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor: ExecutorService = Executors.newFixedThreadPool(THREADS, object : ThreadFactory {
        private val count = AtomicInteger()
        override fun newThread(r: Runnable): Thread =
            Thread(r, "HttpManager-" + count.incrementAndGet()).apply { isDaemon = true }
    })
    private val calls: MutableSet<Call> = Collections.synchronizedSet(HashSet())

    /** The application context, once init has run. */
    var context: Context? = null
        private set

    fun init(application: Application) {
        context = application.applicationContext
    }

    /**
     * POSTs the params as an application/x-www-form-urlencoded form. Null values are left out.
     */
    fun post(url: String, params: Map<String, Any?>, tag: Any?, callBack: HttpCallBack?) {
        request(tag, callBack) { call ->
            val body = formEncode(params).toByteArray(Charsets.UTF_8)
            val connection = call.open(url)
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            connection.setFixedLengthStreamingMode(body.size)
            connection.outputStream.use { it.write(body) }
            connection
        }
    }

    /**
     * GETs the url with the params appended as its query string. Null values are left out.
     */
    fun get(url: String, params: Map<String, Any?>, tag: Any?, callBack: HttpCallBack?) {
        request(tag, callBack) { call ->
            val query = formEncode(params)
            val fullUrl = when {
                query.isEmpty() -> url
                url.contains('?') -> "$url&$query"
                else -> "$url?$query"
            }
            val connection = call.open(fullUrl)
            connection.requestMethod = "GET"
            connection
        }
    }

    /**
     * POSTs the params as multipart/form-data: a File value becomes a file part named after the
     * file, any other value a text part. Null values are left out.
     */
    fun postFile(url: String, params: Map<String, Any?>, tag: Any?, callBack: HttpCallBack?) {
        request(tag, callBack) { call ->
            val boundary = "----HttpManager" + UUID.randomUUID().toString().replace("-", "")
            val parts = ArrayList<Pair<ByteArray, File?>>()
            for ((key, value) in params) {
                if (value == null) continue
                val header = StringBuilder().append("--").append(boundary).append("\r\n")
                if (value is File) {
                    val type = URLConnection.guessContentTypeFromName(value.name) ?: "application/octet-stream"
                    header.append("Content-Disposition: form-data; name=\"").append(key)
                        .append("\"; filename=\"").append(value.name).append("\"\r\n")
                        .append("Content-Type: ").append(type).append("\r\n\r\n")
                    parts.add(Pair(header.toString().toByteArray(Charsets.UTF_8), value))
                } else {
                    header.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n\r\n")
                        .append(value.toString())
                    parts.add(Pair(header.toString().toByteArray(Charsets.UTF_8), null))
                }
            }
            val lineEnd = "\r\n".toByteArray(Charsets.UTF_8)
            val closing = "--$boundary--\r\n".toByteArray(Charsets.UTF_8)
            var length = closing.size.toLong()
            for ((header, file) in parts) {
                if (file != null && !file.isFile) throw IOException("File not found: " + file.path)
                length += header.size + (file?.length() ?: 0L) + lineEnd.size
            }

            val connection = call.open(url)
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            connection.setFixedLengthStreamingMode(length)
            connection.outputStream.use { out ->
                for ((header, file) in parts) {
                    out.write(header)
                    file?.inputStream()?.use { input -> copy(input, out, call) }
                    out.write(lineEnd)
                }
                out.write(closing)
            }
            connection
        }
    }

    /**
     * GETs the url into the file dir/name, replacing it, and reports the percentage done while it
     * goes. A partly written file is deleted when the download fails.
     */
    fun download(url: String?, dir: String?, name: String?, listener: OnDownloadListener?) {
        val call = Call()
        calls.add(call)
        executor.execute {
            var target: File? = null
            try {
                if (url.isNullOrEmpty() || dir.isNullOrEmpty() || name.isNullOrEmpty()) {
                    throw IllegalArgumentException("download needs a url, a directory and a file name")
                }
                val folder = File(dir)
                if (!folder.isDirectory && !folder.mkdirs()) throw IOException("Cannot create " + folder.path)
                val connection = call.open(url)
                connection.requestMethod = "GET"
                val code = connection.responseCode
                if (code !in 200..299) {
                    throw IOException("HTTP " + code + " " + (connection.responseMessage ?: ""))
                }
                val total = connection.contentLengthLong
                val file = File(folder, name)
                target = file
                var lastProgress = -1
                connection.inputStream.use { input ->
                    FileOutputStream(file).use { out ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            if (call.canceled) throw IOException("Canceled")
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            done += read
                            if (total > 0) {
                                val progress = (done * 100 / total).toInt()
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    deliver(call) { listener?.onDownloading(progress) }
                                }
                            }
                        }
                    }
                }
                deliver(call) { listener?.onDownloadSuccess(file) }
            } catch (e: Exception) {
                target?.delete()
                deliver(call) { listener?.onDownloadFailed(e) }
            } finally {
                call.connection?.disconnect()
                mainHandler.post { calls.remove(call) }
            }
        }
    }

    /**
     * Stops every request and download under way. A stopped request still gets onComplete but
     * neither onSuccess nor onError; a stopped download reports nothing more.
     */
    fun cancelAll() {
        val running = synchronized(calls) { ArrayList(calls) }
        for (call in running) {
            call.cancel()
        }
    }

    private fun request(tag: Any?, callBack: HttpCallBack?, send: (Call) -> HttpURLConnection) {
        val call = Call()
        calls.add(call)
        runOnMain { callBack?.onStart(tag) }
        executor.execute {
            var result: () -> Unit
            try {
                val connection = send(call)
                val code = connection.responseCode
                if (code in 200..299) {
                    val body = readBody(connection, connection.inputStream)
                    result = { callBack?.onSuccess(tag, CommonResponse(body)) }
                } else {
                    val message = connection.responseMessage ?: ("HTTP $code")
                    result = { callBack?.onError(tag, code, message) }
                }
            } catch (e: Exception) {
                val code = when (e) {
                    is SocketTimeoutException -> ERROR_TIMEOUT
                    is UnknownHostException -> ERROR_UNKNOWN_HOST
                    else -> ERROR_CONNECTION
                }
                val message = e.message ?: e.javaClass.simpleName
                result = { callBack?.onError(tag, code, message) }
            } finally {
                call.connection?.disconnect()
            }
            mainHandler.post {
                calls.remove(call)
                if (!call.canceled) result()
                callBack?.onComplete(tag)
            }
        }
    }

    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    /** Runs the action on the main thread unless the call has been canceled by then. */
    private fun deliver(call: Call, action: () -> Unit) {
        mainHandler.post { if (!call.canceled) action() }
    }

    private fun formEncode(params: Map<String, Any?>): String {
        val builder = StringBuilder()
        for ((key, value) in params) {
            if (value == null) continue
            if (builder.isNotEmpty()) builder.append('&')
            builder.append(URLEncoder.encode(key, "UTF-8")).append('=')
                .append(URLEncoder.encode(value.toString(), "UTF-8"))
        }
        return builder.toString()
    }

    private fun readBody(connection: HttpURLConnection, input: InputStream): String {
        val charset = charsetOf(connection.contentType)
        val out = ByteArrayOutputStream()
        input.use { copy(it, out, null) }
        return String(out.toByteArray(), charset)
    }

    private fun charsetOf(contentType: String?): Charset {
        contentType?.split(';')?.forEach { part ->
            val item = part.trim()
            if (item.startsWith("charset=", ignoreCase = true)) {
                try {
                    return Charset.forName(item.substring(8).trim('"', ' '))
                } catch (e: Exception) {
                    // unknown charset name: fall back to UTF-8
                }
            }
        }
        return Charsets.UTF_8
    }

    private fun copy(input: InputStream, out: java.io.OutputStream, call: Call?) {
        val buffer = ByteArray(8192)
        while (true) {
            if (call != null && call.canceled) throw IOException("Canceled")
            val read = input.read(buffer)
            if (read < 0) break
            out.write(buffer, 0, read)
        }
    }

    /** One request or download, so that cancelAll can stop it. */
    private class Call {
        @Volatile
        var canceled = false
        @Volatile
        var connection: HttpURLConnection? = null

        fun open(url: String): HttpURLConnection {
            if (canceled) throw IOException("Canceled")
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = CONNECT_TIMEOUT
            connection.readTimeout = READ_TIMEOUT
            connection.useCaches = false
            this.connection = connection
            return connection
        }

        fun cancel() {
            canceled = true
            connection?.disconnect()
        }
    }
}
