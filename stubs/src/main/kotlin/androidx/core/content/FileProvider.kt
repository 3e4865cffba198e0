/*
 * Turns files under the cache, external cache and files roots named in the paths xml into content
 * Uris, and opens those files again.
 */
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import org.xmlpull.v1.XmlPullParser

/**
 * Stand-in for androidx.core's FileProvider (Android-only AAR, not served here): content Uris for
 * files under the roots that the provider's FILE_PROVIDER_PATHS xml names (cache and external
 * cache paths), and the provider that opens those files for read and write.
 */
open class FileProvider : ContentProvider() {
    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val root = roots(context!!, uri.authority!!)[uri.pathSegments.first()] ?: throw IllegalArgumentException("No root for $uri")
        val file = File(root, uri.pathSegments.drop(1).joinToString("/"))
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun getType(uri: Uri): String = if (uri.lastPathSegment?.endsWith(".jpg") == true) "image/jpeg" else "application/octet-stream"
    /**
     * Here query gives null and delete keeps the file and returns 0, unlike AndroidX, which
     * reports name and size and deletes the file.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    companion object {
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val path = file.canonicalPath
            val (name, root) = roots(context, authority).entries.first { path.startsWith(it.value.path + File.separator) }
            return Uri.Builder().scheme("content").authority(authority).appendPath(name)
                .appendEncodedPath(path.substring(root.path.length + 1)).build()
        }

        private fun roots(context: Context, authority: String): Map<String, File> {
            val pm = context.packageManager
            val info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA) ?: throw IllegalArgumentException("No provider for $authority")
            val xml = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")
            val out = LinkedHashMap<String, File>()
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                if (xml.eventType != XmlPullParser.START_TAG) continue
                val base = when (xml.name) {
                    "cache-path" -> context.cacheDir
                    "external-cache-path" -> context.externalCacheDir
                    "files-path" -> context.filesDir
                    else -> null
                } ?: continue
                out[xml.getAttributeValue(null, "name")] = File(base, xml.getAttributeValue(null, "path") ?: ".").canonicalFile
            }
            return out
        }
    }
}
