/*
 * Contract for loading avatar images into an ImageView, addressed either by a user id (optionally
 * with a nickname, a circle flag and a radius) or by a direct image URL, with a placeholder
 * resource id.
 */
package com.evletix.fsc.service.lib.imkit;

import android.widget.ImageView;

import com.evletix.fsc.service.base.TpService;

public interface IImKitImageService extends TpService {
    void setAvatar(String uid, String nick, boolean isCircle, int radius, ImageView imageView, int placeHolderResId);

    void setAvatar(String uid, String nick, ImageView imageView, int placeHolderResId);

    void setAvatar(String uid, boolean isCircle, int radius, ImageView imageView, int placeHolderResId);

    void setAvatar(String imageUrl, ImageView imageView, int placeHolderResId);
}
