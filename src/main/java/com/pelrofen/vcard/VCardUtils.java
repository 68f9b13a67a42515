package com.pelrofen.vcard;

import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * vCard读写用到的转换和字符判断
 */
public final class VCardUtils {

    // 电话类型(同Android通讯录的Phone.TYPE_*)
    private static final int PHONE_CUSTOM = 0;
    private static final int PHONE_HOME = 1;
    private static final int PHONE_MOBILE = 2;
    private static final int PHONE_WORK = 3;
    private static final int PHONE_FAX_WORK = 4;
    private static final int PHONE_FAX_HOME = 5;
    private static final int PHONE_PAGER = 6;
    private static final int PHONE_OTHER = 7;
    /**
     * Codes 8, 14, 16, 18 and 19 have no constant here, so getPhoneTypeString returns null for
     * them.
     */
    private static final int PHONE_CAR = 9;
    private static final int PHONE_COMPANY_MAIN = 10;
    private static final int PHONE_ISDN = 11;
    private static final int PHONE_MAIN = 12;
    private static final int PHONE_OTHER_FAX = 13;
    private static final int PHONE_TELEX = 15;
    private static final int PHONE_WORK_MOBILE = 17;
    private static final int PHONE_MMS = 20;

    /** IM协议(同Android通讯录的Im.PROTOCOL_*)对应的vCard属性名 */
    private static final String[] IM_PROPERTIES = {"X-AIM", "X-MSN", "X-YAHOO", "X-SKYPE-USERNAME", "X-QQ",
            "X-GOOGLE-TALK", "X-ICQ", "X-JABBER"};

    private VCardUtils() {
    }

    /** 电话类型对应的TYPE参数, 没有对应时为null */
    public static String getPhoneTypeString(Integer type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case PHONE_HOME:
                return "HOME";
            case PHONE_MOBILE:
                return "CELL";
            case PHONE_WORK:
                return "WORK";
            case PHONE_FAX_WORK:
                return "WORK;FAX";
            case PHONE_FAX_HOME:
                return "HOME;FAX";
            case PHONE_PAGER:
                return "PAGER";
            case PHONE_OTHER:
                return "VOICE";
            case PHONE_CAR:
                return "CAR";
            // COMPANY_MAIN and MAIN both write PREF. Reading ignores PREF, so a lone PREF reads
            // back as HOME.
            case PHONE_COMPANY_MAIN:
            case PHONE_MAIN:
                return "PREF";
            case PHONE_ISDN:
                return "ISDN";
            case PHONE_OTHER_FAX:
                return "FAX";
            case PHONE_TELEX:
                return "TLX";
            case PHONE_WORK_MOBILE:
                return "WORK;CELL";
            case PHONE_MMS:
                return "MSG";
            default:
                return null;
        }
    }

    /**
     * TYPE参数转电话类型: 返回Integer类型码, 或者(有无法识别的参数时)作为自定义标签的字符串
     */
    public static Object getPhoneTypeFromStrings(Collection<String> types, String number) {
        // {"WORK","FAX"} gives FAX_WORK (4), {"HOME","WORK","FAX"} gives FAX_HOME (5), and
        // {"x-Custom"} gives the String "Custom".
        boolean hasHome = false;
        boolean hasWork = false;
        boolean hasFax = false;
        boolean hasCell = false;
        boolean hasPager = false;
        String label = null;
        int type = -1;
        if (types != null) {
            for (String raw : types) {
                // Matching is case-insensitive, but a label keeps the caller's original case.
                String t = raw.toUpperCase(Locale.US);
                switch (t) {
                    case "HOME":
                        hasHome = true;
                        break;
                    case "WORK":
                        hasWork = true;
                        break;
                    case "FAX":
                        hasFax = true;
                        break;
                    case "CELL":
                        hasCell = true;
                        break;
                    case "PAGER":
                        hasPager = true;
                        break;
                    case "CAR":
                        // CAR, ISDN, MSG and TLX set the type directly and override every
                        // HOME/WORK/FAX/CELL/PAGER flag. Among these four, the last one seen wins.
                        type = PHONE_CAR;
                        break;
                    case "ISDN":
                        type = PHONE_ISDN;
                        break;
                    case "MSG":
                        type = PHONE_MMS;
                        break;
                    case "TLX":
                        type = PHONE_TELEX;
                        break;
                    case "PREF":
                    case "VOICE":
                        break;
                    default:
                        // An unrecognized type becomes the label, with any X- prefix stripped. The
                        // last such type wins, a bare "X-" is kept as is, and empty strings are
                        // skipped.
                        if (t.startsWith("X-") && t.length() > 2) {
                            label = raw.substring(2);
                        } else if (!t.isEmpty()) {
                            label = raw;
                        }
                        break;
                }
            }
        }
        // Flags rank fax, cell, pager, home, work. The label is returned only when no flag is set,
        // and null or empty types yield HOME.
        if (type < 0) {
            if (hasFax) {
                type = hasHome ? PHONE_FAX_HOME : hasWork ? PHONE_FAX_WORK : PHONE_OTHER_FAX;
            } else if (hasCell) {
                type = hasWork ? PHONE_WORK_MOBILE : PHONE_MOBILE;
            } else if (hasPager) {
                type = PHONE_PAGER;
            } else if (hasHome) {
                type = PHONE_HOME;
            } else if (hasWork) {
                type = PHONE_WORK;
            } else if (label != null) {
                return label;
            } else {
                type = PHONE_HOME;
            }
        }
        return type;
    }

    /** 自定义电话标签是否表示手机 */
    public static boolean isMobilePhoneLabel(String label) {
        // MOBILE and CELL ignore case, while _AUTO_CELL and the two escaped literals must match
        // exactly.
        return label != null && ("MOBILE".equalsIgnoreCase(label) || "CELL".equalsIgnoreCase(label)
                || "_AUTO_CELL".equals(label) || "\u624b\u673a".equals(label) || "\u643a\u5e2f".equals(label));
    }

    /** 2.1中合法但通讯录没有对应类型的电话参数 */
    public static boolean isValidInV21ButUnknownToContactsPhoteType(String label) {
        // label must not be null.
        String upper = label.toUpperCase(Locale.US);
        return "MODEM".equals(upper) || "VIDEO".equals(upper) || "BBS".equals(upper);
    }

    /**
     * Japanese name order or DoCoMo selects Japanese formatting. Everything else uses NANP.
     */
    public static int getPhoneNumberFormat(int vcardType) {
        return VCardConfig.isJapaneseDevice(vcardType) ? PhoneNumberUtils.FORMAT_JAPAN : PhoneNumberUtils.FORMAT_NANP;
    }

    /** IM协议对应的属性名, 未知协议为null */
    public static String getPropertyNameForIm(int protocol) {
        // Valid protocols are indexes 0-7 of IM_PROPERTIES. Negative or larger values give null.
        return protocol >= 0 && protocol < IM_PROPERTIES.length ? IM_PROPERTIES[protocol] : null;
    }

    /** IM类型(1 家庭, 2 工作, 3 其他)的TYPE参数 */
    public static String getImTypeString(int type) {
        // 3 (other) and any unknown value produce no TYPE parameter.
        switch (type) {
            case 1:
                return "HOME";
            case 2:
                return "WORK";
            default:
                return null;
        }
    }

    /** X-IS-IM等属性的TYPE参数里的协议名转协议号, 没有时为0 */
    public static int getImProtocolFromStrings(Collection<String> types) {
        // The first type naming a known protocol wins, so "jabber" or "X-JABBER" gives 7. No match
        // returns 0, the same value as X-AIM.
        if (types != null) {
            for (String type : types) {
                String name = type.toUpperCase(Locale.US);
                for (int i = 0; i < IM_PROPERTIES.length; i++) {
                    if (IM_PROPERTIES[i].equals(name) || IM_PROPERTIES[i].equals("X-" + name)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /** 按分号拆分属性值(反斜杠转义的分号不拆) */
    public static List<String> constructListFromValue(String value, int vcardType) {
        // value must not be null. "a\;b;c" gives ["a;b","c"], "" gives [""], and a trailing ';'
        // adds a final empty element.
        List<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only \; \\ \, (and \: in 4.0) are unescaped. Any other backslash, including a
            // trailing one, is kept with the following character.
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(i + 1);
                if (next == ';' || next == '\\' || next == ',' || (VCardConfig.isVersion40(vcardType) && next == ':')) {
                    current.append(next);
                    i++;
                    continue;
                }
                current.append(c);
            } else if (c == ';') {
                list.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        list.add(current.toString());
        return list;
    }

    public static String constructNameFromElements(int nameOrder, String familyName, String middleName,
            String givenName) {
        return constructNameFromElements(nameOrder, familyName, middleName, givenName, null, null);
    }

    /**
     * 由各部分拼出全名: 日式顺序为姓、中间名、名, 其余为名、中间名、姓; 前缀在前, 后缀在后
     */
    public static String constructNameFromElements(int nameOrder, String familyName, String middleName,
            String givenName, String prefix, String suffix) {
        // getNameOrderType masks the argument, so a full vcardType can be passed in.
        String[] ordered = VCardConfig.getNameOrderType(nameOrder) == VCardConfig.NAME_ORDER_JAPANESE
                ? new String[]{prefix, familyName, middleName, givenName, suffix}
                : new String[]{prefix, givenName, middleName, familyName, suffix};
        StringBuilder sb = new StringBuilder();
        for (String part : ordered) {
            // Null and empty parts are skipped, so no doubled or edge spaces appear. Family "Fam"
            // with given "Giv" gives "Giv Fam", or "Fam Giv" in Japanese order.
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * Null arrays, null elements and empty strings count as printable.
     */
    public static boolean containsOnlyPrintableAscii(String... values) {
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (value == null) {
                continue;
            }
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                // CR and LF are allowed here, unlike in containsOnlyNonCrLfPrintableAscii.
                if (!(c >= 0x20 && c <= 0x7E) && c != '\r' && c != '\n') {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean containsOnlyNonCrLfPrintableAscii(String... values) {
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (value == null) {
                continue;
            }
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c < 0x20 || c > 0x7E) {
                    return false;
                }
            }
        }
        return true;
    }

    /** 只含字母、数字和连字符(可作为X-参数名) */
    public static boolean containsOnlyAlphaDigitHyphen(String... values) {
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (value == null) {
                continue;
            }
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                // An empty string passes, so callers needing a non-empty name must check that
                // separately.
                if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-')) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean areAllEmpty(String... values) {
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** 3.0的参数值不能含双引号、控制字符; 含逗号冒号分号时加引号 */
    public static String toStringAsV30ParamValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean needQuote = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Quotes and control characters other than tab are dropped, not escaped.
            if (c == '"' || c < 0x20 && c != '\t') {
                continue;
            }
            if (c == ',' || c == ':' || c == ';') {
                needQuote = true;
            }
            sb.append(c);
        }
        // Trimming happens before quoting, so `a;b" ` becomes `"a;b"` with no spaces inside the
        // quotes.
        String result = sb.toString().trim();
        return needQuote ? "\"" + result + "\"" : result;
    }

    /** 按文件头判断图片类型(GIF、PNG、JPEG), 不认识时为null */
    public static String guessImageType(byte[] input) {
        if (input == null) {
            return null;
        }
        // Each length check guards the header reads, so arrays that are too short fall through to
        // null.
        if (input.length >= 3 && input[0] == 'G' && input[1] == 'I' && input[2] == 'F') {
            return "GIF";
        }
        if (input.length >= 4 && input[0] == (byte) 0x89 && input[1] == 'P' && input[2] == 'N' && input[3] == 'G') {
            return "PNG";
        }
        if (input.length >= 2 && input[0] == (byte) 0xFF && input[1] == (byte) 0xD8) {
            return "JPEG";
        }
        return null;
    }
}
