package cn.rongcloud.rce.kit.share.utils;

import android.text.TextUtils;

import cn.rongcloud.rce.kit.share.model.Link;

import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 从网页 HTML 取链接预览：优先 Open Graph 的 og:title / og:description / og:image / og:url，
 * 否则用 &lt;title&gt;、meta description 和第一张图片；相对地址按页面地址补全。
 */
public class ParseUtils {

    public static Link getLinkData(URL url, String html) {
        // The base URI lets absUrl resolve relative image and og:url addresses.
        Document document = Jsoup.parse(html, url.toString());
        String title = meta(document, "og:title");
        if (TextUtils.isEmpty(title)) {
            title = document.title();
        }
        String description = meta(document, "og:description");
        if (TextUtils.isEmpty(description)) {
            // A plain attr is used here because a description is text, not an address.
            Element element = document.selectFirst("meta[name=description]");
            description = element == null ? "" : element.attr("content");
        }
        String image = metaUrl(document, "og:image");
        if (TextUtils.isEmpty(image)) {
            Element img = document.selectFirst("img[src]");
            // The first img with a src, in document order, resolved to an absolute address.
            image = img == null ? "" : img.absUrl("src");
        }
        String link = metaUrl(document, "og:url");
        if (TextUtils.isEmpty(link)) {
            link = url.toString();
        }
        return new Link(title, description, image, link);
    }

    private static String meta(Document document, String property) {
        Element element = document.selectFirst("meta[property=" + property + "]");
        return element == null ? "" : element.attr("content");
    }

    private static String metaUrl(Document document, String property) {
        Element element = document.selectFirst("meta[property=" + property + "]");
        // absUrl gives an empty string when the value cannot be made absolute, which triggers the
        // caller's fallback.
        return element == null ? "" : element.absUrl("content");
    }
}
