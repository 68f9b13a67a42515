/*
 * Avatar grid item holder for the horizontal roster layout; all view lookup and audio-level
 * behaviour comes from BaseAvatarGridItemVH.
 */
package com.evletix.conference.ui.holder;

import android.view.View;

import com.evletix.conference.R;

public class AvatarHorizonGridItemVH extends BaseAvatarGridItemVH{

    public static final int LAYOUT_RES = R.layout.item_roster_screen_horizontal;

    public AvatarHorizonGridItemVH(View itemView) {
        super(itemView);
    }
}
