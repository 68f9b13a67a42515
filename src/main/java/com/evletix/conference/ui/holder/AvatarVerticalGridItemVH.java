/*
 * Avatar grid item holder for the vertical roster layout; all view lookup and audio-level
 * behaviour comes from BaseAvatarGridItemVH.
 */
package com.evletix.conference.ui.holder;

import android.view.View;

import com.evletix.conference.R;

public class AvatarVerticalGridItemVH extends BaseAvatarGridItemVH{

    public static final int LAYOUT_RES = R.layout.item_roster_screen_vertical;

    public AvatarVerticalGridItemVH(View itemView) {
        super(itemView);
    }
}
