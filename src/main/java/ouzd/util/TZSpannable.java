/*
 * Builds a styled SpannableString through chained calls, most of which add one span covering the
 * whole text and return the same builder. Every span goes into the single text field, so later
 * spans stack over earlier ones on the same characters. The Url variants start a download through
 * TaskRunner.run and add their span later through TaskRunner.post, so the object returned by
 * spannableString() can still change after the chain has finished. The image helpers share one
 * sizing rule: a zero width or height is derived from the drawable's own aspect ratio.
 */
package ouzd.util;

import android.common.util.TZDrawable;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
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

import ouzd.TaskRunner;
import ouzd.annotation.ColorInt;
import ouzd.annotation.DrawableRes;

public class TZSpannable {

    /**
     * The one string every call changes in place; it is never replaced after construction.
     */
    private SpannableString text;

    public TZSpannable() {
        text = new SpannableString(" ");
    }

    public TZSpannable(String text) {
        // Null or empty input becomes a single space, so every span added later has at least one
        // character to cover.
        String str = TextUtils.isEmpty(text) ? " " : text;
        this.text = new SpannableString(str);
    }

    public TZSpannable(SpannableString text) {
        // The caller's instance is kept, not copied, so spans added here also show up on the
        // caller's object.
        if (text != null) this.text = text;
        else this.text = new SpannableString(" ");
    }

    /**
     * Returns the live instance, so spans added afterwards, including those from finished
     * downloads, appear on it too.
     */
    public SpannableString spannableString() {
        return this.text;
    }

    private void addSpan(Object what) {
        // Each span spans from 0 to the current length; text typed at the start would take on the
        // span, but text typed at the end would not.
        text.setSpan(what, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置字符串背景色
     */
    public TZSpannable backgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and that
        // exception reaches the caller.
        return backgroundColor(Color.parseColor(color));
    }

    public TZSpannable backgroundColor(@ColorInt int color) {
        addSpan(new BackgroundColorSpan(color));
        return this;
    }

    /**
     * 可点击字符串
     */
    public TZSpannable clickable(String color, final ClickSpan clickSpan) {
        return clickable(Color.parseColor(color), clickSpan);
    }

    public TZSpannable clickable(@ColorInt int color, final ClickSpan clickSpan) {
        return clickable(color, false, clickSpan);
    }

    public TZSpannable clickable(@ColorInt final int color, final boolean isUnderlineText, final ClickSpan clickSpan) {
        // A null clickSpan still adds the span and its colouring; clicks are then ignored.
        addSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickSpan != null) {
                    clickSpan.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look, so the text takes the given colour, with an
                // underline only when isUnderlineText is true.
                ds.setColor(color);
                ds.setUnderlineText(isUnderlineText);
            }
        });
        return this;
    }

    /**
     * 前景色
     */
    public TZSpannable ForegroundColor(@ColorInt int color) {
        addSpan(new ForegroundColorSpan(color));
        return this;
    }

    /**
     * 模糊效果
     */
    public TZSpannable blurMaskFilter(float radius) {
        // OUTER draws the blur only outside the glyph shapes, using the given radius.
        MaskFilter maskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER);
        addSpan(new MaskFilterSpan(maskFilter));
        return this;
    }

    /**
     * 浮雕效果
     */
    public TZSpannable embossMaskFilter(float[] direction, float ambient, float specular, float blurRadius) {
        final MaskFilter maskFilter = new EmbossMaskFilter(direction, ambient, specular, blurRadius);
        addSpan(new MaskFilterSpan(maskFilter));
        return this;
    }

    public TZSpannable metricAffecting() {
        return this;
    }

    /**
     * 添加一条删除线
     */
    public TZSpannable rasterizer() {
        addSpan(new StrikethroughSpan());
        return this;
    }

    /**
     * 添加一条下划线
     */
    public TZSpannable underline() {
        addSpan(new UnderlineSpan());
        return this;
    }

    /**
     * 绝对尺寸
     */
    public TZSpannable absoluteSize(int size, boolean dip) {
        // With dip true the size is read as density-independent pixels, otherwise as raw pixels.
        addSpan(new AbsoluteSizeSpan(size, dip));
        return this;
    }

    public TZSpannable replacement() {
        return this;
    }

    public TZSpannable strikethrough() {
        return this;
    }

    public TZSpannable suggestion() {
        return this;
    }

    /**
     * 图文混排
     */
    public TZSpannable dynamicDrawableAlignBaseline(@DrawableRes int res, final int width, final int height) {
        return dynamicDrawableAlignBaseline(TZResources.getDrawable(res), width, height);
    }

    public TZSpannable dynamicDrawableAlignBaseline(String path, final int width, final int height) {
        try {
            // Any exception from loading is printed and swallowed, leaving the text unchanged; a
            // null drawable is skipped by the overload below.
            dynamicDrawableAlignBaseline(TZDrawable.getImageDrawable(path), width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public TZSpannable dynamicDrawableAlignBaseline(final Drawable drawable, final int width, final int height) {
        if (drawable == null) {
            return this;
        }
        // getDrawable sizes the drawable each time the span asks for it: both sizes zero means
        // intrinsic size, one zero keeps the aspect ratio with integer division, so a 100x50
        // drawable with width 0 and height 20 gets width 100*20/50 = 40.
        DynamicDrawableSpan drawableSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
            @Override
            public Drawable getDrawable() {
                int w = width;
                int h = height;
                if (width == 0 && height == 0) {
                    w = drawable.getIntrinsicWidth();
                    h = drawable.getIntrinsicHeight();
                } else if (width == 0) {
                    w = drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight();
                } else if (height == 0) {
                    h = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
                }
                drawable.setBounds(0, 0, w, h);
                return drawable;
            }
        };
        addSpan(drawableSpan);
        return this;
    }

    public TZSpannable dynamicDrawableAlignExclusive(@DrawableRes int res, final int width, final int height) {
        return dynamicDrawableAlignExclusive(TZResources.getDrawable(res), width, height);
    }

    public TZSpannable dynamicDrawableAlignExclusive(String path, final int width, final int height) {
        try {
            dynamicDrawableAlignExclusive(TZDrawable.getImageDrawable(path), width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns at once, before the image arrives; the span is added later on the posted thread. Each
     * call keeps its own size and image, so overlapping calls on the same instance do not mix them.
     */
    public TZSpannable dynamicDrawableAlignExclusiveUrl(final String url, final int width, final int height) {
        try {
            // The Runnable given to TaskRunner.run only downloads; the span is added by the second
            // Runnable handed to TaskRunner.post.
            TaskRunner.run(new Runnable() {
                @Override
                public void run() {
                    InputStream in = null;
                    Drawable loaded = null;
                    try {
                        in = new URL(url).openConnection().getInputStream();
                        // On failure the drawable stays null, and the null case is skipped later by
                        // dynamicDrawableAlignExclusive.
                        loaded = BitmapDrawable.createFromStream(in, "bitmap");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed whether or not decoding worked, and a failing close
                        // is ignored.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    // loaded is assigned more than once, so it is copied into a final local that
                    // the posted Runnable can capture.
                    final Drawable result = loaded;
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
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
        // Uses the same baseline alignment and the same sizing rule as
        // dynamicDrawableAlignBaseline; with height 0, width 30 and a 100x50 drawable, the height
        // becomes 50*30/100 = 15.
        DynamicDrawableSpan drawableSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
            @Override
            public Drawable getDrawable() {
                int w = width;
                int h = height;
                if (width == 0 && height == 0) {
                    w = drawable.getIntrinsicWidth();
                    h = drawable.getIntrinsicHeight();
                } else if (width == 0) {
                    w = drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight();
                } else if (height == 0) {
                    h = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
                }
                drawable.setBounds(0, 0, w, h);
                return drawable;
            }
        };
        addSpan(drawableSpan);
        return this;
    }

    /**
     * 图片
     */
    public TZSpannable image(String path, int width, int height) {
        try {
            // Any exception is printed and swallowed, including one from a null drawable reaching
            // image(Drawable, ...), so the text stays unchanged.
            image(TZDrawable.getImageDrawable(path), width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns at once, and the image is added once the download finishes and the posted task runs.
     * Each call keeps its own size and image, like dynamicDrawableAlignExclusiveUrl.
     */
    public TZSpannable imageUrl(final String url, final int width, final int height) {
        try {
            TaskRunner.run(new Runnable() {
                @Override
                public void run() {
                    InputStream in = null;
                    Drawable loaded = null;
                    try {
                        in = new URL(url).openConnection().getInputStream();
                        loaded = BitmapDrawable.createFromStream(in, "bitmap");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    final Drawable result = loaded;
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            // image(Drawable, ...) reads the drawable's sizes without a null
                            // check, so a failed download is dropped here instead.
                            if (result != null) image(result, width, height);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public TZSpannable image(@DrawableRes int res, int width, int height) {
        return image(TZResources.getDrawable(res), width, height);
    }

    public TZSpannable image(Drawable drawable, int width, int height) {
        // Same sizing rule as the dynamic spans, but applied once now, so the bounds are fixed
        // before the ImageSpan is built.
        if (width == 0 && height == 0) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        } else if (width == 0) {
            width = drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight();
        } else if (height == 0) {
            height = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
        }
        drawable.setBounds(0, 0, width, height);
        // ImageSpan uses its default alignment, which lines the image up with the bottom of the
        // line.
        ImageSpan span = new ImageSpan(drawable);
        addSpan(span);
        return this;
    }

    /**
     * 相对尺寸，1 代表原始大小
     * relativeSize(0.5) 意味着这个文本有50%左右的尺寸
     */
    public TZSpannable relativeSize(float proportion) {
        addSpan(new RelativeSizeSpan(proportion));
        return this;
    }

    /**
     * 字符串的宽度与x轴周围的字符之间的关系
     */
    public TZSpannable scaleX(float proportion) {
        // Stretches glyphs horizontally only: 2.0 doubles their width and 0.5 halves it, with
        // height unchanged.
        addSpan(new ScaleXSpan(proportion));
        return this;
    }

    /**
     * 样式：粗体，斜体等
     */
    public TZSpannable style(int style) {
        // Takes a Typeface style constant such as Typeface.BOLD or Typeface.ITALIC.
        addSpan(new StyleSpan(style));
        return this;
    }

    public TZSpannable style(Parcel src) {
        // The parcel must hold a style written earlier by StyleSpan.writeToParcel.
        addSpan(new StyleSpan(src));
        return this;
    }

    public TZSpannable subscript() {
        addSpan(new SubscriptSpan());
        return this;
    }

    public TZSpannable superscript() {
        addSpan(new SuperscriptSpan());
        return this;
    }

    public TZSpannable textAppearance(Context context, int appearance) {
        // Reads colour, size and typeface from the given text appearance style resource.
        addSpan(new TextAppearanceSpan(context, appearance));
        return this;
    }

    public TZSpannable typeface() {
        // Always applies the monospace font family; there is no parameter to pick another.
        addSpan(new TypefaceSpan("monospace"));
        return this;
    }

    public TZSpannable url(String url) {
        // When clicked through a link-aware TextView, URLSpan opens the URL with a view intent.
        addSpan(new URLSpan(url));
        return this;
    }

    /**
     * Callback for clickable(); gets the view that was clicked.
     */
    public interface ClickSpan {
        void onClick(View widget);
    }

}
