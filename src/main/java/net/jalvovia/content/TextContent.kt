/*
 * Holds a text body for HTTP content. The text is encoded once at construction, with UTF-8 used
 * when the m_2.V call returns null. That single byte array backs both contentLength and bytes().
 */
package net.jalvovia.content

import com.appodeal.ads.adapters.admobmediation.customevent.b_2
import com.facebook.appevents.m_2
import http.ContentType
import kotlin.text.z_2

public class TextContent(
    public val text: String,
    public override val contentType: ContentType
) : HttpContent() {

    private val bytes: ByteArray = b_2.L(text, m_2.V(contentType) ?: Charsets.UTF_8)

    override val contentLength: Long
        get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes

    public override fun toString(): String = "TextContent[$contentType] \"${z_2.G(30, text)}\""
}
