/*
 * Builds a link preview of title, description and image URL for a web page. transfer fetches the
 * page with Jsoup on a new background thread, using the device WebView's user agent, and posts
 * either a failure message or a three-item array back to the main thread through a Handler.
 * getUrlData first looks in script blocks for msg_title, msg_desc and msg_cdn_url assignments.
 * Only when none of them is found does it fall back to the title tag, the first absolute image or
 * icon link, and the longest text gathered from a div. The user agent is cached in a static field
 * after the first call.
 */
package com.evletix.yxtp.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.R;

import java.util.HashMap;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UrlTransferUtil
{
    private static final String TAG = "UrlParseEngine";

    /**
     * These three names serve both as the script variable names searched for and as the keys of
     * the result map.
     */
    private static final String MSG_TITLE_KEY = "msg_title";

    private static final String MSG_DESC_KEY = "msg_desc";

    private static final String MSG_CDN_URL_KEY = "msg_cdn_url";

    /**
     * Compared against the link's rel upper-cased, so "shortcut icon" and "Icon" both match.
     */
    private static final String SHORTCUT_ICON_KEY = "SHORTCUT ICON";

    private static final String ICON_KEY = "ICON";

    /**
     * Jsoup timeouts are in milliseconds, so this allows 100 seconds.
     */
    private static final int URL_TIME_OUT = 100 * 1000;

    /**
     * Filled on the first transfer call and reused by later calls; the worker thread reads it.
     */
    private static String userAgent;

    /**
     * 转换链接为自定义实体
     *
     * @param url      链接地址
     * @param callback 回调
     */
    public static void transfer(final Context context, final String url, final BaseCallback<String[]> callback)
    {
        // Posting through a Handler on the main looper makes every callback run on the main
        // thread, whichever path ends the work.
        final Handler handler = new Handler(context.getMainLooper());
        if (userAgent == null)
        {
            //获取userAgent
            WebView webView = new WebView(context.getApplicationContext());
            // A WebView is built on the calling thread only to read its user agent string, before
            // the worker thread starts.
            userAgent = webView.getSettings().getUserAgentString();
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Document document = null;
                try
                {
                    // Any exception from the fetch, such as a timeout, a network error or a failed
                    // TLS check, ends in the catch below as a failure with code 500.
                    document = Jsoup.connect(url).timeout(URL_TIME_OUT).userAgent(userAgent)
                            .validateTLSCertificates(true).get();
                } catch (Exception e)
                {
                    LogUtil.exception(e);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.faild(new BaseCallback.FaildMsg(500, context.getResources()
                                    .getString(R.string.moment_publish_link_transfer_faild)));
                        }
                    });
                    // Returning here keeps each path to exactly one callback.
                    return;
                }

                // getUrlData returns null only for a null document, which is handled the same way
                // as a failed fetch.
                final HashMap<String, String> map = getUrlData(document);
                if (map == null)
                {
                    LogUtil.d(TAG, url + "url data is null");
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.faild(new BaseCallback.FaildMsg(500, context.getResources()
                                    .getString(R.string.moment_publish_link_transfer_faild)));
                        }
                    });
                    return;
                }
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The order is fixed: 0 title, 1 description, 2 image URL. An entry is
                        // null when the script path found only some keys; for example, finding
                        // only msg_title leaves data[1] and data[2] null.
                        String[] data = new String[3];
                        data[0] = map.get(MSG_TITLE_KEY);
                        data[1] = map.get(MSG_DESC_KEY);
                        data[2] = map.get(MSG_CDN_URL_KEY);
                        callback.success(data);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null only for a null document. Otherwise it returns the script-derived map, or the
     * tag-derived fallback when no script key was found.
     */
    private static HashMap<String, String> getUrlData(Document doc)
    {
        if (doc == null)
        {
            return null;
        }
        //优先尝试用微信方获取链接
        HashMap<String, String> map = getWechatUrlData(doc);

        // Even one script key is enough to skip every fallback, so missing keys are not filled
        // from the page tags.
        if (map != null && map.size() != 0)
        {
            return map;
        }

        // Here the map is the empty HashMap from getWechatUrlData, reused for the fallback values.
        map.put(MSG_TITLE_KEY, getTitle(doc));
        map.put(MSG_CDN_URL_KEY, getImageUrl(doc));
        map.put(MSG_DESC_KEY, getContent(doc));

        return map;
    }

    private static String getImageUrl(Document doc)
    {

        String imgUrl = null;
        Elements imgs = doc.body().getElementsByTag("img");
        if (imgs.size() > 0)
        {
            for (int i = 0; i < imgs.size(); i++)
            {
                String src = imgs.get(i).attr("src");
                if (!TextUtils.isEmpty(src) && (src.startsWith("http://") || src.startsWith("https://")))
                {
                    imgUrl = src;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(imgUrl))
        {
            Elements links = doc.getElementsByTag("link");
            for (int i = 0; i < links.size(); i++)
            {
                String rel = links.get(i).attr("rel");
                // Only an exact match on the upper-cased rel counts, so a rel such as
                // "apple-touch-icon" is passed over.
                if (TextUtils.equals(rel.toUpperCase(), SHORTCUT_ICON_KEY) || TextUtils.equals(rel.toUpperCase(), ICON_KEY))
                {
                    imgUrl = links.get(i).attr("href");
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(imgUrl))
        {
            return null;
        }

        // 拼接地址以https
        if (!imgUrl.startsWith("http"))
        {
            imgUrl = "https:" + imgUrl;
        }

        return imgUrl;
    }

    private static String getTitle(Document doc)
    {
        // text() joins every title element in the head; an empty result becomes "" rather than
        // null.
        String titile = doc.head().getElementsByTag("title").text();
        if (TextUtils.isEmpty(titile))
        {
            return "";
        }
        return titile;
    }

    /**
     * 由于部分网页没有描述，所以使用div中字数最多的文本代替
     */
    private static String getContent(Document doc)
    {
        // len starts at -1, so the first div is taken even when its text is empty. A later div
        // replaces it only when strictly longer, so ties keep the earlier div. For example, divs
        // with 12 and 40 characters give the 40-character text. A body with no div returns null.
        String str;
        int len = -1;
        String maxStr = null;
        Elements tags = doc.body().getElementsByTag("div");
        for (int i = 0; i < tags.size(); i++)
        {
            str = GetElementContent(tags.get(i));
            if (str.length() > len)
            {
                len = str.length();
                maxStr = str;
            }
        }
        return maxStr;
    }

    /**
     * 获取网页div元素中的文本内容
     */
    private static String GetElementContent(Element element)
    {
        // Walks the tree depth first with an explicit stack instead of recursion. Only p, td and
        // h1 text reaches the buffer, one line each, and text sitting directly in a div or span is
        // not collected. Nested divs are skipped, and their text counts only when getContent
        // passes them in as a root of their own.
        StringBuilder strBuilder = new StringBuilder();
        Stack<Element> stack = new Stack<Element>();
        stack.push(element); // 根元素压栈

        while (!stack.empty())
        {
            Element element2 = stack.pop();
            // 1. 容器元素取出后其内容元素需要继续处理 (子元素压栈)
            // 2. 内容元素直接存入buf
            // 嵌套的div跳过
            if (element2 == element || !element2.tagName().equals("div"))
            {
                // 根据网页特性，可以忽略pictext类的文字说明内容
                if ((element2.tagName().equals("p")) && (element2.getElementsByTag("a").size() == 0))
                {
                    // className() is the whole class attribute, so only a p whose class is exactly
                    // "pictext" is dropped; "pictext wide" is kept.
                    String classname = element2.className();
                    if (classname.length() != 0)
                    {
                        if (!classname.equals("pictext"))
                        {
                            strBuilder.append(element2.text());
                            strBuilder.append("\n");
                        }
                    } else
                    {
                        strBuilder.append(element2.text());
                        strBuilder.append("\n");
                    }
                } else if (element2.tagName().equals("td"))
                {
                    // 根据网页特性，只选取最小子表格
                    if (element2.getElementsByTag("div").size() == 0)
                    {
                        strBuilder.append(element2.text());
                        strBuilder.append("\n");
                    }

                } else if (element2.tagName().equals("h1"))
                {
                    // 只取不含div的h1元素
                    if (element2.getElementsByTag("div").size() == 0)
                    {
                        strBuilder.append(element2.text());
                        strBuilder.append("\n");
                    }
                } else
                {
                    // 子元素压栈
                    Elements children = element2.children();
                    // Children are pushed last to first, so they pop in document order: for A, B,
                    // C, the stack gets C, B, A and A is handled first.
                    for (int i = children.size() - 1; i >= 0; i--)
                    {
                        stack.push(children.get(i));
                    }
                }
            }
        }
        return strBuilder.toString();
    }

    /**
     * Splits each script's data on "var", then removes every space and takes the text before the
     * first "=" as the key. For example, `var msg_title = "Hi there";` gives the key msg_title and
     * the value `"Hithere";`, which the regex reduces to Hithere, so spaces inside values are lost
     * too. A later match for the same key overwrites an earlier one.
     */
    private static HashMap<String, String> getWechatUrlData(Document doc)
    {
        HashMap<String, String> dataMap = new HashMap<>();
        Elements metaElements = doc.getElementsByTag("script");
        for (Element element : metaElements)
        {
            String[] dataStrings = element.data().split("var");
            for (String dataString : dataStrings)
            {
                dataString = dataString.replace(" ", "");
                if (dataString.contains("="))
                {
                    String key = dataString.substring(0, dataString.indexOf("="));
                    String value = dataString.substring(dataString.indexOf("=") + 1);
                    if (MSG_TITLE_KEY.equals(key) || MSG_DESC_KEY.equals(key) || MSG_CDN_URL_KEY.equals(key))
                    {
                        Matcher matcher = Pattern.compile("\"([^\"]*)\";").matcher(value);
                        if (matcher.find())
                        {
                            // When the quoted pattern is not found, the raw text after "=" is
                            // stored unchanged.
                            value = matcher.group(0);
                            value = value.replaceAll("\"([^\"]*)\";", "$1");
                        }
                        dataMap.put(key, value);
                    }
                }
            }
        }
        return dataMap;
    }
}
