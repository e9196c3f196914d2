/*
 * Fetches a web page on a coroutine dispatcher and builds a link preview from its Open Graph meta
 * tags. Twitter tags fill any field that Open Graph left unset. fetchUrlInfo first gives the input
 * a scheme if it has none. It then collects the tags into one table, applies defaults and returns
 * a UrlInfo. On an IOException it returns a UrlInfo built only from the original input. checkIsUrl
 * is a separate test that callers can run before fetching.
 */
package com.seltafen.fitness.modules.chat.legacy.utils

import android.os.Build
import android.util.Patterns
import android.webkit.URLUtil

import com.seltafen.fitness.modules.chat.legacy.local.UrlInfo

import java.io.IOException
import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup
import org.jsoup.select.Elements

object WebUtils {

    const val TIMEOUT_MILLIS = 10000

    /**
     * True if either check accepts the string, so an input without a scheme can still pass through
     * the web URL pattern.
     */
    fun checkIsUrl(url: String): Boolean {
        return URLUtil.isValidUrl(url) || Patterns.WEB_URL.matcher(url).matches()
    }

    suspend fun fetchUrlInfo(url: String): UrlInfo {
        return withContext(Dispatchers.Default) {
            var newUrl = url
            // Only a string starting with an http or https scheme is treated as already having one.
            if (!url.startsWith("http://", ignoreCase = true) &&
                !url.startsWith("https://", ignoreCase = true)
            ) {
                newUrl =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        "https://$url"
                    } else {
                        "http://$url"
                    }
            }
            // Keys are short names such as "image" and "title". A repeated Open Graph property
            // overwrites the value stored earlier.
            val ogTags = Hashtable<String, String?>()
            try {
                val document =
                    Jsoup.connect(newUrl).followRedirects(true).timeout(TIMEOUT_MILLIS).get()

                // Matches meta elements whose property attribute starts with "og:". Only five of
                // these property names are stored; any other is ignored.
                val metaTags: Elements = document.select("meta[property^=og:]")


                for (i in 0 until metaTags.size) {
                    val element = metaTags[i]
                    when (element.attr("property")) {
                        "og:image" -> ogTags["image"] = element.attr("content")
                        "og:title" -> ogTags["title"] = element.attr("content")
                        "og:url" -> ogTags["url"] = element.attr("content")
                        "og:description" -> ogTags["description"] = element.attr("content")
                        "og:site_name" -> ogTags["site_name"] = element.attr("content")
                    }
                }
                // Twitter tags are read from the property attribute too. Each one fills a key only
                // when it is still absent, so Open Graph values take precedence.
                val twitterMetaTags: Elements = document.select("meta[property^=twitter:]")
                for (i in 0 until twitterMetaTags.size) {
                    val element = twitterMetaTags[i]
                    val property = element.attr("property")
                    when (property) {
                        "twitter:image" -> {
                            if (!ogTags.containsKey("image")) ogTags["image"] = element.attr(
                                "content"
                            )
                        }
                        "twitter:description" -> {
                            if (!ogTags.containsKey("description")) ogTags["description"] =
                                element.attr("content")
                        }
                        "twitter:title" -> {
                            if (!ogTags.containsKey("title")) ogTags["title"] =
                                element.attr("content")
                        }
                        "twitter:site" -> {
                            if (!ogTags.containsKey("site_name")) ogTags["site_name"] =
                                element.attr("content")
                        }
                        "twitter:url" -> {
                            if (!ogTags.containsKey("url")) ogTags["url"] = element.attr("content")
                        }
                    }
                }
                // With no site name from either source, the title is used as the site name.
                if (!ogTags.containsKey("site_name") && ogTags["title"] != null) {
                    ogTags["site_name"] = ogTags["title"]
                }
                // If no page URL was found, the URL that was actually requested is used, including
                // any added scheme.
                if (!ogTags.containsKey("url")) {
                    ogTags["url"] = newUrl
                }
                if (ogTags["image"] != null && ogTags["image"]?.startsWith("//") == true) ogTags["image"] =
                    "http:" + ogTags["image"]

                if (ogTags["url"] != null && ogTags["url"]?.startsWith("//") == true) ogTags["url"] =
                    "http:" + ogTags["url"]

                // The first argument is the requested URL, not the "url" tag value.
                return@withContext UrlInfo(
                    newUrl,
                    ogTags["site_name"],
                    ogTags["title"],
                    ogTags["description"],
                    ogTags["image"]
                )

            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Reached only after an IOException, since a successful fetch returns earlier. It uses
            // the original input, without any added scheme.
            return@withContext UrlInfo(url)
        }
    }
}
