/*
 * Builds and cleans HTML for showing and quoting emails. Content is wrapped between
 * EMAIL_HTML_BEGIN and EMAIL_HTML_END, which place it in an email-contents div styled to fit
 * images and tables to a narrow screen. GET_CONTENT_HEIGHT_JS then measures that div. Other
 * helpers check addresses, strip whitespace or head tags, rewrite remote image sources to a proxy
 * URL and build the quoted-original header block. All methods are static and hold no state.
 */
package com.evletix.yxtp.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailUtil {
    /**
     * Opens the page and the email-contents div that GET_CONTENT_HEIGHT_JS finds by class name.
     * The CSS limits images and tables to 100% width and shrinks table text to 6px so wide mails
     * fit. It must be followed by EMAIL_HTML_END, which closes the div, body and html.
     */
    public static final String EMAIL_HTML_BEGIN = "<html>"
            + "<head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0,"
            + "maximum-scale=2.0, user-scalable=yes\">"
            + "<style type=\"text/css\">"
            + ".email-contents { word-wrap: break-word;word-break: break-all;}"

            + ".email-contents img {"
            + "display: block;"
            + " max-width: 100%;  "
            + "height: auto;"
            + "margin-bottom: .75rem;"
            + "border-radius: .4rem;"
            + "}"

            + ".email-contents pre {"
            + "white-space: pre-wrap;"
            + "}"

            + ".email-contents blockquote { "
            + "margin: 0 !important;"
            + "}"

            + ".email-contents blockquote p,"
            + ".email-contents blockquote span {"
            + "text-indent: 0 !important;"
            + "}"

            + ".email-contents blockquote span {"
            + "white-space: pre-wrap !important;"
            + "}"

            + ".email-contents .div_con {"
            + "max-width: 100%;"
            + "}"

            + ".email-contents table {"
            + "width: 100% !important;"
            + "min-width: auto !important;"
            + "}"

            + ".email-contents table th,"
            + ".email-contents table tr,"
            + ".email-contents table td {"
            + "font-size: 6px !important;"
            + "line-height: 10px;"
            + "white-space: normal !important;"
            + "}"

            + ".email-contents table td * {"
            + "font-size: 6px !important;"
            + "}"
            + "</style>"
            + "</head>"
            + "<body>"
            + "<div class=\"email-contents\">";

    public static final String EMAIL_HTML_END = "</div>"
            + "</body>"
            + "</html>";

    public static final String GET_CONTENT_HEIGHT_METHOD = "GET_CONTENT_HEIGHT";
    /**
     * Calls confirm with GET_CONTENT_HEIGHT joined to the div's offsetHeight, so a height of 480
     * gives the message GET_CONTENT_HEIGHT480. A confirm handler can spot the prefix and read the
     * number after it. It reads the first element with the email-contents class.
     */
    public static final String GET_CONTENT_HEIGHT_JS = "javascript:confirm(\'" + GET_CONTENT_HEIGHT_METHOD + "\' + document.getElementsByClassName(\'email-contents\')[0].offsetHeight" + ")";

    /**
     * Wraps text in a padded pre block with id editContent, so line breaks and spaces stay as
     * typed. Content is inserted as given, without escaping.
     */
    public static String buildBody(String content) {
        StringBuffer sb = new StringBuffer();
        sb.append("<div style=\"padding: 0 0 0 10px\"><pre id=\"editContent\" style=\"font-size: 15px;line-height: 27px;\">");
        sb.append(content);
        sb.append("</pre></div>");
        return sb.toString();
    }

    /**
     * Puts content inside the styled div, so the CSS and the height script apply to it.
     */
    public static String buildHtml(String content) {
        StringBuffer sb = new StringBuffer();
        sb.append(EMAIL_HTML_BEGIN);
        sb.append(content);
        sb.append(EMAIL_HTML_END);

        return sb.toString();
    }

    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * The pattern's \s* also matches empty runs, which are replaced with nothing, so the net
     * effect is removing every whitespace character: "a b\n c" becomes "abc". Null gives an empty
     * string.
     */
    public static String replaceSpace(String str) {
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
        return "";
    }

    /**
     * Removes every meta and link tag and every style element with its contents, ignoring case.
     * The lazy quantifiers end each match at the first closing > or </style>, so text between two
     * tags survives.
     */
    public static String replaceTag(String html){
        Pattern linkPattern = Pattern.compile("<meta.*?>",Pattern.CASE_INSENSITIVE);
        Matcher linkMatcher = linkPattern.matcher(html);
        html = linkMatcher.replaceAll("");

        linkPattern = Pattern.compile("<link.*?>",Pattern.CASE_INSENSITIVE);
        linkMatcher = linkPattern.matcher(html);
        html = linkMatcher.replaceAll("");

        linkPattern = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>",Pattern.CASE_INSENSITIVE);
        linkMatcher = linkPattern.matcher(html);
        html = linkMatcher.replaceAll("");

        return html;
    }

    public static final String EMAIL_CONTACT_INTERVAL = "、";

    public static String getEmailHeader(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }

        int pos = email.indexOf("@");
        if (pos == -1) {
            return email;
        } else {
            email = email.substring(0, pos);
            return email;
        }
    }

    // Routes remote image sources through the server's picture proxy
    public static String replaceImgSrc(String html) {
        // Group 2 captures the src value between double quotes; single-quoted or unquoted sources
        // are not matched.
        Pattern pattern = Pattern.compile("<img\\s*([^>]*)\\s*src=\"(.*?)\"\\s*([^>]*)>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            String url = matcher.group(2);
            // Only sources starting with http are rewritten; relative or data sources stay as they
            // are.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                // The URL is Base64-encoded so it fits in a path, and each / in the encoding
                // becomes +++++ so it does not split into extra path segments.
                String str = new String(Base64.encode(url.getBytes(), Base64.DEFAULT)).replace("/", "+++++");
                // String.replace swaps every occurrence of this URL anywhere in the html, not only
                // inside this tag.
                html = html.replace(url, PubConstant.Server.baseUrl + "/xweb/api/v1/proxy/picProxy/" + str);
            }
        }
        return html;
    }

    /**
     * Escapes HTML special characters so header values show as text; null stays null.
     */
    private static String encodeText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Read queries on local email tables. The info query takes three bound values in order: the
     * minimum date, then the offset and row count for limit, with the newest rows first.
     */
    public static final String SYNC_NEW_EMAIL_STATUS_FROM_LIGHT_APP_SQL = "SELECT * FROM NEW_EMAIL_STATES_V1 ";
    public static final String SYNC_HIS_EMAIL_STATES_FROM_LIGHT_APP_SQL = "SELECT * FROM HIS_EMAIL_STATES_V1 ";
    public static final String SYNC_EMAIL_INFOS_FROM_LIGHT_APP_SQL = "SELECT * FROM EMAIL_INFO_V1 WHERE date >= ? ORDER BY date DESC limit ?,? ";

    /**
     * Builds the grey block shown above a quoted original mail. It has rows for sender, date,
     * recipients, copy and subject, each a bold fixed-width label from string resources next to an
     * escaped value in a flex span. The subject span also breaks long words so they wrap.
     */
    public static String buildOriginalHead(
            Context context,
            String from,
            String date,
            String to,
            String copyTo,
            String title) {
        StringBuffer sb = new StringBuffer();
        sb.append("<div style=\"background-color: rgb(239, 239, 239); overflow: hidden; padding: 11px 12px;\">")
                .append("<div class=\"pri-email-from\" style=\"display: -webkit-flex; line-height: 24px;\">")
                .append("<label style=\"color: rgb(51, 51, 51); font-size: 15px; flex: 0 0 auto; width: 70px; display: inline-block; font-weight: bold;\">")
                .append(context.getResources().getString(R.string.email_sent_from))
                .append("</label>")
                .append("<span style=\"font-size: 15px; color: rgb(0, 108, 206); flex: 5 1 0%;\">")
                .append(encodeText(from))
                .append("</span>")
                .append("</div>")
                .append("<div class=\"pri-email-date tp-flex\" style=\"display: -webkit-flex; line-height: 24px;\">")
                .append("<label style=\"color: rgb(51, 51, 51); font-size: 15px; flex: 0 0 auto; width: 78px; display: inline-block; font-weight: bold;\">")
                .append(context.getResources().getString(R.string.email_sent_date))
                .append("</label>")
                .append("<span style=\"font-size: 15px; color: rgb(21, 21, 21); flex: 5 1 0%;\">")
                .append(encodeText(date))
                .append("</span>")
                .append("</div>")
        .append("<div style=\"display: -webkit-flex; line-height: 24px;\">")
        .append("<label style=\"color: rgb(51, 51, 51); font-size: 15px; flex: 0 0 auto; width: 70px; display: inline-block; font-weight: bold;\">")
        .append(context.getResources().getString(R.string.email_sent_to))
        .append("</label>")
        .append("<span style=\"font-size: 15px; color: rgb(0, 108, 206); flex: 5 1 0%;\">")
        .append(encodeText(to))
        .append("</span>")
        .append("</div>")
        .append("<div style=\"display: -webkit-flex; line-height: 24px;\">")
        .append("<label style=\"color: rgb(51, 51, 51); font-size: 15px; flex: 0 0 auto; width: 70px; display: inline-block; font-weight: bold;\">")
        .append(context.getResources().getString(R.string.email_copy_to))
        .append("</label>")
        .append("<span style=\"font-size: 15px; color: rgb(0, 108, 206); flex: 5 1 0%;\">")
        .append(encodeText(copyTo))
        .append("</span>")
        .append("</div>")
        .append("<div class=\"pri-email-datetp-flex\" style=\"display: -webkit-flex; line-height: 24px;\">")
        .append("<label style=\"color: rgb(51, 51, 51); font-size: 15px; flex: 0 0 auto; width: 55px; display: inline-block; font-weight: bold;\">")
        .append(context.getResources().getString(R.string.email_sent_title))
        .append("</label>")
        .append("<span style=\"font-size: 15px; color: rgb(21, 21, 21); flex: 5 1 0%; word-break: break-all; word-wrap: break-word;\">")
        .append(encodeText(title))
        .append("</span>")
        .append("</div>")
        .append("</div>");
        return sb.toString();
    }
}
