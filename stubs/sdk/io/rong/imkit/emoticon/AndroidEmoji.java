// Stand-in for the io.rong IM SDK: emoji in text. The platform draws Unicode emoji itself, so the
// text is handed back as it is.
package io.rong.imkit.emoticon;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class AndroidEmoji {
    /** The emoji the board offers. */
    static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0D",
            "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21",
            "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F",
            "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF89", "\u2615", "\uD83C\uDF7A"
    };

    /**
     * Hands the text back unchanged, with no spans added; the kit's own version replaces each
     * emoji with an image span drawn from its bundled emoji images.
     */
    public static CharSequence ensure(Spannable text) {
        return text;
    }

    public static SpannableStringBuilder ensure(String text) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    public static boolean isEmoji(String text) {
        for (String e : EMOJI) {
            if (e.equals(text)) {
                return true;
            }
        }
        return false;
    }
}
