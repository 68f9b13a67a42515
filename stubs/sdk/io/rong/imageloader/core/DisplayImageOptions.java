// Stand-in for the io.rong IM SDK's image loader: how one image is loaded and shown.
package io.rong.imageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.display.BitmapDisplayer;
import io.rong.imageloader.core.display.SimpleBitmapDisplayer;

public class DisplayImageOptions {
    final int imageResOnLoading;
    final int imageResForEmptyUri;
    final int imageResOnFail;
    final Drawable imageOnLoading;
    final Drawable imageForEmptyUri;
    final Drawable imageOnFail;
    final boolean resetViewBeforeLoading;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final ImageScaleType imageScaleType;
    final Bitmap.Config bitmapConfig;
    final Object extraForDownloader;
    final BitmapDisplayer displayer;

    private DisplayImageOptions(Builder b) {
        imageResOnLoading = b.imageResOnLoading;
        imageResForEmptyUri = b.imageResForEmptyUri;
        imageResOnFail = b.imageResOnFail;
        imageOnLoading = b.imageOnLoading;
        imageForEmptyUri = b.imageForEmptyUri;
        imageOnFail = b.imageOnFail;
        resetViewBeforeLoading = b.resetViewBeforeLoading;
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
        imageScaleType = b.imageScaleType;
        bitmapConfig = b.bitmapConfig;
        extraForDownloader = b.extraForDownloader;
        displayer = b.displayer;
    }

    public static DisplayImageOptions createSimple() {
        return new Builder().build();
    }

    Drawable drawable(Resources res, Drawable drawable, int resId) {
        return drawable != null ? drawable : resId != 0 ? res.getDrawable(resId) : null;
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    public static class Builder {
        private int imageResOnLoading;
        private int imageResForEmptyUri;
        private int imageResOnFail;
        private Drawable imageOnLoading;
        private Drawable imageForEmptyUri;
        private Drawable imageOnFail;
        private boolean resetViewBeforeLoading;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private Object extraForDownloader;
        private BitmapDisplayer displayer = new SimpleBitmapDisplayer();

        public Builder showImageOnLoading(int resId) {
            imageResOnLoading = resId;
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            imageOnLoading = drawable;
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            imageResForEmptyUri = resId;
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            imageForEmptyUri = drawable;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageResOnFail = resId;
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            imageOnFail = drawable;
            return this;
        }

        public Builder resetViewBeforeLoading(boolean reset) {
            resetViewBeforeLoading = reset;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        public Builder imageScaleType(ImageScaleType type) {
            imageScaleType = type;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder considerExifParams(boolean consider) {
            return this;
        }

        public Builder extraForDownloader(Object extra) {
            extraForDownloader = extra;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public Builder cloneFrom(DisplayImageOptions o) {
            imageResOnLoading = o.imageResOnLoading;
            imageResForEmptyUri = o.imageResForEmptyUri;
            imageResOnFail = o.imageResOnFail;
            imageOnLoading = o.imageOnLoading;
            imageForEmptyUri = o.imageForEmptyUri;
            imageOnFail = o.imageOnFail;
            resetViewBeforeLoading = o.resetViewBeforeLoading;
            cacheInMemory = o.cacheInMemory;
            cacheOnDisk = o.cacheOnDisk;
            imageScaleType = o.imageScaleType;
            bitmapConfig = o.bitmapConfig;
            extraForDownloader = o.extraForDownloader;
            displayer = o.displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
