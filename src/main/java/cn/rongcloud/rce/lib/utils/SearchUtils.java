package cn.rongcloud.rce.lib.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Pinyin keys for searching names, and where a keyword matches a name.
 * <p>
 * The full key holds, for every character position, "$" and the pinyin of the name from that
 * position on; readings of polyphones give more variants. Variants are joined by "|". So
 * "张三" gives "$zhangsan|$san", which a LIKE '%$zhangs%' or '%$san%' finds.
 * The initial key holds the first letters, one variant per polyphone reading: "张三" gives "zs".
 * Other characters stand for themselves, in lower case.
 */
public class SearchUtils {
    private static final String FULL_MARK = "$";
    private static final String VARIANT_SPLIT = "|";
    /**
     * Caps the variants built per combine() call so names full of polyphones stay small. Readings
     * past the cap are dropped, so some spellings of such names are not searchable.
     */
    private static final int MAX_VARIANTS = 8;
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // The letter ü is written as "v", so keywords typed on a plain keyboard match.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String fullSearchableString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        List<List<String>> readings = readingsOf(text);
        Set<String> keys = new LinkedHashSet<>();
        // There is one pass per start position. The set drops duplicates across suffixes and keeps
        // them in first-seen order.
        for (int i = 0; i < readings.size(); i++) {
            // Each suffix is capped separately, so the key can hold up to 8 variants per character
            // position.
            for (String variant : combine(readings.subList(i, readings.size()), false)) {
                keys.add(FULL_MARK + variant);
            }
        }
        return TextUtils.join(VARIANT_SPLIT, keys);
    }

    public static String initialSearchableString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return TextUtils.join(VARIANT_SPLIT, combine(readingsOf(text), true));
    }

    /**
     * First range of characters of text that keyword matches, as plain text (ignoring case) or
     * through the pinyin or initials of the characters; null when it does not match.
     */
    public static Range rangeOfKeyword(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        String lowerKeyword = keyword.toLowerCase();
        // Plain text is tried first. The range counts characters of text, end inclusive. For
        // example, "Tom Lee" with "lee" gives 4..6.
        int index = text.toLowerCase().indexOf(lowerKeyword);
        if (index >= 0) {
            return new Range(index, index + keyword.length() - 1);
        }
        // There is one readings list per character, so positions line up with the indices of text.
        List<List<String>> readings = readingsOf(text);
        for (int start = 0; start < readings.size(); start++) {
            int end = matchFrom(readings, start, lowerKeyword);
            if (end >= 0) {
                return new Range(start, end);
            }
        }
        return null;
    }

    /**
     * Index of the last character that the rest of the keyword ends on, matching from position i,
     * or -1.
     */
    private static int matchFrom(List<List<String>> readings, int i, String rest) {
        if (i >= readings.size()) {
            return -1;
        }
        for (String reading : readings.get(i)) {
            // The keyword ends inside this reading, or it is one letter equal to the reading's
            // initial. For example, "zha" against "zhang" ends at this character.
            if (reading.startsWith(rest) || rest.length() == 1 && reading.charAt(0) == rest.charAt(0)) {
                return i;
            }
            // The keyword covers this whole reading and continues on the next character. For
            // example, "zhangs" uses "zhang" here and "s" on the next character. rest is never
            // empty here, because an exact match already returned above.
            if (rest.startsWith(reading)) {
                int end = matchFrom(readings, i + 1, rest.substring(reading.length()));
                if (end >= 0) {
                    return end;
                }
            }
            // Only the initial is used here, and the rest goes on to the next character, as "zs"
            // does for 张三. This needs readings of two or more letters, since the branch above
            // already handles one-letter readings.
            if (reading.length() > 1 && rest.charAt(0) == reading.charAt(0)) {
                int end = matchFrom(readings, i + 1, rest.substring(1));
                if (end >= 0) {
                    return end;
                }
            }
        }
        return -1;
    }

    private static List<List<String>> readingsOf(String text) {
        List<List<String>> readings = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            Set<String> set = new LinkedHashSet<>();
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (pinyins != null) {
                    for (String pinyin : pinyins) {
                        set.add(pinyin);
                    }
                }
            } catch (Exception e) {
                // A lookup that fails counts as no pinyin, so the character stands for itself
                // below.
                set.clear();
            }
            if (set.isEmpty()) {
                // Digits, Latin letters and other characters keep a single lower-case reading, so
                // they remain searchable.
                set.add(String.valueOf(Character.toLowerCase(c)));
            }
            readings.add(new ArrayList<>(set));
        }
        return readings;
    }

    private static List<String> combine(List<List<String>> readings, boolean initialsOnly) {
        List<String> variants = new ArrayList<>();
        // Starting from one empty prefix turns the first character's readings into the first
        // variants.
        variants.add("");
        for (List<String> charReadings : readings) {
            Set<String> next = new LinkedHashSet<>();
            for (String prefix : variants) {
                for (String reading : charReadings) {
                    // Once 8 variants are held, later combinations are skipped and the earliest
                    // readings win. For example, three characters with 3 readings each would give
                    // 27 variants, but only 8 are kept.
                    if (next.size() < MAX_VARIANTS) {
                        // Initials use the first letter of each reading. Readings that share an
                        // initial collapse into one variant in the set.
                        next.add(prefix + (initialsOnly ? reading.substring(0, 1) : reading));
                    }
                }
            }
            variants = new ArrayList<>(next);
        }
        return variants;
    }

    /**
     * Matched characters, from start to end inclusive.
     */
    public static class Range {
        private int start;
        private int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
