package io.rong.imkit.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evletix.fsc.service.lib.imkit.IImKitImageService;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageSize;
import io.rong.imageloader.core.display.CircleBitmapDisplayer;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;
import io.rong.imageloader.core.display.SimpleBitmapDisplayer;
import io.rong.imageloader.core.imageaware.ImageViewAware;

import java.net.URLEncoder;

/*************************************************
 * <p>说明： 头像展示服务实现</p>
 **************************************************/
public class ImKitImageServiceImpl implements IImKitImageService {

    private Context mContext;
    /**
     * Width and height given to ImageSize for every load.
     */
    private static final int AVATAR_SIZE = 80;

    public ImKitImageServiceImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void setAvatar(String staffNo, String url, ImageView avatarImageView, int defaultImageResId) {
        // Defaults: no circle and no corner rounding.
        setAvatar(staffNo, url, false, 0, avatarImageView, defaultImageResId);
    }

    @Override
    public void setAvatar(final String staffNo, final String url, boolean comefromGroup, final int radius, ImageView avatarImageView, int defaultImageResId) {
        ImageViewAware viewAware = new ImageViewAware(avatarImageView);
        ImageSize imageSize = new ImageSize(AVATAR_SIZE, AVATAR_SIZE);
        // The downloader extra is a two-element array with url first, then staffNo.
        DisplayImageOptions options = createDisplayImageOptions(defaultImageResId, true, comefromGroup, radius, new String[]{url, staffNo});
        String adjustedUrl = !TextUtils.isEmpty(url) ? URLEncoder.encode(url) : "";
        ImageLoader.getInstance().displayImage("avatar://" + staffNo + adjustedUrl, viewAware, options, imageSize, null, null);
    }

    @Override
    public void setAvatar(String url, ImageView avatarImageView, int defaultImageResId) {
        setAvatar(url, false, 0, avatarImageView, defaultImageResId);
    }

    @Override
    public void setAvatar(String url, boolean comefromGroup, int radius, ImageView avatarImageView, int defaultImageResId) {
        ImageViewAware viewAware = new ImageViewAware(avatarImageView);
        ImageSize imageSize = new ImageSize(AVATAR_SIZE, AVATAR_SIZE);
        DisplayImageOptions options = createDisplayImageOptions(defaultImageResId, true, comefromGroup, radius, null);
        // There is no downloader extra here, so the loader fetches the url as given.
        ImageLoader.getInstance().displayImage(url, viewAware, options, imageSize, null, null);
    }

    private DisplayImageOptions createDisplayImageOptions(int defaultImageResId, boolean isCache, Object extraObject) {
        return createDisplayImageOptions(defaultImageResId, isCache, false, 0, extraObject);
    }

    private DisplayImageOptions createDisplayImageOptions(int defaultImageResId, boolean isCache, boolean comefromGroup, int radius, Object extraObject) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        Drawable defaultImageResDrawable = null;
        // An id of 0 or below means no placeholder. A missing resource is logged and also leaves
        // the loading, empty-uri and failure images unset.
        if (defaultImageResId > 0) {
            try {
                defaultImageResDrawable = mContext.getResources().getDrawable(defaultImageResId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (defaultImageResDrawable != null) {
            builder.showImageOnLoading(defaultImageResDrawable);
            builder.showImageForEmptyUri(defaultImageResDrawable);
            builder.showImageOnFail(defaultImageResDrawable);
        }
        if (extraObject != null) {
            builder.extraForDownloader(extraObject);
        }
        // A group avatar always becomes a circle whatever the radius; otherwise a positive radius
        // such as 8 rounds the corners, and 0 draws the bitmap unchanged.
        if (comefromGroup) {
            builder.displayer(new CircleBitmapDisplayer());
        } else if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        } else {
            builder.displayer(new SimpleBitmapDisplayer());
        }

        // Avatars are always cached on disk, and memory caching follows isCache, which both
        // setAvatar paths pass as true. RGB_565 stores 2 bytes per pixel with no alpha, and the
        // view keeps its old image while loading.
        return builder.resetViewBeforeLoading(false)
                .cacheInMemory(isCache)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
