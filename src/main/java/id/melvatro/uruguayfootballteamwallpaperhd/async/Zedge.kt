/*
 * Fetches one page of search results over HTTP on a new thread per call and hands a Result to the
 * callback on that same worker thread, not on the main thread. Any answer other than 200, and any
 * thrown exception, becomes a failed Result with an empty image list and a text to show.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.async

import id.melvatro.uruguayfootballteamwallpaperhd.gdprads.AdsManager
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/** Client of the wallpaper search service at AdsManager.URL_SEARCH. */
class Zedge {

    class Result(val isSuccessful: Boolean, val images: List<Image>, val contentText: String)

    /** Asks for one page of the keyword's images off the main thread and calls back on that thread. */
    fun search(keyword: String, page: Int, callback: (Result) -> Unit) {
        thread {
            callback(try {
                // URLEncoder turns spaces into plus signs: the keyword uruguay football with page
                // 2 gives ?q=uruguay+football&page=2.
                val url = AdsManager.URL_SEARCH + "?q=" + URLEncoder.encode(keyword, "UTF-8") + "&page=" + page
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val json = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONArray("images")
                    Result(true, List(json.length()) {
                        val image = json.getJSONObject(it)
                        Image(image.getString("id"), image.getString("title"), image.getString("thumb"), image.getBoolean("licensed"))
                    }, "")
                } else {
                    // This is the error body, such as the server's text for a 404, or else the
                    // HTTP status message.
                    Result(false, emptyList(), connection.errorStream?.bufferedReader()?.readText() ?: connection.responseMessage)
                }
            } catch (e: Exception) {
                Result(false, emptyList(), e.toString())
            })
        }
    }

    companion object {
        val wallpaperInstance = Zedge()
    }
}
