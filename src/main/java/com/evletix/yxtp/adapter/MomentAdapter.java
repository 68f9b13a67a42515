/*
 * Binds social-feed posts ("moments") into a RecyclerView, one row each, and handles the row's
 * actions: like, comment and reply, delete, report and approve or reject. MomentAdapter wraps each
 * post in an AdapterItem, which keeps per-row UI state: whether the text is expanded and whether
 * the expand toggle is needed. The binding step picks which blocks to show from the post data and
 * the adapter's TYPE mode. Each action calls a MomentEngine method, changes the shared post object
 * or the data list when the call succeeds, and then asks the adapter to rebind. The comment dialog
 * scrolls the outer list through the LinearLayoutManager that is captured when the adapter is
 * attached, so attachment must happen before any row is clicked.
 */
package com.evletix.yxtp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.ImageViewerActivity;
import com.evletix.yxtp.activity.MomentLeaderBoardActivity;
import com.evletix.yxtp.activity.MomentPrivateActivity;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.entity.image.ImgOptionEntity;
import com.evletix.yxtp.event.MomentEvent;
import com.evletix.yxtp.listener.MomentOrgListener;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.widget.JumpPrivateMomentClickableSpan;
import com.evletix.yxtp.widget.MomentCommentDialog;
import com.evletix.yxtp.widget.MomentPopupWindow;
import com.evletix.yxtp.widget.VerticalImageSpan;

import io.rong.imkit.widget.AsyncImageView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Adapter for rows built from the item_moment layout. Some state is shared by all rows: the outer
 * list and its layout manager, one comment dialog and one like icon span.
 */
public class MomentAdapter extends BaseQuickAdapter<MomentAdapter.AdapterItem, BaseViewHolder> {

    /**
     * Display mode, fixed when the adapter is built. list and detail show the delete button for
     * the user's own posts and the likes and comments block. detail also shows the approval status
     * of the user's own post. unapprovaled and approvaled replace these with reject and agree
     * buttons.
     */
    public enum TYPE {
        list,
        detail,
        unapprovaled,
        approvaled
    }
    /**
     * Number of lines shown while a long text is collapsed. calculateShowCheckAllText also uses it
     * as the threshold that decides whether the toggle appears.
     */
    private static final int MAX_TEXT_LINES = 5;          // 最多5行
    /**
     * Heart icon span for the like line. It is created on the first bind that has likes and then
     * reused on every row.
     */
    private VerticalImageSpan spanLike;
    /**
     * Assigned in onAttachedToRecyclerView. It scrolls a row into place after text collapses and
     * while the comment dialog is open, so those handlers need the adapter to be attached first.
     */
    private LinearLayoutManager parentLayoutManager;
    /**
     * Created on the first comment or reply request and reused by every row after that.
     */
    private MomentCommentDialog popComment;
    private RecyclerView recyclerView;
    private TYPE type;

    /**
     * The mode given here controls which buttons and blocks convert shows for the adapter's whole
     * lifetime.
     */
    public MomentAdapter(@Nullable List<AdapterItem> data,TYPE type) {
        super(R.layout.item_moment, data);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AdapterItem item) {
        final Moment.MomentItem momentItem = item.getData();
        // Position at bind time. The click handlers below capture it and use it later for
        // notifyItemChanged and for removing data, so it is only correct until rows shift and the
        // row is rebound.
        final int pos = helper.getAdapterPosition();

        // 获取控件
        final AsyncImageView ivHeader = helper.getView(R.id.iv_moment_user_header);
        final TextView username = helper.getView(R.id.tv_moment_user_name);
        final LinearLayout llTextContent = helper.getView(R.id.ll_moment_text_content);
        final TextView tvTextContent = helper.getView(R.id.tv_moment_text_content);
        final TextView tvTextExpand = helper.getView(R.id.tv_moment_text_content_expand);
        final LinearLayout llPcitContent = helper.getView(R.id.ll_moment_pic_content);
        final LinearLayout llLinkContent = helper.getView(R.id.ll_moment_link_content);
        final LinearLayout llStartContent = helper.getView(R.id.ll_moment_share_content);
        final TextView time = helper.getView(R.id.tv_moment_time);
        final TextView tvDel = helper.getView(R.id.tv_moment_del);
        final TextView tvApprovalReject = helper.getView(R.id.tv_moment_approval_reject);
        final TextView tvApprovalAgree = helper.getView(R.id.tv_moment_approval_agree);
        final TextView tvStatus = helper.getView(R.id.tv_moment_status);
        final ImageView pop = helper.getView(R.id.iv_moment_pop);
        final LinearLayout llExt = helper.getView(R.id.ll_moment_ext);
        final TextView like = helper.getView(R.id.tv_moment_like);
        final View likeCommentSeparator = helper.getView(R.id.separator_moment_like_comment);
        final RecyclerView commentRecycler = helper.getView(R.id.recycler_view_moment_comment);
        final ImageView topIcon  =helper.getView(R.id.tv_top_icon) ;

        // Optional contest link. The code checks the view for null, so a layout without it does
        // not crash. A tap opens the leaderboard with the id and name read at bind time.
        final TextView tvContestLink = helper.getView(R.id.tv_contest_link);
        if (tvContestLink != null) {
            if(momentItem != null && momentItem.getCultureParams() != null){
                tvContestLink.setVisibility(View.VISIBLE);
                final int contestId = momentItem.getCultureParams().getId();
                final String contestName = momentItem.getCultureParams().getName();
                tvContestLink.setText(contestName);
                tvContestLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MomentLeaderBoardActivity.start(mContext,contestId,contestName);
                    }
                });
            }else {
                tvContestLink.setVisibility(View.GONE);
            }
        }

        if (topIcon != null) {
            if (momentItem != null && momentItem.getTopTime() > 0) {
                topIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the header layout keeps the same space whether or
                // not the post is pinned.
                topIcon.setVisibility(View.INVISIBLE);
            }
        }

        // Rows are recycled, so every optional block is hidden first. Each branch below shows only
        // what the current post needs, and nothing from the previous post stays visible.
        llTextContent.setVisibility(View.GONE);
        tvTextExpand.setVisibility(View.GONE);
        llPcitContent.setVisibility(View.GONE);
        llLinkContent.setVisibility(View.GONE);
        llStartContent.setVisibility(View.GONE);
        tvDel.setVisibility(View.GONE);
        tvApprovalReject.setVisibility(View.GONE);
        tvApprovalAgree.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        pop.setVisibility(View.GONE);
        llExt.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        likeCommentSeparator.setVisibility(View.GONE);
        commentRecycler.setVisibility(View.GONE);

        // 跳转个人空间
        View.OnClickListener jumpUserListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MomentPrivateActivity.start(mContext, momentItem.getUserId(), momentItem.getUserCode(), momentItem.getUserName());
            }
        };

        // The avatar opens the author's private space. The name uses MomentOrgListener instead,
        // with the user id and code.
        ImageUtil.setUserHead(ivHeader,momentItem.getUserCode(),momentItem.getUserName());
        ivHeader.setOnClickListener(jumpUserListener);
        username.setText(momentItem.getUserName());
        username.setOnClickListener(new MomentOrgListener(mContext,momentItem.getUserId(),momentItem.getUserCode()));

        // 文字信息
        if(!TextUtils.isEmpty(momentItem.getContent())){
            helper.setVisible(R.id.ll_moment_text_content, true);
            tvTextContent.setText(momentItem.getContent());
            // The text is shown in full with no toggle in detail mode, or when the text is short
            // enough that AdapterItem computed no toggle.
            if(type == TYPE.detail || item.isShowCheckAll == false){
                tvTextContent.setMaxLines(Integer.MAX_VALUE);
            }else{
                tvTextExpand.setVisibility(View.VISIBLE);
                // isExpanded lives on the AdapterItem and not on the view, so the choice survives
                // recycling. Each toggle click flips it and rebinds the row.
                if (item.isExpanded) {
                    tvTextExpand.setText(R.string.moment_text_content_close);
                    tvTextContent.setMaxLines(Integer.MAX_VALUE);
                } else {
                    tvTextExpand.setText(R.string.moment_text_content_open);
                    tvTextContent.setMaxLines(MAX_TEXT_LINES);
                    if(type == TYPE.approvaled || type == TYPE.unapprovaled) {
                        // In the approval modes the ellipsis is removed, so collapsed text is
                        // simply cut off at MAX_TEXT_LINES.
                        tvTextContent.setEllipsize(null);
                    }
                }

                final int position = pos;
                tvTextExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.isExpanded = !item.isExpanded;

                        // On collapse, the toggle's screen y is compared with its top inside its
                        // parent. A smaller screen y means the row has scrolled upward partly out
                        // of view. The list then scrolls back to the row: with a 63dp offset in
                        // list mode, or flush to the top otherwise.
                        int[] xys = new int[2];
                        int textExpandTop = tvTextExpand.getTop();
                        tvTextExpand.getLocationOnScreen(xys);
                        if(!item.isExpanded && xys[1] < textExpandTop){
                            if(type == TYPE.list){
                                parentLayoutManager.scrollToPositionWithOffset(position, PublicUtil.dp2px(mContext, 63));
                            }else{
                                parentLayoutManager.scrollToPositionWithOffset(position, 0);
                            }
                        }
                        notifyItemChanged(position);
                    }
                });
            }
        }

        // 内容信息
        Moment.MomentItemShareParam share = momentItem.getChatExtendDTO();
        if (momentItem.getPicList() != null && momentItem.getPicList().size()>0) {
            llPcitContent.setVisibility(View.VISIBLE);

            final ImageView pic = helper.getView(R.id.iv_moment_pic_content);
            final RecyclerView picRecyclerView = helper.getView(R.id.recycler_view_moment_pic_content);

            // Each picture URL is the server base URL, then "/xweb", then the item's relative
            // path. For example, "/img/a.jpg" becomes baseUrl + "/xweb/img/a.jpg".
            final List<String> imgs = new ArrayList<>();
            for(Moment.ImageItem image : momentItem.getPicList()){
                StringBuilder sb = new StringBuilder();
                sb.append(PubConstant.Server.baseUrl);
                sb.append("/xweb");
                sb.append(image.getUrl());
                imgs.add(sb.toString());
            }

            // One picture goes in a single ImageView with a custom crop. Two or more go in a grid
            // of MomentPicAdapter cells.
            if(imgs.size()==1){
                pic.setVisibility(View.VISIBLE);
                picRecyclerView.setVisibility(View.GONE);
                ImageUtil.setImage(pic,imgs.get(0), R.drawable.shape_moment_image_default,new BitmapTransformation() {

                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

                        // Fits the picture into a box 150dp on the long side and 60dp on the short
                        // side. A landscape 1000x200 image has a ratio of 5, above 2.5, so a
                        // centre strip of 500x200 (ww = 250) is cut and drawn at 150x60dp. A
                        // 600x400 image keeps its full frame at 150dp by 150*400/600 = 100dp.
                        int maxW = PublicUtil.dp2px(mContext,150);
                        int maxH = PublicUtil.dp2px(mContext,60);
                        int w = maxW;
                        int h = maxH;
                        Rect rec = new Rect(0,0,toTransform.getWidth(),toTransform.getHeight());
                        if(toTransform.getWidth() > toTransform.getHeight()){
                            if(toTransform.getWidth() * 1.0f / toTransform.getHeight() > 2.5){
                                h = maxH;

                                int ww = (int)((toTransform.getWidth() - toTransform.getHeight() * 2.5)/2.0);
                                rec = new Rect(ww,0,toTransform.getWidth()-ww,toTransform.getHeight());
                            }else{
                                h = maxW * toTransform.getHeight() / toTransform.getWidth();
                            }
                        }else{
                            if(toTransform.getHeight() * 1.0f / toTransform.getWidth() > 2.5){
                                h = maxH;
                                int hh = (int)((toTransform.getHeight() - toTransform.getWidth() * 2.5)/2.0);
                                rec = new Rect(0,hh,toTransform.getWidth(),toTransform.getHeight()-hh);
                            }else{
                                h = maxW * toTransform.getWidth() / toTransform.getHeight();
                            }
                            int tmp = w;
                            w = h;
                            h = tmp;
                        }

                        // A pooled bitmap of the target size is reused when one is available, and
                        // a new one is allocated otherwise. drawBitmap scales the rec crop into
                        // the whole target.
                        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
                        if (bitmap == null) {
                            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        }

                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        canvas.drawBitmap(toTransform, rec, new Rect(0,0,w,h), paint);

                        return bitmap;
                    }

                    @Override
                    public void updateDiskCacheKey(MessageDigest messageDigest) {
                    }

                });


                // A tap opens the viewer at index 0 with the full URL list. It passes the
                // on-screen position and size so the viewer can animate from the thumbnail.
                pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] xys = new int[2];
                        picRecyclerView.getLocationOnScreen(xys);
                        ImgOptionEntity option = new ImgOptionEntity(xys[0],xys[1],pic.getWidth(),pic.getHeight());
                        ImageViewerActivity.start(mContext,0,(ArrayList<String>) imgs, option,false,pic);
                    }
                });

            }else{
                pic.setVisibility(View.GONE);
                picRecyclerView.setVisibility(View.VISIBLE);

                final MomentPicAdapter picAdapter = new MomentPicAdapter(imgs);
                // Four pictures go in a 2x2 grid. The right padding is (screen width - 130dp) / 3,
                // so the grid keeps roughly the width of two cells of a three-column grid. For
                // example, with 1080px and density 3: (1080 - 390) / 3 = 230px.
                if(imgs.size() == 4){
                    picRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    picRecyclerView.setPadding(0,0,(PhoneUtil.getWidthPixels(mContext) - PublicUtil.dp2px(mContext,130))/3,0);
                }else{
                    picRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    picRecyclerView.setPadding(0,0,0,0);
                }
                picRecyclerView.setAdapter(picAdapter);

                // The grid passes the tapped index to the viewer, plus a square start size taken
                // from the picture adapter's cell size.
                picAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        int[] xys = new int[2];
                        picRecyclerView.getLocationOnScreen(xys);
                        int w = picAdapter.getImageSize();
                        ImgOptionEntity option = new ImgOptionEntity(xys[0],xys[1], w, w);
                        ImageViewerActivity.start(mContext,position,(ArrayList<String>) imgs,option,false,view);
                    }
                });
            }

        }else if(!TextUtils.isEmpty(momentItem.getShareLink())){
            llLinkContent.setVisibility(View.VISIBLE);
            final ImageView img = helper.getView(R.id.iv_moment_link_icon);
            final TextView txt = helper.getView(R.id.tv_moment_link_title);
            // With no link title, a generic link icon and the raw URL are shown. Otherwise the
            // link's picture and title are shown.
            if(TextUtils.isEmpty(momentItem.getShareLinkHead())){
                img.setImageResource(R.mipmap.ic_link);
                txt.setText(momentItem.getShareLink());
            }else{
                ImageUtil.setImage(img,momentItem.getShareLinkPicture(), R.mipmap.ic_link);
                txt.setText(momentItem.getShareLinkHead());
            }

            llLinkContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开WEB
                    WebActivity.startMe(mContext, true, "", momentItem.getShareLink(), PubConstant.AppCode.workmateCircle);
                }
            });

        }else if(share != null){
            llStartContent.setVisibility(View.VISIBLE);
            final ImageView icon = helper.getView(R.id.iv_moment_share_icon);
            final TextView title = helper.getView(R.id.tv_moment_share_title);
            final TextView fromTitle = helper.getView(R.id.tv_moment_share_form_title);

            final String iconUrl = share.getFromIcon();
            final String shareTitle = share.getTitle();
            final String shareFromTitle = share.getFromTitle();
            final String info = share.getInfo();

            if(!TextUtils.isEmpty(iconUrl)) {
                ImageUtil.setImage(icon,iconUrl, R.mipmap.ic_white_logo);
            }

            title.setText(shareTitle);
            // The "from" line is hidden when there is no source title. Otherwise the source title
            // is formatted into the moment_list_share_from string.
            if(TextUtils.isEmpty(shareFromTitle)){
                fromTitle.setVisibility(View.GONE);
            }else{
                String fromStr = String.format(mContext.getResources().getString(R.string.moment_list_share_from), shareFromTitle);
                fromTitle.setVisibility(View.VISIBLE);
                fromTitle.setText(fromStr);
            }

            // A recycled row may still carry the previous post's listener, so it is cleared first.
            // The card stays inert unless info parses and has a lightAppCode.
            llStartContent.setOnClickListener(null);
            if (!TextUtils.isEmpty(info)) {
                try {
                    // optString returns "" for missing keys, so a missing code leaves no listener.
                    // Invalid JSON is caught and only logged, with the same result.
                    JSONObject jsonInfo = new JSONObject(info);
                    final String lightAppCode = jsonInfo.optString("lightAppCode");
                    final String parameter = jsonInfo.optString("params");
                    if (!TextUtils.isEmpty(lightAppCode)) {
                        llStartContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opening the light app needs no handling on success. A failure is
                                // shown as a toast.
                                WorkEngine.openLightAppByCode(mContext, lightAppCode, parameter, new BaseCallback<LayoutRes.LightApp>() {
                                    @Override
                                    public void success(LayoutRes.LightApp bean) {
                                    }

                                    @Override
                                    public void faild(FaildMsg msg) {
                                        ToastUtil.showToast(mContext, msg.getMsg());
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 时间
        time.setText(DateUtil.format(mContext,momentItem.getCreateTime()));

        // 删除按钮
        if((type == TYPE.list || type == TYPE.detail) && LogicEngine.getMyId() == momentItem.getUserId()){
            tvDel.setVisibility(View.VISIBLE);
            final int position = pos;
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(momentItem,position);
                }
            });
        }

        // 审核状态
        final String status = momentItem.getStatus();
        // In detail mode the author sees the approval status. REJECT is shown in red. AGREE,
        // APPROVAL and any other value are shown in blue. The more button appears only for AGREE
        // and for values that are not one of the three, so rejected and pending posts cannot be
        // liked or commented on.
        if(type == TYPE.detail && LogicEngine.getMyId() == momentItem.getUserId()){
            tvStatus.setVisibility(View.VISIBLE);

            if("REJECT".equals(status)){            // 已拒绝
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.default_red));
                tvStatus.setText(R.string.mometn_approval_status_reject);
            }else {
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.default_blue));
                if ("AGREE".equals(status)) {        // 已同意
                    pop.setVisibility(View.VISIBLE);
                    tvStatus.setText(R.string.mometn_approval_status_agree);
                } else if("APPROVAL".equals(status)){       // 未审核
                    tvStatus.setText(R.string.mometn_approval_status_approval);
                }else{                              // 正常
                    pop.setVisibility(View.VISIBLE);
                    tvStatus.setText(R.string.mometn_approval_status_normal);
                }
            }
        }else if(type == TYPE.unapprovaled || type == TYPE.approvaled){         // 审核按钮
            tvApprovalReject.setVisibility(View.VISIBLE);
            tvApprovalAgree.setVisibility(View.VISIBLE);

            final int position = pos;
            View.OnClickListener approvalListener = new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                    // In approvaled mode, a tap on the button that matches the current decision
                    // does nothing. Only a change of decision calls approval. In unapprovaled mode
                    // every tap goes through.
                    if(type == TYPE.approvaled) {
                        if ("REJECT".equals(status) && view == tvApprovalReject) {
                            return;
                        }
                        if ("AGREE".equals(status) && view == tvApprovalAgree) {
                            return;
                        }
                    }

                    approval(momentItem,position,view==tvApprovalAgree);
                }
            };

            tvApprovalReject.setOnClickListener(approvalListener);
            tvApprovalAgree.setOnClickListener(approvalListener);

            // Pending posts show both buttons in one orange. Decided posts highlight the current
            // decision: reject in red for REJECT, otherwise agree in blue, with the other button
            // grey.
            if(type == TYPE.unapprovaled){
                tvApprovalReject.setTextColor(0xfff26e3a);
                tvApprovalAgree.setTextColor(0xfff26e3a);
            }else{
                if("REJECT".equals(status)) {
                    tvApprovalReject.setTextColor(mContext.getResources().getColor(R.color.default_red));
                    tvApprovalAgree.setTextColor(mContext.getResources().getColor(R.color.default_gray_text_color));
                }else{
                    tvApprovalReject.setTextColor(mContext.getResources().getColor(R.color.default_gray_text_color));
                    tvApprovalAgree.setTextColor(mContext.getResources().getColor(R.color.default_blue));
                }
            }
        }else{
            // list mode, and detail mode for another user's post, always show the more button.
            pop.setVisibility(View.VISIBLE);
        }

        // 更多按钮
        final int position = pos;
        pop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                // The first popup entry switches between like and cancel-like based on the post's
                // current like flag.
                String like = mContext.getString(R.string.moment_pop_like);
                if(momentItem.getLike()){
                    like = mContext.getString(R.string.moment_pop_cancel_like);
                }

                List<MomentPopupWindow.PopItem> items = new ArrayList<>();
                items.add(new MomentPopupWindow.PopItem(R.drawable.ic_like_white,like));
                items.add(new MomentPopupWindow.PopItem(R.drawable.ic_chat_white, mContext.getString(R.string.moment_pop_comment)));

                new MomentPopupWindow.Bulder(mContext)
                        .setItems(items)
                        .setOnItemClickListenner(new MomentPopupWindow.OnItemClickListenner(){
                            @Override
                            public void onItemClick(MomentPopupWindow.PopItem item) {

                                // Popup entries are told apart by their icon resource ids.
                                if(R.drawable.ic_like_white == item.getIcon()){
                                    setLike(momentItem,position);
                                }else if(R.drawable.ic_chat_white == item.getIcon()){

                                    if(popComment == null){
                                        popComment = new MomentCommentDialog(mContext);
                                    }

                                    popComment.show(momentItem.getId(), null, new MomentCommentDialog.CommentCallback() {
                                        @Override
                                        public void newComment(Moment.DiscussItem discussItem) {

                                            // New comments are appended to the post's own
                                            // discussion list, which the lines below make non-null
                                            // during every bind, and the row is then rebound to
                                            // show them.
                                            momentItem.getDiscussList().add(discussItem);
                                            notifyItemChanged(position);
                                        }
                                    },new MomentCommentDialog.HeightChangeCallback(){

                                        // One spacer per dialog callback. A full-screen-high
                                        // footer gives the list enough room to scroll the row
                                        // above the dialog even when it is the last item.
                                        View footerHolderView = new View(mContext);

                                        @Override
                                        public void transmit(int off) {

                                            // A non-zero off adds the spacer (only once, because
                                            // it is checked for a parent) and scrolls. Zero
                                            // removes it again.
                                            if(off != 0){
                                                footerHolderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtil.getHeightPixels(mContext)));
                                                if(footerHolderView.getParent() == null) {
                                                    addFooterView(footerHolderView);
                                                }
                                                getFooterLayout().invalidate();

                                                int[] xys = new int[2];
                                                View v = helper.getConvertView();
                                                v.getLocationOnScreen(xys);
                                                // Places the row's bottom edge off pixels above the
                                                // bottom of the screen. For example, with screen
                                                // 1920, row 400 and off 800, the offset is 720, so
                                                // the row ends at 1120. In detail mode the list's
                                                // top inside its parent is subtracted as well.
                                                int offset = PhoneUtil.getHeightPixels(mContext) - v.getHeight() - off;

                                                if(type == TYPE.detail){
                                                    offset -= recyclerView.getTop();
                                                }

                                                // The current adapter position is read here rather
                                                // than the bound pos, because rows may have shifted
                                                // while the dialog was open.
                                                parentLayoutManager.scrollToPositionWithOffset(helper.getAdapterPosition(),offset);
                                            }else{
                                                removeFooterView(footerHolderView);
                                                getFooterLayout().invalidate();
                                            }
                                        }
                                    });

                                }else if(R.drawable.ic_chat_inform == item.getIcon()){
                                    inform(momentItem,position);
                                }
                            }
                        })
                        .show(view);
            }
        });

        // 点赞人和回复人
        List<Moment.LikeItem> likeList = momentItem.getLikeList();
        // Empty lists are stored back on the post, so later code and the click handlers can add to
        // them without null checks.
        if(likeList == null){
            likeList = new ArrayList<>();
            momentItem.setLikeList(likeList);
        }
        List<Moment.DiscussItem> discussList = momentItem.getDiscussList();
        if(discussList == null){
            discussList = new ArrayList<>();
            momentItem.setDiscussList(discussList);
        }
        // The likes and comments block appears only in list or detail mode, and only when there is
        // at least one like or comment. The separator is shown only when both exist.
        if((type == TYPE.list || type == TYPE.detail) && (likeList.size() > 0 || discussList.size() > 0)){
            llExt.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams llExtLayoutParams = (LinearLayout.LayoutParams)llExt.getLayoutParams();
            // 列表模式下左边距50dp，详情模式下无左边距
            if(type == TYPE.list){
                llExtLayoutParams.leftMargin = PublicUtil.dp2px(mContext,50);
            }else{
                llExtLayoutParams.leftMargin = 0;
            }
            llExt.setLayoutParams(llExtLayoutParams);

            if(likeList.size() > 0 && discussList.size() > 0){
                likeCommentSeparator.setVisibility(View.VISIBLE);
            }

            if(likeList.size() > 0){        // 点赞人数不为空
                like.setVisibility(View.VISIBLE);
                // Builds "♡ " followed by the names joined with ", ", then drops the last two
                // characters. For example, A and Bob give "♡ A, Bob". The heart at index 0 is then
                // replaced by the icon span.
                StringBuilder sb = new StringBuilder();
                sb.append("♡ ");
                for(Moment.LikeItem likeItem : likeList){
                    sb.append(likeItem.getUserName()).append(", ");
                }
                String likeStr = sb.toString().substring(0,sb.toString().length()-2);
                SpannableString spanStr = new SpannableString(likeStr);
                if(spanLike == null) {
                    Drawable d = mContext.getResources().getDrawable(R.drawable.ic_like_moment_blue);
                    d.setBounds(0,0, PublicUtil.sp2px(mContext,14), PublicUtil.sp2px(mContext,14));
                    spanLike = new VerticalImageSpan(d);
                }
                spanStr.setSpan(spanLike,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Each name gets a clickable span that opens that user's space. Spans start at 2
                // and move by the name length plus 2. For "♡ A, Bob", A covers 2..3 and Bob covers
                // 5..8.
                int spanStart = "♡ ".length();
                for(Moment.LikeItem likeItem : likeList){
                    JumpMomentItem jumpItem = new JumpMomentItem(likeItem.getUserId(), likeItem.getUserCode(), likeItem.getUserName());
                    spanStr.setSpan(new JumpPrivateMomentClickableSpan(mContext,jumpItem),spanStart,spanStart + likeItem.getUserName().length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStart += likeItem.getUserName().length() + ", ".length();
                }
                // LinkMovementMethod makes the clickable spans respond to taps. The transparent
                // highlight hides the tap selection colour.
                like.setMovementMethod(LinkMovementMethod.getInstance());
                like.setText(spanStr);
                like.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            }else{                          // 点赞人数为空
                like.setVisibility(View.GONE);
            }

            // 回复信息不为空
            if(discussList.size() > 0){
                commentRecycler.setVisibility(View.VISIBLE);
                // A fresh layout manager and comment adapter are created on every bind, backed by
                // the post's live discussion list.
                commentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                MomentCommentAdapter commentAdapter = new MomentCommentAdapter(discussList);
                commentAdapter.setLongClickListener(new MomentCommentAdapter.LongClickListener() {
                    @Override
                    public void onItemLongClick(final int comnentPositon) {

                        // Long-press delete is offered to the post's author or to the comment's
                        // author only.
                        if(LogicEngine.getMyId() == momentItem.getUserId() || LogicEngine.getMyId() == momentItem.getDiscussList().get(comnentPositon).getUserId()) {

                            HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
                            map.put(0, mContext.getResources().getColor(R.color.default_text_color));


                            new MenuDialog.Builder(mContext)
                                    .setMenus(new String[]{
                                            mContext.getString(R.string.moment_del)})
                                    .setMenuTextColor(map)
                                    .setOnClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            delComment(momentItem, position, comnentPositon);
                                        }

                                    })
                                    .show();
                        }
                    }
                });
                commentAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, final View view, final int commentPos) {

                        // Tapping someone else's comment opens the dialog as a reply to it. Taps
                        // on your own comments do nothing.
                        if(LogicEngine.getMyId() !=  momentItem.getDiscussList().get(commentPos).getUserId()) {
                            if(popComment == null){
                                popComment = new MomentCommentDialog(mContext);
                            }

                            Moment.DiscussItem replyComment = momentItem.getDiscussList().get(commentPos);
                            popComment.show(momentItem.getId(), replyComment, new MomentCommentDialog.CommentCallback() {
                                @Override
                                public void newComment(Moment.DiscussItem discussItem) {

                                    momentItem.getDiscussList().add(discussItem);
                                    notifyItemChanged(position);
                                }
                            },new MomentCommentDialog.HeightChangeCallback(){

                                View footerHolderView = new View(mContext);

                                @Override
                                public void transmit(int off) {

                                    if(off != 0){
                                        // The reply spacer is 1000px taller than the screen, which
                                        // leaves more room to scroll than the comment dialog's
                                        // spacer.
                                        footerHolderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PhoneUtil.getHeightPixels(mContext)+1000));
                                        if(footerHolderView.getParent() == null) {
                                            addFooterView(footerHolderView);
                                        }
                                        getFooterLayout().invalidate();

                                        int[] xys = new int[2];
                                        view.getLocationOnScreen(xys);
                                        int[] xys1 = new int[2];
                                        View v = helper.getConvertView();
                                        v.getLocationOnScreen(xys1);
                                        // xys[1] - xys1[1] is the tapped comment's offset inside
                                        // the row, so the comment's bottom lands off pixels above
                                        // the screen bottom. For example, screen 1920, comment at
                                        // 300 in the row, height 60 and off 800 give an offset of
                                        // 760, so the comment ends at 1120.
                                        int offset = PhoneUtil.getHeightPixels(mContext) + xys1[1] - xys[1] - view.getHeight() - off;

                                        if(type == TYPE.detail){
                                            offset -=  recyclerView.getTop() ;
                                        }

                                        parentLayoutManager.scrollToPositionWithOffset(helper.getAdapterPosition(),offset);
                                    }else{
                                        removeFooterView(footerHolderView);
                                        getFooterLayout().invalidate();
                                    }
                                }
                            });
                        }
                    }
                });
                commentRecycler.setAdapter(commentAdapter);
            }
        }
    }

    /**
     * Stores the outer list and its layout manager for the scroll handlers. The cast requires a
     * LinearLayoutManager or a subclass such as GridLayoutManager.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        parentLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
    }

    /**
     * Sends the opposite of the current like flag. On success it updates the local flag and like
     * list instead of reloading, then rebinds the row.
     */
    private void setLike(final Moment.MomentItem momentItem, final int position){

        MomentEngine.get().setLike(mContext, momentItem.getId(), !momentItem.getLike(), new BaseCallback<Object>() {

            @Override
            public void success(Object obj) {

                List<Moment.LikeItem> likeList = momentItem.getLikeList();
                if(momentItem.getLike()){                   // 取消点赞
                    momentItem.setLike(false);
                    // Removes the first like entry with the current user's id. The break stops the
                    // for-each right after the removal, so the iterator is not advanced over the
                    // changed list.
                    for(Moment.LikeItem item : likeList){
                        if(LogicEngine.getMyId() == item.getUserId()){
                            likeList.remove(item);
                            break;
                        }
                    }
                }else{                              // 点赞
                    momentItem.setLike(true);
                    // The new like, built from the current user's id, IM id and name, is appended,
                    // so the name appears last in the like line.
                    Moment.LikeItem item = new Moment.LikeItem(LogicEngine.getMyId(),LogicEngine.getMyImId(), LogicEngine.getMyName());
                    likeList.add(item);
                }

                notifyItemChanged(position);
            }

            @Override
            public void faild(FaildMsg msg) {
                ToastUtil.showToast(mContext,msg.getMsg());
            }
        });

    }

    /**
     * A modal progress dialog covers the request. On success the comment is removed by index from
     * the local list, which assumes the list has not changed since the long-press, and the list is
     * refreshed.
     */
    private void delComment(final Moment.MomentItem momentItem, final int position, final int comnentPositon){

        final ProgressDialog progressDialog = ProgressDialog.createDialog(mContext,false);
        progressDialog.show();

        MomentEngine.get().delComment(mContext,momentItem.getId(),momentItem.getDiscussList().get(comnentPositon).getId(), new BaseCallback<Object>() {

            @Override
            public void success(Object obj) {
                progressDialog.dismiss();

                momentItem.getDiscussList().remove(comnentPositon);
                notifyItemRemoved(position);
                notifyDataSetChanged();

                ToastUtil.showToast(mContext,R.string.moment_comment_delete_scuccess);
            }

            @Override
            public void faild(FaildMsg msg) {
                progressDialog.dismiss();
                ToastUtil.showToast(mContext,msg.getMsg());
            }
        });
    }

    /**
     * Asks for confirmation first. On success the data index is the adapter position minus the
     * header count. For example, position 3 with one header removes data index 2.
     */
    private void delete(final Moment.MomentItem momentItem, final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(R.string.moment_del_msg)
                .setPositiveButton(R.string.moment_del, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final ProgressDialog progressDialog = ProgressDialog.createDialog(mContext,false);
                        progressDialog.show();
                        MomentEngine.get().delete(mContext,momentItem.getId(), new BaseCallback<Object>() {

                            @Override
                            public void success(Object obj) {
                                progressDialog.dismiss();
                                ToastUtil.showToast(mContext.getApplicationContext(), R.string.moment_delete_scuccess);
                                getData().remove(position - getHeaderLayoutCount());
                                notifyItemRemoved(position);
                                notifyDataSetChanged();

                                // 动态详情走另外的流程
                                if(type == TYPE.detail){
                                    EventBus.getDefault().post(new MomentEvent.DeleteMoment(momentItem));
                                    ((Activity)mContext).finish();
                                }
                            }

                            @Override
                            public void faild(FaildMsg msg) {
                                progressDialog.dismiss();
                                ToastUtil.showToast(mContext,msg.getMsg());
                            }
                        });

                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Reports a post after confirmation. On success the post is removed from this list like a
     * deletion, and detail mode posts the same delete event and closes the screen.
     */
    private void inform(final Moment.MomentItem momentItem, final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.moment_publish_inform_notice_title);
        builder.setMessage(R.string.moment_publish_inform_notice_content);
        builder.setPositiveButton(R.string.moment_publish_inform_success, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                final ProgressDialog progressDialog = ProgressDialog.createDialog(mContext,false);
                progressDialog.show();

                MomentEngine.get().inform(mContext,momentItem.getId(), new BaseCallback<Object>() {

                    @Override
                    public void success(Object obj) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(mContext.getApplicationContext(), R.string.moment_inform_scuccess);

                        getData().remove(position - getHeaderLayoutCount());

                        notifyDataSetChanged();

                        if(type == TYPE.detail){
                            EventBus.getDefault().post(new MomentEvent.DeleteMoment(momentItem));
                            ((Activity)mContext).finish();
                        }
                    }

                    @Override
                    public void faild(FaildMsg msg) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(mContext,msg.getMsg());
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.moment_publish_inform_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        Dialog dialog = builder.create();
        // The report dialog can only be closed with its buttons, not by tapping outside.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void approval(final Moment.MomentItem momentItem, final int position, final boolean isAgree){

        // The confirmation text depends on the decision: the agree message or the reject message.
        int messageId = R.string.mometn_approval_reject_message;
        if(isAgree){
            messageId = R.string.mometn_approval_agree_message;
        }

        new AlertDialog.Builder(mContext)
                .setMessage(messageId)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final ProgressDialog progressDialog = ProgressDialog.createDialog(mContext,false);
                        progressDialog.show();
                        MomentEngine.get().approval(mContext,isAgree, momentItem.getId(), new BaseCallback<Object>() {

                            @Override
                            public void success(Object obj) {
                                progressDialog.dismiss();

                                // The new status is written to the shared post, so a rebind picks
                                // the matching button colours.
                                momentItem.setStatus(isAgree?"AGREE":"REJECT");

                                // A decided post leaves the pending list, and an event announces
                                // it to other screens. In approvaled mode the row is only rebound.
                                if(type == TYPE.unapprovaled){
                                    getData().remove(position - getHeaderLayoutCount());
                                    notifyDataSetChanged();

                                    EventBus.getDefault().post(new MomentEvent.ApprovalMoment(momentItem));
                                }else {
                                    notifyItemChanged(position);
                                }
                            }

                            @Override
                            public void faild(FaildMsg msg) {
                                progressDialog.dismiss();
                                ToastUtil.showToast(mContext,msg.getMsg());
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 展示数据项
     */
    public static class AdapterItem {

        /**
         * The post being shown. Clicks and rebinds change it in place.
         */
        Moment.MomentItem item;           // 动态数据
        /**
         * Starts false, so every long text begins collapsed.
         */
        boolean isExpanded;             // 动态内容是否展开
        /**
         * Computed once in the constructor from the screen width, then read by convert.
         */
        boolean isShowCheckAll;         // 是否显示动态内容展开按钮

        /**
         * Measures the content before storing the item, so item must not be null.
         */
        public AdapterItem(Context context,Moment.MomentItem item)
        {
            this.isShowCheckAll = calculateShowCheckAllText(context,item.getContent());
            this.item = item;
        }

        /**
         * 动态内容是否显示展开按钮
         */
        private boolean calculateShowCheckAllText(Context context,String content)
        {
            // Empty or null content never needs a toggle.
            if(TextUtils.isEmpty(content))
                return false;

            // 计算\n数量
            String contentStr = content.replaceAll("\n","");
            // Counts line breaks by removing them. "a\nb\nc" has length 5, and 3 after stripping,
            // so there are 2 breaks and 3 lines. More than MAX_TEXT_LINES returns true early.
            int lfCount = (content.length() - contentStr.length()) / "\n".length();
            int totalLine = lfCount + 1;
            if(totalLine > MAX_TEXT_LINES){
                return true;
            }

            // 按\n拆分，每行计算折行数
            Paint textViewPaint = new Paint();
            // Approximates the text view with 16dp text and a width of the screen minus 80dp.
            textViewPaint.setTextSize(PublicUtil.dp2px(context,16));
            float maxLineWidth = PhoneUtil.getWidthPixels(context) - PublicUtil.dp2px(context,80);
            String[] contentArr = content.split("\n");
            for(int i=0; i<contentArr.length; i++){
                float line = textViewPaint.measureText(contentArr[i]);
                // totalLine is an int, so each += truncates the sum. Starting from 3 with each
                // line at 1.5 widths gives 4, 5, then 6, which is above 5 and returns true.
                totalLine += (line / maxLineWidth);
                if(totalLine > MAX_TEXT_LINES)
                    return true;
            }

            return totalLine > MAX_TEXT_LINES ? true : false;
        }

        public Moment.MomentItem getData() {
            return item;
        }

        public void setData(Moment.MomentItem item) {
            this.item = item;
        }
    }

    /**
     * Holds the id, IM id and name given to each like name's JumpPrivateMomentClickableSpan. They
     * come from the like entry's user id, user code and user name.
     */
    public static class JumpMomentItem{

        private int xwebId;
        private String imId;
        private String userName;

        public JumpMomentItem(){}

        public JumpMomentItem(int xwebId,String imId,String userName){

            this.xwebId = xwebId;
            this.imId = imId;
            this.userName = userName;
        }

        public int getXwebId() {
            return xwebId;
        }

        public void setXwebId(int xwebId) {
            this.xwebId = xwebId;
        }

        public String getImId() {
            return imId;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
