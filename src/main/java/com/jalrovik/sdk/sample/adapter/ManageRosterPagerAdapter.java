/*
 * Lays out the conference member list as pages of a fixed grid for a ViewPager: nine tiles (3 by
 * 3) per page in portrait and eight (4 across, 2 down) in landscape. getCount turns the member
 * total into a page count. instantiateItem builds each page on demand from that page's slice of
 * the list, sizing the margins from the screen so the tiles spread evenly. Both methods read the
 * orientation from the Context on every call, so page size and count follow the orientation active
 * at that moment. Each tile shows name, mic state and avatar, and the local user's mic state comes
 * from the SDK.
 */
package com.jalrovik.sdk.sample.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.sdk.otf.NemoSDK;
import com.evletix.base.util.PublicUtil;
import com.evletix.conference.ui.entity.ConferenceVideoInfo;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.jalrovik.sdk.sample.R;
import com.jalrovik.sdk.sample.utils.AvatarCacheUtil;
import android.text.TextUtils;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * @Description 通过ViewPage来自定义横竖屏成员列表
 */
public class ManageRosterPagerAdapter extends PagerAdapter {

    /**
     * The adapter keeps the caller's reference, so the list's contents at call time decide both
     * the page count and each page's tiles.
     */
    private List<ConferenceVideoInfo> members;
    private Context mContext;
    /**
     * Compared with each member's userId to find the local user's tile.
     */
    private String mLocalUserId;
    private IImKitImageService iImKitImageService;
    private LayoutInflater mInflater;
    /**
     * Grid and tile sizes are in dp and go through PublicUtil.dp2px before use. The landscape grid
     * takes 4 columns from HORIZONTAL_LINE_SIZE and 2 rows from HORIZONTAL_COLUMN_SIZE; both
     * products are 8, so getCount and instantiateItem agree.
     */
    private static final int HORIZONTAL_COLUMN_SIZE = 2;
    private static final int HORIZONTAL_LINE_SIZE = 4;
    private static final int VERTICAL_COLUMN_SIZE = 3;
    private static final int VERTICAL_LINE_SIZE = 3;
    private static final int VERTICAL_ITEM_WIDTH = 80;
    private static final int VERTICAL_ITEM_HEIGHT = 110;
    private static final int HORIZONTAL_ITEM_WIDTH = 60;
    private static final int HORIZONTAL_ITEM_HEIGHT = 90;

    /**
     * Heights in dp of the bars above and below the pager, taken off the screen height before the
     * row margins are worked out.
     */
    private static final int HEAD_LAYOUT_HEIGHT = 47;
    private static final int BOTTOM_LAYOUT_HEIGHT = 56;

    public ManageRosterPagerAdapter(Context context, List<ConferenceVideoInfo> info, String localUserId) {
        this.members = info;
        this.mContext = context;
        this.mLocalUserId = localUserId;
        this.mInflater = LayoutInflater.from(mContext);
        iImKitImageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // getCount returns 0 for a null or empty list, so the pager has no page to request in this
        // case.
        if (members == null || members.size() == 0)
            return null;
        int columnSize = 3;
        int lineSize = 3;
        boolean isVertical = true;
        int itemWidth, itemHeight, pageSize, columnMargin, lineMargin;
        // Vertical root that stacks the rows and centres them vertically; it is the object
        // returned for this page.
        LinearLayout rootContainer = new LinearLayout(mContext);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainer.setLayoutParams(rootParams);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        rootContainer.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout container2 = null;

        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            columnSize = VERTICAL_COLUMN_SIZE;
            lineSize = VERTICAL_LINE_SIZE;
            isVertical = true;
            itemWidth = PublicUtil.dp2px(mContext, VERTICAL_ITEM_WIDTH);
            itemHeight = PublicUtil.dp2px(mContext, VERTICAL_ITEM_HEIGHT);
            pageSize = columnSize * lineSize;
        } else {
            columnSize = HORIZONTAL_LINE_SIZE;
            lineSize = HORIZONTAL_COLUMN_SIZE;
            isVertical = false;
            itemWidth = PublicUtil.dp2px(mContext, HORIZONTAL_ITEM_WIDTH);
            itemHeight = PublicUtil.dp2px(mContext, HORIZONTAL_ITEM_HEIGHT);
            pageSize = columnSize * lineSize;
        }
        // Every tile gets this margin on both sides and the row is centred, so ends and gaps
        // match. For example, a 1080px screen at 3x density gives 240px tiles in portrait: (1080 -
        // 720) / 8 = 45. Each gap between tiles is then 90px, and the leftover 90px puts another
        // 45px at each end.
        columnMargin = (PublicUtil.getScreenWidth(mContext) - itemWidth * columnSize) / ((columnSize + 1) * 2);
        // The same rule applied vertically, on the height left after the head and bottom bars.
        lineMargin = (PublicUtil.getScreenHeight(mContext) - PublicUtil.dp2px(mContext, HEAD_LAYOUT_HEIGHT + BOTTOM_LAYOUT_HEIGHT)
                - itemHeight * lineSize) / ((lineSize + 1) * 2);
        int remainder = members.size();
        // Caps the slice at the list end. With 20 members in portrait, page 2 runs from 18 to
        // min(20, 27) = 20, so it holds one row of two tiles.
        int end = remainder <= ((position + 1) * pageSize) ? remainder : (position + 1) * pageSize;
        for (int i = position * pageSize; i < end; i++) {
            // Each page starts at a multiple of pageSize, which is itself a multiple of
            // columnSize, so a page's first index always opens a row and container2 is set before
            // the first addView below.
            if (i % columnSize == 0) {                //每行开始前添加linearLayout
                container2 = new LinearLayout(mContext);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container2.setLayoutParams(params);
                container2.setOrientation(LinearLayout.HORIZONTAL);
                container2.setGravity(Gravity.CENTER_HORIZONTAL);
                rootContainer.addView(container2);
            }
            ConferenceVideoInfo roster = members.get(i);
            RelativeLayout itemInfo = getItem(columnMargin, lineMargin, isVertical);
            TextView nameView = itemInfo.findViewById(R.id.tv_roster_name);
            nameView.setText(roster.name);
            // Enabled stands for an open mic. The sign icon stays hidden unless the tile is the
            // local user's.
            itemInfo.findViewById(R.id.iv_roster_voice).setEnabled(!roster.isAudioMute);
            itemInfo.findViewById(R.id.iv_roster_sign).setVisibility(View.GONE);
            //自己设置静音状态
            if (mLocalUserId != null && mLocalUserId.equals(roster.userId)) {
                boolean isLocalMuted = NemoSDK.getInstance().isMicMuted();
                itemInfo.findViewById(R.id.iv_roster_voice).setEnabled(!isLocalMuted);
                itemInfo.findViewById(R.id.iv_roster_sign).setVisibility(View.VISIBLE);
            }
            // With no avatar URL, a cached bitmap for the userId is used first; otherwise the
            // service draws one from the userId and name.
            if (TextUtils.isEmpty(roster.avatar)) {
                ImageView imageView = itemInfo.findViewById(R.id.iv_roster_image);
                Bitmap cacheBitmap = AvatarCacheUtil.getBitmap(roster.userId);
                if (cacheBitmap != null) {
                    imageView.setImageBitmap(cacheBitmap);
                } else {
                    iImKitImageService.setAvatar(roster.userId, roster.name, true, 0, imageView, 0);
                    // Stores this ImageView's avatar under the userId so later pages and
                    // MemberAdapter can read it from AvatarCacheUtil.
                    AvatarCacheUtil.saveAvatar(roster.userId, imageView);
                }
            } else {
                // Loads the avatar URL, with ic_default_head as the fallback image.
                iImKitImageService.setAvatar(roster.avatar, true, 0, itemInfo.findViewById(R.id.iv_roster_image), R.mipmap.ic_default_head);
            }
            container2.addView(itemInfo);
        }
        // The page root is both added to the pager and returned as its key, which is why
        // isViewFromObject compares by identity and destroyItem can remove it as a View.
        container.addView(rootContainer);
        return rootContainer;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Rounds the division up. For example, 20 members make 20 / 9 = 2 full pages plus a
        // remainder of 2, so 3 pages in portrait; in landscape 20 / 8 = 2 remainder 4 also gives
        // 3.
        int size = 0;
        int totalItemCount = members == null ? 0 : members.size();
        if (totalItemCount == 0)
            return size;
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            size = totalItemCount / (VERTICAL_COLUMN_SIZE * VERTICAL_LINE_SIZE);
            size = totalItemCount % (VERTICAL_COLUMN_SIZE * VERTICAL_LINE_SIZE) == 0 ? size : size + 1;
        } else {
            size = totalItemCount / (HORIZONTAL_COLUMN_SIZE * HORIZONTAL_LINE_SIZE);
            size = totalItemCount % (HORIZONTAL_COLUMN_SIZE * HORIZONTAL_LINE_SIZE) == 0 ? size : size + 1;
        }
        return size;
    }

    /**
     * Inflates one tile for the orientation and gives it a fixed size and symmetric margins.
     */
    private RelativeLayout getItem(int columnMargin, int lineMargin, boolean isVertical) {
        RelativeLayout info;
        LinearLayout.LayoutParams params;
        if (isVertical) {
            // It is inflated without a parent, so the layout params are set here, as LinearLayout
            // params because the tile goes into a row LinearLayout.
            info = (RelativeLayout) mInflater.inflate(R.layout.item_roster_screen_vertical, null);
            params = new LinearLayout.LayoutParams(PublicUtil.dp2px(mContext, VERTICAL_ITEM_WIDTH), PublicUtil.dp2px(mContext, VERTICAL_ITEM_HEIGHT));
        } else {
            info = (RelativeLayout) mInflater.inflate(R.layout.item_roster_screen_horizontal, null);
            params = new LinearLayout.LayoutParams(PublicUtil.dp2px(mContext, HORIZONTAL_ITEM_WIDTH), PublicUtil.dp2px(mContext, HORIZONTAL_ITEM_HEIGHT));
        }
        params.setMargins(columnMargin, lineMargin, columnMargin, lineMargin);
        info.setLayoutParams(params);
        return info;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
