/*
 * Binds a user's moment timeline into list rows, one Moment.MomentItem per row, through
 * BaseQuickAdapter's convert callback. Each bind first hides every section. It then shows a date
 * column only when the item's day differs from the previous item's, and picks one content section:
 * pictures, a shared link, a shared chat message, or plain text. When isMine is set, the first row
 * becomes a camera tile that opens newPublish, behind a clause dialog when the stored clauseStatus
 * is false, and every other row shows its approval status. Taps on other rows' pictures go to the
 * OnItemClickListener with the data index.
 */
package com.evletix.yxtp.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.DateUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.MomentPublishActivity;
import com.evletix.yxtp.activity.PhotoSelectorActivity;
import com.evletix.yxtp.db.manager.ImageLoadManager;
import com.evletix.yxtp.entity.ImageLoadEntity;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MomentPrivateAdapter extends BaseQuickAdapter<Moment.MomentItem, BaseViewHolder> {


    /**
     * Passed to MomentPublishActivity as the source name for every publish flow started from
     * newPublish.
     */
    private static final String ACTIVITY_NAME = "MomentPrivateActivity";
    /**
     * True for the owner's own timeline: it turns on the camera tile at index 0, the local image
     * lookup and the status label.
     */
    private boolean isMine;
    /**
     * Optional; while it is null, taps on picture rows do nothing.
     */
    private OnItemClickListener itemClickListener;

    public MomentPrivateAdapter(boolean isMine, @Nullable List<Moment.MomentItem> data) {
        super(R.layout.item_moment_private, data);
        this.isMine = isMine;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Moment.MomentItem item) {
        // index is used as the item's position in getData(), since the previous item is read at
        // index - 1, so one row is taken to sit before the data rows; for example adapter position
        // 3 gives index 2.
        int index = helper.getAdapterPosition() - 1;

        View placeHolder = helper.getView(R.id.view_moment_private_place_holder);
        TextView year = (TextView) helper.getView(R.id.tv_moment_private_year);
        TextView day = (TextView) helper.getView(R.id.tv_moment_private_day);
        TextView month = (TextView) helper.getView(R.id.tv_moment_private_month);

        TextView textContent = (TextView) helper.getView(R.id.tv_moment_private_text_content);

        LinearLayout picGroup = (LinearLayout) helper.getView(R.id.ll_moment_private_pic_context);
        ImageView picView = helper.getView(R.id.iv_moment_private_pic);
        TextView picContent = helper.getView(R.id.tv_moment_private_pic_content_text);
        TextView picCount = helper.getView(R.id.tv_moment_private_pic_content_count);

        LinearLayout linkGroup = (LinearLayout) helper.getView(R.id.ll_moment_private_link_context);
        LinearLayout shareGroup = (LinearLayout) helper.getView(R.id.ll_moment_private_share_context);
        TextView status = helper.getView(R.id.tv_moment_private_status);


        // Every section is hidden first because holders are recycled; the branches below re-show
        // only what this item needs.
        placeHolder.setVisibility(View.GONE);
        year.setVisibility(View.GONE);
        day.setVisibility(View.GONE);
        month.setVisibility(View.GONE);

        textContent.setVisibility(View.GONE);

        picGroup.setVisibility(View.GONE);
        linkGroup.setVisibility(View.GONE);
        shareGroup.setVisibility(View.GONE);
        status.setVisibility(View.GONE);

        // Stays true for index 0 and below, so the top data row always shows its date.
        boolean showTime = true;
        // On the owner's timeline the item at index 0 is not drawn: its row becomes a "today"
        // camera tile, and the return skips date, content and status binding.
        if(isMine && index == 0) {
            day.setVisibility(View.VISIBLE);
            day.setText(R.string.mometn_private_time_today);
            picGroup.setVisibility(View.VISIBLE);
            picView.setImageResource(R.mipmap.img_moment_camera);
            picContent.setVisibility(View.GONE);
            picCount.setVisibility(View.GONE);
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clauseStatus defaults to true when unset, so the clause dialog appears only
                    // after false was stored; agreeing stores true and continues to newPublish,
                    // while disagreeing just closes the dialog.
                    if(!SharedPrefsHelper.get("clauseStatus", true)) {
                        new AlertDialog.Builder(mContext)
                                .setTitle(R.string.moment_clause_title).setMessage(R.string.moment_clause_content)
                                .setNegativeButton(R.string.moment_clause_disagree, null)
                                .setPositiveButton(R.string.moment_clause_agree, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SharedPrefsHelper.put("clauseStatus", true);
                                        newPublish();
                                    }
                                }).show();
                    } else {
                        newPublish();
                    }
                }
            });
            return;
        }

        // The camera branch hides these two and sets its own click listener, so a recycled holder
        // needs both restored here.
        picContent.setVisibility(View.VISIBLE);
        picCount.setVisibility(View.VISIBLE);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            }
        });

        if(index > 0) {
            // Compares against the previous data item; if that item is null, the current time is
            // used instead.
            Moment.MomentItem preItem = getData().get(index - 1);
            long day0 = new Date().getTime();
            long day1 = day0;
            if(preItem != null) {
                day1 = preItem.getCreateTime();
            }
            // The date column shows only on the first item of each day: with the previous item on
            // 5 March, an item from 5 March gets no date, while one from 3 March gets "03" and its
            // month.
            showTime = !DateUtil.isSameDay(item.getCreateTime(), day1);

            // A year label marks the first item after a change of year relative to the previous
            // item, so the top row never gets one.
            if(!DateUtil.isSameYear(item.getCreateTime(), day1)) {
                year.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(item.getCreateTime());
                year.setText((calendar.get(Calendar.YEAR) + mContext.getString(R.string.date_year)));
            }
        }

        if(showTime) {
            placeHolder.setVisibility(View.VISIBLE);
            day.setVisibility(View.VISIBLE);
            if (DateUtil.isToday(item.getCreateTime())) {
                day.setText(R.string.mometn_private_time_today);
            } else if (DateUtil.isYesterday(item.getCreateTime())) {
                day.setText(R.string.mometn_private_time_yesterday);
            } else {
                month.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(item.getCreateTime());
                int dayInt = calendar.get(Calendar.DAY_OF_MONTH);
                // Pads single-digit days to two characters, so day 7 shows "07" while day 21 shows
                // "21".
                if(dayInt < 10) {
                    day.setText("0" + dayInt);
                } else {
                    day.setText(dayInt + "");
                }

                month.setText(DateUtil.getMonthString(mContext, calendar));
            }
        }

        // The content sections are exclusive in this order: pictures win over a share link, a
        // share link wins over a chat share, and plain text is the fallback.
        if(item.getPicList() != null && item.getPicList().size() > 0) { // 图片
            picGroup.setVisibility(View.VISIBLE);
            // Only the first picture is shown. For the owner, a locally stored copy found through
            // ImageLoadManager is used if its file still exists; otherwise the URL is loaded.
            if(isMine) {
                String url = item.getPicList().get(0).getUrl();
                ImageLoadEntity imageLoadEntity = ImageLoadManager.getInstance(mContext).getImageLoadEntity(url);
                if(imageLoadEntity != null && new File(imageLoadEntity.getPath()).exists()) {
                    ImageUtil.setImage(picView, new File(imageLoadEntity.getPath()), R.drawable.shape_moment_image_default);
                } else {
                    ImageUtil.setImage(picView, item.getPicList().get(0).getUrl(), R.drawable.shape_moment_image_default);
                }
            } else {
                ImageUtil.setImage(picView, item.getPicList().get(0).getUrl(), R.drawable.shape_moment_image_default);
            }
            picContent.setText(item.getContent());
            // The count string receives the total number of pictures, for example 4 for a list of
            // four pictures, even though only one is displayed.
            picCount.setText(mContext.getString(R.string.mometn_private_pic_count, item.getPicList().size()));
        } else if(!TextUtils.isEmpty(item.getShareLink())) { // 链接分享
            linkGroup.setVisibility(View.VISIBLE);

            TextView linkContentTextView = helper.getView(R.id.tv_moment_private_link_content_text);
            ImageView linkContentImageView = helper.getView(R.id.iv_moment_private_link_content_pic);
            TextView linkContentTitleTextView = helper.getView(R.id.tv_moment_private_link_content_title);

            if(TextUtils.isEmpty(item.getContent())) {
                linkContentTextView.setVisibility(View.GONE);
            } else {
                linkContentTextView.setVisibility(View.VISIBLE);
                linkContentTextView.setText(item.getContent());
            }

            // Without a link heading, a generic link icon is shown and the raw link itself serves
            // as the title.
            if(TextUtils.isEmpty(item.getShareLinkHead())) {
                linkContentImageView.setImageResource(R.mipmap.ic_link);
                linkContentTitleTextView.setText(item.getShareLink());
            } else {
                ImageUtil.setImage(linkContentImageView, item.getShareLinkPicture(), R.mipmap.ic_link);
                linkContentTitleTextView.setText(item.getShareLinkHead());
            }

        } else if(item.getChatExtendDTO() != null) { // 即时消息分享
            shareGroup.setVisibility(View.VISIBLE);

            TextView shareContentTextView = helper.getView(R.id.tv_moment_private_share_content_text);
            if(TextUtils.isEmpty(item.getContent())) {
                shareContentTextView.setVisibility(View.GONE);
            } else {
                shareContentTextView.setVisibility(View.VISIBLE);
                shareContentTextView.setText(item.getContent());
            }

            ImageView shareIconImageView = helper.getView(R.id.iv_moment_share_icon);
            TextView shareTitleTextView = helper.getView(R.id.tv_moment_share_title);
            TextView shareFormTitleTextView = helper.getView(R.id.tv_moment_share_form_title);

            Moment.MomentItemShareParam shareParam = item.getChatExtendDTO();
            String icon = shareParam.getFromIcon();
            String title = shareParam.getTitle();
            String from = shareParam.getFromTitle();

            if(!TextUtils.isEmpty(icon)) {
                ImageUtil.setImage(shareIconImageView, icon, R.mipmap.ic_white_logo);
            }
            shareTitleTextView.setText(title);

            // The source line is hidden when there is no source title; otherwise the title is
            // formatted into the moment_list_share_from string.
            if(TextUtils.isEmpty(from)) {
                shareFormTitleTextView.setVisibility(View.GONE);
            } else {
                from = String.format(mContext.getResources().getString(R.string.moment_list_share_from), from);
                shareFormTitleTextView.setVisibility(View.VISIBLE);
                shareFormTitleTextView.setText(from);
            }

        } else { // 普通文字
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(item.getContent());
            if(TextUtils.isEmpty(item.getContent())) {
                textContent.setText(" ");
            }
        }

        // Status shows only on the owner's timeline. REJECT is red and everything else is blue,
        // with AGREE, APPROVAL and any other value, null included, each mapped to its own text.
        if(isMine) {
            status.setVisibility(View.VISIBLE);
            String statusText = item.getStatus();
            if("REJECT".equals(statusText)) {
                status.setTextColor(mContext.getResources().getColor(R.color.default_red));
                status.setText(R.string.mometn_approval_status_reject);
            } else {
                status.setTextColor(mContext.getResources().getColor(R.color.default_blue));
                if("AGREE".equals(statusText)) {
                    status.setText(R.string.mometn_approval_status_agree);
                } else if("APPROVAL".equals(statusText)) {
                    status.setText(R.string.mometn_approval_status_approval);
                } else {
                    status.setText(R.string.mometn_approval_status_normal);
                }
            }
        }
    }

    /**
     * Opens a three-entry menu for starting a new moment: take photo at position 0, pick from
     * album at 1 and share a link at 2. All three use the default text color, keyed by position.
     */
    private void newPublish() {
        List<String> menus = new ArrayList<>();
        menus.add(mContext.getString(R.string.moment_take_photo));
        menus.add(mContext.getString(R.string.moment_from_album));
        menus.add(mContext.getString(R.string.moment_share_link));
        HashMap<Integer, Integer> colors = new HashMap<>();
        colors.put(0, mContext.getResources().getColor(R.color.default_text_color));
        colors.put(1, mContext.getResources().getColor(R.color.default_text_color));
        colors.put(2, mContext.getResources().getColor(R.color.default_text_color));

        new MenuDialog.Builder(mContext).setMenus(menus).setMenuTextColor(colors).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 2 opens the link publisher with an empty link. Positions 0 and 1 go
                // through PhotoSelectorActivity and, on success, hand the returned paths to
                // MomentPublishActivity.startPic.
                if(which > 1) {
                    MomentPublishActivity.startLink(mContext, ACTIVITY_NAME, "");
                } else {
                    BaseCallback<String[]> callback = new BaseCallback<String[]>() {
                        @Override
                        public void success(String[] data) {
                            ArrayList<String> photos = new ArrayList<>();
                            photos.addAll(Arrays.asList(data));
                            MomentPublishActivity.startPic(mContext, photos, ACTIVITY_NAME);
                        }

                        @Override
                        public void faild(FaildMsg faildMsg) {

                        }
                    };
                    if(which == 1) {
                        // Album selection allows up to 9 pictures.
                        PhotoSelectorActivity.startForSelectFromAlbum(mContext, 9, callback);
                    } else {
                        PhotoSelectorActivity.startForTakePhoto(mContext, null, callback);
                    }
                }
            }
        }).show();
    }

    /**
     * Receives the data index computed in convert, not the adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(int index);
    }
}
