/*
 * Builds a styled SpannableString through chained calls, each of which attaches one span over the
 * whole current text and returns the same builder. Every span goes through setSpan, so all spans
 * cover the same range and stack on one another. The image and drawable methods size the drawable
 * from the given width and height and derive a zero side from the drawable's own proportions. The
 * URL variants download inside common.run and add their span later through common.post, while the
 * call itself returns at once.
 */
package android.common.util;

import android.common.common;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TZSpannable {

    // This field is never null after construction, and the String and no-argument constructors
    // make it at least one character long.
    private SpannableString spanText;

    public TZSpannable() {
        spanText = new SpannableString(" ");
    }

    // An empty or null string becomes a single space, so spans, and image spans in particular,
    // have a character to cover; an image span then draws in place of that space.
    public TZSpannable(String text) {
        if (TextUtils.isEmpty(text)) {
            text = " ";
        }
        spanText = new SpannableString(text);
    }

    // A given SpannableString is kept as the same object rather than copied, so spans added here
    // also appear in the caller's object; null becomes a single space.
    public TZSpannable(SpannableString text) {
        if (text != null) {
            spanText = text;
        }else {
            spanText = new SpannableString(" ");
        }
    }

    /* ---- GET ---- */
    public SpannableString spannableString() {
        // This returns the live object, so spans added later, including those from the URL
        // loaders, show up in what was returned earlier.
        return spanText;
    }

    /* ---- UTIL ---- */
    private void setSpan(Object what) {
        // The range runs from 0 to the length with SPAN_INCLUSIVE_EXCLUSIVE. Chained calls
        // therefore style the same characters; for example, backgroundColor followed by underline
        // gives underlined text on that colour.
        spanText.setSpan(what, 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 背景色
     */
    public TZSpannable backgroundColor(String color) {
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and a set of colour names, and
        // throws IllegalArgumentException for anything else, which reaches the caller before any
        // span is added.
        backgroundColor(Color.parseColor(color));
        return this;
    }

    /**
     * 背景色
     */
    public TZSpannable backgroundColor(int color) {
        setSpan(new BackgroundColorSpan(color));
        return this;
    }

    public interface ClickSpan{
        void onClick(View v);
    }

    /**
     * 点击事件
     */
    public TZSpannable clickable(String color, final ClickSpan clickSpan) {
        // The same parsing rule applies here: an unknown colour string throws before the click
        // span is made.
        clickable(Color.parseColor(color), clickSpan);
        return this;
    }

    /**
     * 点击事件
     */
    public TZSpannable clickable(@ColorInt int color, final ClickSpan clickSpan) {
        clickable(color, false, clickSpan);
        return this;
    }

    /**
     * 点击事件
     */
    public TZSpannable clickable(final int color, final boolean underlineText, final ClickSpan clickSpan) {
        // The span only calls back when the text sits in a view that dispatches link clicks, such
        // as a TextView using LinkMovementMethod. A null ClickSpan still gives styled text that
        // does nothing when tapped.
        setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickSpan != null) {
                    clickSpan.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // This replaces the default link drawing on every draw, so the text takes this
                // colour instead of the link colour, and passing underlineText as false removes
                // the usual link underline.
                ds.setColor(color);
                ds.setUnderlineText(underlineText);
            }
        });
        return this;
    }

    /**
     * 字体颜色
     */
    public TZSpannable ForegroundColor(@ColorInt int color) {
        setSpan(new ForegroundColorSpan(color));
        return this;
    }

    /**
     * 模糊
     */
    public TZSpannable blurMaskFilter(float radius) {
        // Blur.OUTER draws only the blur outside the glyph outlines and nothing inside them, so
        // the text shows as a soft halo; the radius sets the blur extent in pixels.
        setSpan(new MaskFilterSpan(
                new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER)));
        return this;
    }

    /**
     * 浮雕
     */
    public TZSpannable embossMaskFilter(float[] direction, float ambient, float specular, float blurRadius) {
        // The direction holds three values for the light source's x, y and z, and EmbossMaskFilter
        // uses ambient and specular as the lighting strengths.
        setSpan(new MaskFilterSpan(new EmbossMaskFilter(direction, ambient, specular, blurRadius)));
        return this;
    }

    /**
     * 删除线
     */
    public TZSpannable rasterizer() {
        setSpan(new StrikethroughSpan());
        return this;
    }


    /**
     * 下划线
     */
    public TZSpannable underline() {
        setSpan(new UnderlineSpan());
        return this;
    }

    /**
     * dip指定字体大小
     */
    public TZSpannable absoluteSize(int size, boolean dip) {
        // With dip true the size is in density-independent pixels, so 16 on a screen of density
        // 2.0 draws at 32 pixels; with dip false it is raw pixels.
        setSpan(new AbsoluteSizeSpan(size, dip));
        return this;
    }

    /**
     * dynamic drawable
     */
    public TZSpannable dynamicDrawableAlignBaseline(@DrawableRes int res, int width, int height) {
        // The drawable comes from TZResources.getDrawable, and a null result adds nothing because
        // the Drawable overload returns early.
        return dynamicDrawableAlignBaseline(TZResources.getDrawable(res), width, height);
    }

    // Any exception while loading the file is printed and swallowed, which leaves the text without
    // the drawable but keeps the chain going.
    public TZSpannable dynamicDrawableAlignBaseline(String filePath, int width, int height) {
        try {
            Drawable drawable = TZDrawable.getImageDrawable(filePath);
            dynamicDrawableAlignBaseline(drawable, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public TZSpannable dynamicDrawableAlignBaseline(final Drawable drawable, final int width, final int height) {
        if (drawable == null) {
            return this;
        }
        // Unlike image, this fixes no bounds now; getDrawable recomputes them each time the span
        // asks for the drawable, using the width and height captured here.
        setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
            @Override
            public Drawable getDrawable() {
                int w = width;
                int h = height;
                // A zero side is derived from the other. Both zero use the intrinsic size, and one
                // zero keeps the aspect ratio with integer division; for example, height 40 on a
                // 100 by 50 drawable gives a width of 40 * 100 / 50 = 80.
                if (width == 0 && height == 0) {
                    w = drawable.getIntrinsicWidth();
                    h = drawable.getIntrinsicHeight();
                } else if (width == 0) {
                    w = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                } else if (height == 0) {
                    h = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                }
                drawable.setBounds(0, 0, w, h);

                return drawable;
            }
        });
        return this;
    }

    /**
     * dynamic drawable
     */
    public TZSpannable dynamicDrawableAlignExclusive(@DrawableRes int res, int width, int height) {
        return dynamicDrawableAlignExclusive(TZResources.getDrawable(res), width, height);
    }

    public TZSpannable dynamicDrawableAlignExclusive(String filePath, int width, int height) {
        try {
            Drawable drawable = TZDrawable.getImageDrawable(filePath);
            dynamicDrawableAlignExclusive(drawable, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 网络图片
     */
    // Returns at once, before the image loads; the span is added later on the thread used by
    // common.post, so anything that reads the text before then misses it.
    public TZSpannable dynamicDrawableAlignExclusiveUrl(final String url, final int width, final int height) {
        // Each load keeps its own size and drawable, so overlapping loads do not mix them.
        try {
            // Network and decoding errors are printed and leave loaded null, and the finally block
            // closes the stream whether or not decoding worked.
            common.run(new Runnable() {
                @Override
                public void run() {
                    InputStream is = null;
                    Drawable loaded = null;
                    try {
                        URL imageUrl = new URL(url);
                        URLConnection connection = imageUrl.openConnection();
                        is = connection.getInputStream();
                        loaded = BitmapDrawable.createFromStream(is, "bitmap");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    // Runs even when the download failed; the drawable is then null and adds
                    // nothing.
                    final Drawable result = loaded;
                    common.post(new Runnable() {
                        @Override
                        public void run() {
                            // The span for this load is attached here, inside the Runnable given
                            // to common.post, not on the thread that downloaded the image.
                            dynamicDrawableAlignExclusive(result, width, height);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }


    public TZSpannable dynamicDrawableAlignExclusive(final Drawable drawable, final int width, final int height) {
        if (drawable == null) {
            return this;
        }
        // This builds the same baseline-aligned DynamicDrawableSpan, with the same rule for zero
        // sides, as dynamicDrawableAlignBaseline(Drawable, int, int).
        setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
            @Override
            public Drawable getDrawable() {
                int w = width;
                int h = height;
                if (width == 0 && height == 0) {
                    w = drawable.getIntrinsicWidth();
                    h = drawable.getIntrinsicHeight();
                } else if (width == 0) {
                    w = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                } else if (height == 0) {
                    h = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                }
                drawable.setBounds(0, 0, w, h);

                return drawable;
            }
        });
        return this;
    }

    /**
     * 之定宽高
     */
    public TZSpannable image(String filePath, int width, int height) {
        try {
            Drawable drawable = TZDrawable.getImageDrawable(filePath);
            image(drawable, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 网络图片
     */
    public TZSpannable imageUrl(final String url, final int width, final int height) {
        // This returns before the image arrives: the download runs in the Runnable given to
        // common.run, and the span is added through common.post, so text read from spannableString
        // before then has no image.
        try {
            common.run(new Runnable() {
                @Override
                public void run() {
                    InputStream is = null;
                    Drawable loaded = null;
                    try {
                        URL imageUrl = new URL(url);
                        URLConnection connection = imageUrl.openConnection();
                        is = connection.getInputStream();
                        loaded = BitmapDrawable.createFromStream(is, "bitmap");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    final Drawable result = loaded;
                    common.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed load passes null here, which image(Drawable, int, int)
                            // ignores.
                            image(result, width, height);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }


    /**
     * 之定宽高
     */
    public TZSpannable image(@DrawableRes int res, int width, int height) {
        return image(TZResources.getDrawable(res), width, height);
    }

    // Unlike the dynamic variants, this computes the bounds once and fixes them on the drawable
    // object itself, so a drawable that is also used elsewhere has its bounds changed there as
    // well.
    public TZSpannable image(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return this;
        }
        if (width == 0 && height == 0) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        } else if (width == 0) {
            // With width 0 and height 60 on a 120 by 40 drawable, the width becomes 60 * 120 / 40
            // = 180. The division truncates, so 50 * 3 / 7 gives 21.
            width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        } else if (height == 0) {
            height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        drawable.setBounds(0, 0, width, height);
        // ImageSpan draws in place of every covered character, so the whole current text shows as
        // this one image.
        setSpan(new ImageSpan(drawable));
        return this;
    }

    /**
     * 比例字体大小
     */
    public TZSpannable relativeSize(float proportion) {
        // The size is relative to the surrounding text; for example, 1.5 on 14sp text draws at
        // 21sp.
        setSpan(new RelativeSizeSpan(proportion));
        return this;
    }

    /**
     * 缩放字体
     */
    public TZSpannable scaleX(float proportion) {
        // This stretches glyphs horizontally only, so 2.0 doubles their width and keeps their
        // height.
        setSpan(new ScaleXSpan(proportion));
        return this;
    }

    /**
     * 设置字体样式
     */
    public TZSpannable style(int style) {
        // The style is a Typeface constant such as Typeface.BOLD, Typeface.ITALIC or
        // Typeface.BOLD_ITALIC.
        setSpan(new StyleSpan(style));
        return this;
    }

    public TZSpannable style(Parcel src) {
        // StyleSpan reads its style from the parcel's current position, so the parcel must hold a
        // StyleSpan written there.
        setSpan(new StyleSpan(src));
        return this;
    }

    /**
     * 文本下标
     */
    public TZSpannable subscript() {
        setSpan(new SubscriptSpan());
        return this;
    }

    /**
     * 文本上标
     */
    public TZSpannable superscript() {
        setSpan(new SuperscriptSpan());
        return this;
    }

    /**
     * 设置预订义样式
     */
    public TZSpannable textAppearance(Context context, int appearance) {
        // The appearance is a style resource; its text attributes, such as size and colour, are
        // read through the given context when the span is made.
        setSpan(new TextAppearanceSpan(context, appearance));
        return this;
    }

    /**
     * 文本替换
     */
    public TZSpannable replacement() {
        return this;
    }

    /**
     * 设置指定字体
     */
    public TZSpannable typeface() {
        // This always uses the monospace family, whatever font the view has.
        setSpan(new TypefaceSpan("monospace"));
        return this;
    }


    /**
     * 链接到一个URL
     */
    public TZSpannable url(String url) {
        // When clicked in a view that dispatches link clicks, URLSpan opens the URL with an
        // ACTION_VIEW intent.
        setSpan(new URLSpan(url));
        return this;
    }

    /**
     * 字体有关方面的成员
     */
    public TZSpannable metricAffecting() {
        return this;
    }

    /**
     * 删除线
     */
    public TZSpannable strikethrough() {
        return this;
    }

    /**
     * 匹配word
     */
    public TZSpannable suggestion() {
        return this;
    }
}
