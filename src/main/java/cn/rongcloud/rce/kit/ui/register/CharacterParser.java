package cn.rongcloud.rce.kit.ui.register;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音：如“张三”得 "zhangsan"，其他字符原样保留
 */
public class CharacterParser {
    /**
     * Created once for the class; the output format is built once in the constructor and reused by
     * every call.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as "v", so "绿" gives "lv" and the output stays plain ASCII
        // letters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 整个字符串的拼音（多音字取第一个读音）
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // Walks UTF-16 chars one by one, so an empty string gives "". A character outside the BMP
        // is appended as its two halves unchanged.
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] pinyins = null;
            try {
                // The library returns null for a char with no pinyin and can throw for a bad
                // format. Both cases fall through to keeping the char as it is.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                pinyins = null;
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
