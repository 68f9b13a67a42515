// Stand-in for the io.rong IM SDK: an ImageView that loads its image (a portrait) through the
// image loader, round or with rounded corners, with a default image meanwhile.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.BitmapDisplayer;
import io.rong.imageloader.core.display.CircleBitmapDisplayer;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;
import io.rong.imageloader.core.display.SimpleBitmapDisplayer;
import io.rong.imkit.R;

public class AsyncImageView extends ImageView {
    private int defaultResId = R.drawable.rc_default_portrait;
    private boolean circle;
    private int cornerRadius;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(null, "RCDefDrawable", 0);
            defaultResId = res != 0 ? res : defaultResId;
            circle = "circle".equals(attrs.getAttributeValue(null, "RCShape"));
        }
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public void setDefaultDrawable() {
        setImageResource(defaultResId);
    }

    public void setAvatar(Uri uri) {
        load(uri == null ? null : uri.toString(), defaultResId, null);
    }

    public void setResource(Uri uri) {
        load(uri == null ? null : uri.toString(), defaultResId, null);
    }

    public void setAvatar(String url, int defaultResId) {
        load(url, defaultResId, null);
    }

    /** A portrait generated from the user's id and name (an "avatar://" URI the downloader draws). */
    public void setAvatar(String userId, String name, int defaultResId) {
        if (TextUtils.isEmpty(userId)) {
            load(null, defaultResId, null);
            return;
        }
        load("avatar://" + userId, defaultResId, new String[]{name, userId});
    }

    private void load(String uri, int defaultRes, Object extra) {
        BitmapDisplayer displayer = circle ? new CircleBitmapDisplayer()
                : cornerRadius > 0 ? new RoundedBitmapDisplayer(cornerRadius) : new SimpleBitmapDisplayer();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .cacheInMemory(true).cacheOnDisk(true).extraForDownloader(extra).displayer(displayer).build();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(getContext());
        }
        ImageLoader.getInstance().displayImage(uri, this, options);
    }
}
