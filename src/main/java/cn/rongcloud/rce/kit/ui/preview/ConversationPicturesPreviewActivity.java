/*
 * Shows a conversation's image and short-video messages as a four-column grid grouped under date
 * titles, and lets the user open, select, forward, delete or save them. It starts from the message
 * passed in, or from the newest media message when only a conversation type and target id are
 * given. From there it queries history in both directions, and the two callbacks build mData,
 * which the nested adapter renders as its own list. When both first loads have returned, countTask
 * centres the starting item. After the first real scroll, the scroll listener loads older or newer
 * pages whenever the grid reaches an edge, and select mode lets the bottom bar act on up to nine
 * checked messages.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.config.SightModule;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.widget.PromptDialog;

import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.StatusBarUtil;

import io.rong.common.FileUtils;
import io.rong.common.RLog;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;
import io.rong.imageloader.core.listener.ImageLoadingListener;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static io.rong.imlib.RongCommonDefine.GetMessageDirection.BEHIND;
import static io.rong.imlib.RongCommonDefine.GetMessageDirection.FRONT;

/**
 * 会话图片预览页
 */
public class ConversationPicturesPreviewActivity extends BaseNoActionbarActivity implements View.OnClickListener {
    private static final String TAG = "ConversationPicturesPreviewActivity";

    /**
     * Page size for every older-page and newer-page history query. A page shorter than this is
     * taken as the end of history in that direction, so both update methods then close the list at
     * that end.
     */
    private static final int GET_MESSAGE_COUNT = 500;

    /**
     * Count for the first newer-than-anchor query. It equals the page size, so the short-page end
     * test in upDateBottomRefresh holds for the first load too.
     */
    private static final int GET_MESSAGE_INIT = 500;

    /**
     * Columns in the grid. Image rows take one span each, while title, bottom and refresh rows
     * take all four, as set in the span lookup in initAdapter.
     */
    private static final int RECYCLER_VIEW_SPAN_COUNT = 4;

    /**
     * Request code for the forward screen. onActivityResult leaves select mode only when that
     * screen returns RESULT_OK.
     */
    private static final int FORWARD_REQUEST = 0;

    /**
     * Intent extra keys read in onCreate only when no message extra is passed. The type extra is
     * the integer value of a conversation type, and 0 is used when it is absent.
     */
    public static final String TARGET_ID = "target_id";

    public static final String CONVERSATION_TYPE = "conversation_type";

    /**
     * Ordered rows of the grid, shared with the adapter, which holds this same list instance.
     * Inserts here and removals inside the adapter affect each other, so every change must be
     * followed by the matching notify call before the next layout.
     */
    List<Module> mData = new ArrayList<>();

    private ShowImageAdapter mAdapter;

    /**
     * One static layout-params object shared by every image view and mask. initAdapter sets its
     * height before the adapter is attached, so no image row is inflated without it.
     */
    private static RelativeLayout.LayoutParams itemImageViewParams;

    private Message mCurrentMessage;

    /**
     * Counts the two first loads, older and newer than the anchor. Each update method calls
     * countTask, which decrements this once per first load, and the grid is scrolled to the anchor
     * when it reaches zero.
     */
    private int mTaskCount = 2;

    /**
     * Set by the scroll listener on the first vertical scroll after both first loads have
     * finished. Until then no edge paging starts, and top inserts don't re-anchor the view in
     * notifyTopChanged.
     */
    private boolean isInit;

    /**
     * Guards topRefresh against a second concurrent query. It is cleared only at the end of a
     * non-null upDateTopRefresh.
     */
    private boolean isTopRefreshing;

    /**
     * Set once the oldest history is in the list, either by a null or short page or by
     * addTitleAtLest. After that, isNeedRefresh stops asking for older pages.
     */
    private boolean isTopEnd;

    /**
     * Set once the newest history is in the list and a bottom row has been appended. After that,
     * isNeedRefresh stops asking for newer pages.
     */
    private boolean isBottomEnd;

    private LinearLayout mTopBar;
    private Button mOptionButton;
    private TextView mActionBarTitle;
    private ImageButton mDeleteButton;
    private ImageButton mTransButton;
    private ImageButton mSaveButton;
    private RecyclerView mRecyclerView;
    private LinearLayout mBottomBar;
    private TextView mDateBar;
    private View mEmptyContainer;
    private View mBack;

    private GridLayoutManager mGridLayoutManager;
    /**
     * Row of the message the screen opened on. countTask looks up its current index, after both
     * first loads, to scroll it into the middle of the grid.
     */
    private ImageModule mCurrentModule;
    /**
     * Message object names passed to every history query, so only image and short-video messages
     * come back.
     */
    private ArrayList<String> mObjectNames;
    private Dialog mProgressDownLoadDialog;

    /**
     * Progress of one save batch: the total count, the failures and the successes.
     * tryToDismissDownloadDialog closes the dialog and resets all three once the failures and
     * successes add up to the total.
     */
    private int downLoadCount;
    private int downLoadFailedCount;
    private int downLoadSuccessCount;


    /**
     * Wires the views and listeners, creates the adapter, then starts loading from the intent
     * extras. The order matters: the adapter must exist before initAdapter, and the object-name
     * filter before any query.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_fr_photo_grid);

        StatusBarUtil.setColor(this, getResources().getColor(io.rong.imkit.R.color.rc_picsel_toolbar), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        mTopBar = (LinearLayout) findViewById(R.id.rc_actionbar_container);
        mActionBarTitle = (TextView) mTopBar.findViewById(R.id.rc_action_bar_title);
        mOptionButton = (Button) mTopBar.findViewById(R.id.rc_action_bar_ok);
        mDeleteButton = (ImageButton) findViewById(R.id.bottom_delete);
        mTransButton = (ImageButton) findViewById(R.id.bottom_transfer);
        mSaveButton = (ImageButton) findViewById(R.id.bottom_save);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        mBottomBar = (LinearLayout) findViewById(R.id.toolbar_bottom);
        mDateBar = (TextView) findViewById(R.id.date_bar);
        mEmptyContainer = findViewById(R.id.empty_container);
        mBack = findViewById(R.id.rc_action_bar_back);

        mActionBarTitle.setText(getResources().getString(R.string.rce_picsel_chat_picture_title));
        mActionBarTitle.setTextColor(Color.WHITE);
        mOptionButton.setText(getResources().getString(R.string.rc_picprev_select));

        // Forwards scroll state to the listener that drives edge paging, date-bar fading and
        // image-loader pausing.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        closeDefaultAnimator(mRecyclerView);

        mDeleteButton.setOnClickListener(this);
        mOptionButton.setOnClickListener(this);
        mTransButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Initial fade of the date bar from its current alpha to transparent. setHideDateBar
        // replaces this animation each time it runs.
        mHideAnimation = new AlphaAnimation(mDateBar.getAlpha(), 0);
        mHideAnimation.setDuration(HIDE_ANIMATOR_DURATION);
        mHideAnimation.setFillAfter(true);

        mObjectNames = new ArrayList<>();
        mObjectNames.add("RC:ImgMsg");
        mObjectNames.add("RC:SightMsg");

        // The adapter receives mData itself, not a copy. initAdapter, called next, reads mAdapter
        // in its span lookup and sets its listeners, so this line must come first.
        mAdapter = new ShowImageAdapter(mData, ConversationPicturesPreviewActivity.this, mRecyclerView);

        initAdapter();

        // A message extra anchors the grid directly. Otherwise only a private or group
        // conversation with a non-empty target id is loaded, starting from its newest media
        // message. With neither, nothing is queried.
        mCurrentMessage = getIntent().getParcelableExtra(Const.MESSAGE);
        Conversation.ConversationType mCurrentType = Conversation.ConversationType.setValue(getIntent().getIntExtra(CONVERSATION_TYPE, 0));
        String mCurrentTargetId = getIntent().getStringExtra(TARGET_ID);

        if (mCurrentMessage != null) {
            initData(mCurrentMessage);
        } else if (!TextUtils.isEmpty(mCurrentTargetId) && (mCurrentType == Conversation.ConversationType.PRIVATE || mCurrentType == Conversation.ConversationType.GROUP)) {
            // without a mCurrentMessage, show the newest record
            initData(mCurrentType, mCurrentTargetId);
        }

        // Save-progress dialog shown by downLoadSelectedImages. It can't be dismissed by touching
        // outside, so it stays up until every item in the batch has finished.
        mProgressDownLoadDialog = new Dialog(ConversationPicturesPreviewActivity.this, R.style.RcDialog);
        ProgressBar progressDownLoad = new ProgressBar(ConversationPicturesPreviewActivity.this);
        progressDownLoad.setBackgroundColor(0);

        View localView = getLayoutInflater().inflate(R.layout.rce_picture_download_dialog, null, false);
        mProgressDownLoadDialog.setContentView(localView);
        mProgressDownLoadDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases bitmaps the shared image loader cached in memory while this grid was shown.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Starts paging at whichever edge the grid can no longer scroll past: -1 tests upward and 1
     * downward. Each condition checks isInit first, so mData is not indexed before the first loads
     * have filled it. A refresh row at that end means a load is already running.
     */
    private void isNeedRefresh() {
        if ((isInit && !isTopEnd) && mData.get(0).getType() != Module.TYPE_REFRESH && !mRecyclerView.canScrollVertically(-1)) {
            topRefresh(getTopMessage());
        }
        if ((isInit && !isBottomEnd) && mData.get(mData.size() - 1).getType() != Module.TYPE_REFRESH && !mRecyclerView.canScrollVertically(1)) {
            bottomRefresh(getBottomMessage());
        }
    }

    /**
     * Loads up to 500 older media messages sent before the given top message. The flag is set
     * before the query so repeated edge hits during it are ignored.
     */
    private void topRefresh(Message message) {
        if (isTopRefreshing) {
            return;
        }
        isTopRefreshing = true;
        RongIMClient.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), mObjectNames, message.getSentTime(), GET_MESSAGE_COUNT, FRONT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                upDateTopRefresh(messages);
            }

            // An error leaves isTopRefreshing set, so later edge hits start no new older query.
            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * Loads newer messages sent after the bottom image. While the query runs, a full-width refresh
     * row is shown at the end of the list.
     */
    private void bottomRefresh(Message message) {

        // A refresh row already at the end means a newer-page query is still pending.
        if (mData.get(mData.size() - 1).getType() == Module.TYPE_REFRESH) {
            // refresh module is existed
            return;
        }

        mData.add(new RefreshModule());
        mAdapter.notifyItemInserted(mData.size() - 1);

        RongIMClient.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), mObjectNames, message.getSentTime(), GET_MESSAGE_COUNT, BEHIND, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // The refresh row was appended before the query, so it is expected to still be
                // last here. It is removed and notified before the new rows are appended, so the
                // inserted range starts at the right index.
                int refreshPositon = mData.size() - 1;
                mData.remove(refreshPositon);
                mAdapter.notifyItemRemoved(refreshPositon);
                upDateBottomRefresh(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error the refresh row stays at the end, so both the guard above and
                // isNeedRefresh skip further bottom loads.
                RLog.e(TAG, "bottomRefresh ErrorCode: " + e);
            }
        });
    }

    /**
     * Inserts an older page above the current rows, adding date titles between groups, then keeps
     * the old top item in view and counts one finished task.
     */
    private void upDateTopRefresh(List<Message> messagesList) {
        // A null page ends paging upward. The top image still needs a group title, which is added
        // only when no title is already above it.
        if (messagesList == null) {
            isTopEnd = true;
            if (mData.get(0).getType() == Module.TYPE_IMAGE) {
                // the top item is an image without a title above it
                addTitleAtLest((Message) mData.get(0).getContent());
            }
            // The null path still counts as a finished first load, so countTask can reach zero.
            countTask();
            return;
        }

        // Titles sit above the group they name. The current top title is removed and re-created by
        // the loop or by addTitleAtLest, so it ends up above the oldest image of its group.
        if (mData.get(0).getType() == Module.TYPE_TITLE) {
            // remove the title at the top, it is inserted again when needed
            mData.remove(0);
        }

        // initialization current Month & Week
        long time = System.currentTimeMillis();
        int currMonth = getMonth(time);
        int currWeek = getWeek(time);

        // initialization last position for inserting
        ImageModule lastModule = (ImageModule) mData.get(0);
        // With a leading title removed, the top row is expected to be an image. Its month and week
        // seed the comparisons in the loop.
        Message lastMessage = (Message) lastModule.getContent();
        int lastMonth = getMonth(lastMessage.getSentTime());
        int lastWeek = getWeek(lastMessage.getSentTime());

        // start tag
        String tag = "";
        // tagTime is the send time that names the group being closed. It moves to the first
        // message of each new month, so formatDate labels the older month correctly.
        long tagTime = lastMessage.getSentTime();

        // Each message goes to index 0, so the page's last element ends up on top. Example: with
        // March current and the top image from March, meeting a February message first places a
        // this-month title above the March images, then the February image above that title.
        for (Message tempMessage : messagesList) {
            long messagetime = tempMessage.getSentTime();
            int tempMonth = getMonth(messagetime);
            int tempWeek = getWeek(messagetime);

            if (lastMonth != tempMonth) {
                // The closed group is the previous month, lastMonth. It gets the this-month text
                // when it is the current month, otherwise its formatted date.
                tag = currMonth == lastMonth ?
                        getString(R.string.rce_title_this_month) : formatDate(tagTime);
                lastMonth = tempMonth;
                tagTime = messagetime;

                mData.add(0, new TitleModule(tag));
            } else if (currMonth == lastMonth && lastWeek != tempWeek && lastWeek == currWeek) {
                // This branch is reached when, inside the current month, the first message outside
                // the current week arrives. It closes the current-week group with a this-week
                // title, and moving lastWeek ensures the title is added once.
                lastWeek = tempWeek;
                tag = getString(R.string.rce_title_this_week);
                mData.add(0, new TitleModule(tag));
            }
            mData.add(0, new ImageModule(tempMessage));
        }

        // A short page means no older messages remain. The oldest group gets its title now, and
        // addTitleAtLest also sets isTopEnd.
        if (messagesList.size() < GET_MESSAGE_COUNT) {
            // messages reach the top line
            addTitleAtLest((Message) mData.get(0).getContent());
        }

        // indexOf finds where the former top image moved after the inserts. notifyTopChanged uses
        // that index to keep the image on screen.
        notifyTopChanged(mData.indexOf(lastModule));

        RLog.i(TAG, "after upDateTopRefresh data size :" + mData.size());

        // Cleared only after a successful insert, so a following edge hit can request the next
        // older page.
        isTopRefreshing = false;
        countTask();
    }

    /**
     * Refreshes the whole grid after a top insert. Once the user has scrolled, it also keeps the
     * former top item in view instead of jumping to the new first row.
     */
    private void notifyTopChanged(final int position) {

        // fix the pre item
        if (this.isInit) {
            // One-shot listener that waits until the holder for the old top item exists. It then
            // scrolls by the gap between the grid height and that item's bottom, for example by
            // 1200 px for a height of 1600 and a bottom of 400, and removes itself.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        int bottom = viewHolder.itemView.getBottom();
                        int recyclerHeight = mRecyclerView.getMeasuredHeight();
                        int move = recyclerHeight - bottom;
                        mRecyclerView.scrollBy(0, move);
                        mRecyclerView.removeOnScrollListener(this);
                    }
                }
            });
        }

        // The whole set is notified because rows were both added at index 0 and a title removed,
        // which shifts every position.
        mAdapter.notifyDataSetChanged();

        if (this.isInit) {
            // Brings the old top item into the laid-out range, so the one-shot listener above can
            // find its holder and then fine-tune the offset.
            mGridLayoutManager.scrollToPosition(position);
        }
    }

    /**
     * Puts a title for the given message at index 0, using the same rules as formatTitle: this
     * week, this month, or the formatted date. Since it is called only when no older page will be
     * loaded, it also marks the top end.
     */
    private void addTitleAtLest(Message lastMessage) {
        long time = System.currentTimeMillis();
        int currMonth = getMonth(time);
        int currWeek = getWeek(time);

        long messagetime = lastMessage.getSentTime();
        if (currMonth == getMonth(messagetime)) {
            if (currWeek == getWeek(messagetime)) {
                mData.add(0, new TitleModule(getString(R.string.rce_title_this_week)));
            } else {
                mData.add(0, new TitleModule(getString(R.string.rce_title_this_month)));
            }
        } else {
            mData.add(0, new TitleModule(formatDate(messagetime)));
        }
        isTopEnd = true;
    }

    /**
     * Finishes one of the first two loads. Later page loads also call this, but the
     * greater-than-zero check ignores them. When both are done, the anchor is scrolled to with an
     * offset of half the grid height left after the fixed dimension, for example (1600 - 300) / 2
     * = 650 px.
     */
    private void countTask() {
        if (mTaskCount > 0) {
            mTaskCount--;
            if (mTaskCount == 0) {
                RLog.i(TAG, "after init data size :" + mData.size());
                int toMove = (mRecyclerView.getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_102)) / 2;

                int mPosition = mData.indexOf(mCurrentModule);
                mGridLayoutManager.scrollToPositionWithOffset(mPosition, toMove);

            }
        }
    }

    /**
     * Switches to the empty state: hides the grid, date bar and bottom bar, resets the action bar
     * text, and disables the select button so select mode can't be entered.
     */
    private void updateRecyclerViewEmptyView() {
        mDateBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.VISIBLE);
        mOptionButton.setText(getResources().getString(R.string.rc_picprev_select));
        mOptionButton.setEnabled(false);
        mActionBarTitle.setText(getResources().getString(R.string.rce_picsel_chat_picture_title));
        mBottomBar.setVisibility(View.GONE);
    }

    /**
     * Appends a newer page below the current rows, with date titles, and notifies only the
     * appended range. It also counts one finished task.
     */
    private void upDateBottomRefresh(List<Message> newMessage) {
        // after the position of date can't be inserted,is used for notifyItemRangeInserted()
        final int addPotition = mData.size();

        // A null or empty page means nothing newer exists. A bottom row closes the list and counts
        // as the finished first load.
        if (newMessage == null || newMessage.size() == 0) {
            isBottomEnd = true;
            mData.add(new BottomModule());
            mAdapter.notifyItemInserted(mData.size() - 1);
            countTask();
            return;
        }

        int addCount = 0;

        // The newest loaded message is found by scanning from the end past any non-image rows. Its
        // month and week seed the comparisons in the loop.
        Message bottomMessage = getBottomMessage();
        int lastMonth = getMonth(bottomMessage.getSentTime());
        int lastWeek = getWeek(bottomMessage.getSentTime());

        long time = System.currentTimeMillis();
        int currMonth = getMonth(time);
        int currWeek = getWeek(time);

        String tag;
        // compare between the new message and last message then insert the right position
        for (Message message : newMessage) {
            long messageTime = message.getSentTime();
            int tempMonth = getMonth(messageTime);
            int tempWeek = getWeek(messageTime);

            // Titles here go above the new group, so a month change names the new month. Example:
            // a page crossing from February into the current March appends a this-month title
            // before the first March image.
            if (lastMonth != tempMonth) {
                lastMonth = tempMonth;
                tag = currMonth == lastMonth ?
                        getString(R.string.rce_title_this_month) : formatDate(messageTime);

                mData.add(new TitleModule(tag));
                addCount++;
            } else if (currMonth == lastMonth && lastWeek != tempWeek && tempWeek == currWeek) {
                // Entering the current week from an earlier week of the current month appends a
                // this-week title once. Moving lastWeek into the current week keeps the branch
                // from firing again.
                lastWeek = tempWeek;
                tag = getString(R.string.rce_title_this_week);

                mData.add(new TitleModule(tag));
                addCount++;
            }

            mData.add(new ImageModule(message));
        }
        // A short page means no newer messages remain. The bottom row is counted in addCount so
        // the notified range includes it.
        if (newMessage.size() < GET_MESSAGE_COUNT) {
            // messages reach bottom line
            mData.add(new BottomModule());
            addCount++;
            isBottomEnd = true;
        }

        // The range starts at the old size and covers every image plus each added title and bottom
        // row. For example, three images, one title and a bottom row insert five rows at the old
        // end.
        mAdapter.notifyItemRangeInserted(addPotition, newMessage.size() + addCount);

        countTask();
    }

    /**
     * Returns the first image row's message, skipping titles and refresh rows. Returns null when
     * the list holds no image.
     */
    private Message getTopMessage() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getType() == Module.TYPE_IMAGE) {
                return (Message) mData.get(i).getContent();
            }
        }
        return null;
    }

    /**
     * Returns the last image row's message, scanning backward past bottom and refresh rows.
     * Returns null when the list holds no image.
     */
    private Message getBottomMessage() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i).getType() == Module.TYPE_IMAGE) {
                return (Message) mData.get(i).getContent();
            }
        }
        return null;
    }

    /**
     * Makes the given message the anchor row, then issues the older and newer queries from its
     * send time. Both run at once, and their callbacks add rows around the anchor.
     */
    private void initData(Message message) {
        mCurrentModule = new ImageModule(message);
        mData.add(mCurrentModule);
        // Passes the anchor's message id to the adapter, which stores it.
        mAdapter.setInitMessageId(message.getMessageId());

        long sentTime = message.getSentTime();
        // Shows the anchor's date label before any scrolling has set one.
        mDateBar.setText(formatTitle(sentTime));
        initTop(message);
        initBottom(message);
    }

    /**
     * Labels a send time for the date bar. Example: a message from the current month but an
     * earlier week gets the this-month text, while one from another month gets the month pattern
     * from resources.
     */
    private String formatTitle(long sentTime) {
        String tag;
        long time = System.currentTimeMillis();

        int currMonth = getMonth(time);
        int lastMonth = getMonth(sentTime);

        if (currMonth == lastMonth) {
            int currWeek = getWeek(time);
            int lastWeek = getWeek(sentTime);
            // in current week,show current week without day detail
            if (currWeek == lastWeek) {
                tag = getResources().getString(R.string.rce_title_this_week);
            } else {
                tag = getResources().getString(R.string.rce_title_this_month);
            }
        } else {
            tag = formatDate(sentTime);
        }
        return tag;
    }

    /**
     * Runs the same older-page query as topRefresh, but without setting the isTopRefreshing guard.
     * Its successful result goes through upDateTopRefresh and so decrements mTaskCount.
     */
    private void initTop(Message originMessage) {

        RongIMClient.getInstance().getHistoryMessages(originMessage.getConversationType(), originMessage.getTargetId(), mObjectNames, originMessage.getSentTime(), GET_MESSAGE_COUNT, FRONT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                upDateTopRefresh(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                RLog.i(TAG, "initTop ErrorCode: " + e);
            }
        });
    }

    /**
     * Runs the first newer-page query. Unlike bottomRefresh, it appends no refresh row, so the
     * callback removes none before upDateBottomRefresh.
     */
    private void initBottom(Message originMessage) {
        RongIMClient.getInstance().getHistoryMessages(originMessage.getConversationType(), originMessage.getTargetId(), mObjectNames, originMessage.getSentTime(), GET_MESSAGE_INIT, BEHIND, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                upDateBottomRefresh(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                RLog.i(TAG, "initBottom ErrorCode: " + e);
            }
        });
    }

    /**
     * Requests a single media message with sent time 0 to find the newest one, which then becomes
     * the anchor. A null result or anything but exactly one message shows the empty view instead.
     */
    private void initData(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, mObjectNames, 0, 1, FRONT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages == null || messages.size() != 1) {
                    updateRecyclerViewEmptyView();
                } else {
                    mCurrentMessage = messages.get(0);
                    mEmptyContainer.setVisibility(View.GONE);
                    initData(mCurrentMessage);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                RLog.i(TAG, "topRefresh ErrorCode: " + e);
            }
        });
    }

    private void initAdapter() {
        // Each cell's height is the screen width minus 6 px, divided by the four columns. For
        // example, a 1080 px screen gives (1080 - 6) / 4 = 268 px.
        int itemContainerImageViewSize = (PublicUtil.getScreenWidth(getContext()) - 6) / RECYCLER_VIEW_SPAN_COUNT;

        itemImageViewParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemContainerImageViewSize);

        mGridLayoutManager = new GridLayoutManager(this, RECYCLER_VIEW_SPAN_COUNT);
        // Title, bottom and refresh rows span the full row, so each starts on its own line. Image
        // rows take one column.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) == Module.TYPE_TITLE ||
                        mAdapter.getItemViewType(position) == Module.TYPE_BOTTOM ||
                        mAdapter.getItemViewType(position) == Module.TYPE_REFRESH) {
                    // Returns a new span length
                    return RECYCLER_VIEW_SPAN_COUNT;
                }
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(mGridLayoutManager);

        mRecyclerView.addOnScrollListener(mOnScrollListener);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Tapping an image row opens the pager screen on that message. A startFrom extra names
        // this class.
        mAdapter.setOnItemClickListener(new ShowImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageModule imageModule) {

                Intent intent = new Intent(ConversationPicturesPreviewActivity.this, ConversationPicturesPagerActivity.class);
                intent.setPackage(getPackageName());

                Message message = (Message) imageModule.getContent();

                intent.putExtra(Const.MESSAGE, message);
                intent.putExtra("startFrom", ConversationPicturesPreviewActivity.class.getSimpleName());
                startActivity(intent);
            }
        });

        // Enables the bottom bar's buttons whenever at least one item is checked, and disables
        // them otherwise.
        mAdapter.setOnItemCheckedListener(new ShowImageAdapter.OnItemCheckChangedListener() {
            @Override
            public void OnItemCheckChanged(View view, int position, boolean isSelected, int checkCount) {
                updateButtonStatus(checkCount != 0);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Save, forward and delete always share one enabled state.
     */
    private void updateButtonStatus(boolean Enable) {
        mSaveButton.setEnabled(Enable);
        mTransButton.setEnabled(Enable);
        mDeleteButton.setEnabled(Enable);
    }

    /**
     * Routes clicks from the select toggle, the three bottom-bar buttons and the back view.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rc_action_bar_ok) {
            switchSelectMode();
        } else if (view.getId() == R.id.bottom_transfer) {
            startForWardActivity();
        } else if (view.getId() == R.id.bottom_delete) {
            popDeleteConfirmDialog();
        } else if (view.getId() == R.id.bottom_save) {
            downLoadSelectedImages();
        } else if (view.getId() == R.id.rc_action_bar_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Asks before deleting. The singular confirmation text is used when exactly one item is
     * checked, and the plural text otherwise.
     */
    private void popDeleteConfirmDialog() {
        final PromptDialog dialog = PromptDialog.newInstance(ConversationPicturesPreviewActivity.this, "", mAdapter.getCheckedMessageList().size() == 1 ? getString(R.string.rce_delete_picture_confirm_single) : getString(R.string.rce_delete_picture_confirm_plurals), getResources().getString(R.string.rce_OK), getResources().getString(R.string.rce_cancel));
        dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                deleteSelectedMessage();
                dialog.dismiss();
            }

            @Override
            public void onNegativeButtonClicked() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Toggles select mode and clears every check, so each selection session starts empty. When
     * leaving, the bottom bar is hidden with INVISIBLE, which keeps its layout space.
     */
    private void switchSelectMode() {
        mAdapter.setSelectMode(!mAdapter.isSelectMode());
        // if there exist selected item,these will be cleared
        mAdapter.clearCheckStatus();

        if (mAdapter.isSelectMode()) {
            mOptionButton.setText(R.string.rc_cancel);
            mBottomBar.setVisibility(View.VISIBLE);
            // Nothing is checked yet, so the actions start disabled until the check listener
            // enables them.
            updateButtonStatus(false);
        } else {
            mOptionButton.setText(getResources().getString(R.string.rc_picprev_select));
            mActionBarTitle.setText(getResources().getString(R.string.rce_picsel_chat_picture_title));
            mBottomBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends an implicit forward action, limited to this app's package, carrying the checked
     * messages with single_transmit set to false. The result returns to onActivityResult under
     * FORWARD_REQUEST.
     */
    private void startForWardActivity() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("cn.rongcloud.action.Forward");
        intent.putParcelableArrayListExtra("message_list", mAdapter.getCheckedMessageList());
        intent.putExtra("single_transmit", false);
        startActivityForResult(intent, FORWARD_REQUEST);
    }

    /**
     * Deletes the checked messages through the IM client, then removes their rows and any title
     * left without images.
     */
    private void deleteSelectedMessage() {
        ArrayList<Message> selectedMessageList = mAdapter.getCheckedMessageList();
        int[] messageIds = new int[selectedMessageList.size()];
        for (int i = 0; i < messageIds.length; i++) {
            messageIds[i] = selectedMessageList.get(i).getMessageId();
        }

        RongIM.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Checked positions come in descending order, so removing one row never shifts the
                // indices still waiting to be removed. For example, checked rows 3, 5 and 9 are
                // removed as 9, 5, then 3.
                ArrayList<Integer> currentCheckedList = mAdapter.getCheckedPosition();
                for (int checkedPosition : currentCheckedList) {
                    mAdapter.removeModuleOnPosition(checkedPosition);
                }

                // The last entry is the smallest removed index. Rows from there on are rebound, so
                // the position tags stored in their views match the list again.
                int startPosition = currentCheckedList.get(currentCheckedList.size() - 1);
                int endPosition = mData.size() - startPosition;
                mAdapter.notifyItemRangeChanged(startPosition, endPosition);

                // after delete image first button should be disabled
                updateButtonStatus(false);

                // delete all image
                if (mData.size() == 1 && mData.get(0).getType() == Module.TYPE_BOTTOM) {
                    // Only the bottom row remaining means every media item was deleted, so the
                    // grid switches to the empty state.
                    updateRecyclerViewEmptyView();
                    mOptionButton.setEnabled(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(ConversationPicturesPreviewActivity.this, R.string.rce_delete_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves each checked item to a folder on external storage. It tracks completions in the three
     * counters so the progress dialog closes after the last item.
     */
    private void downLoadSelectedImages() {
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Saving runs only when this permission check returns true. Otherwise nothing happens on
        // this click.
        if (PermissionCheckUtil.requestPermissions(ConversationPicturesPreviewActivity.this, permissions)) {

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();

            File sdCard = Environment.getExternalStorageDirectory();
            final File pictureFile;
            // The destination folder is the default path resource on external storage, plus an
            // app-name folder when the name is known. mkdirs creates any missing parents.
            String RCImagePATH = getString(R.string.rc_image_default_saved_path);
            StringBuilder builder = new StringBuilder(RCImagePATH);
            String appName;
            if ((appName = SystemUtils.getAppName(ConversationPicturesPreviewActivity.this)) != null) {
                builder.append(appName).append(File.separator);
            }
            RCImagePATH = builder.toString();
            pictureFile = new File(sdCard, RCImagePATH);

            if (!pictureFile.exists()) {
                pictureFile.mkdirs();
            }

            final List<Message> messageList = mAdapter.getCheckedMessageList();
            // The total is set before any callback can fire, so tryToDismissDownloadDialog
            // compares against the right count.
            downLoadCount = messageList.size();
            mProgressDownLoadDialog.show();

            for (Message message : messageList) {
                if (message.getContent() instanceof ImageMessage) {
                    final ImageMessage messageContent = (ImageMessage) message.getContent();
                    // The local copy is preferred over the remote one when the message has both.
                    final Uri largeUri = messageContent.getLocalUri() == null ? messageContent.getRemoteUri() : messageContent.getLocalUri();

                    ImageLoader.getInstance().loadImage(largeUri.toString(), options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            downLoadFailedCount++;
                            tryToDismissDownloadDialog(pictureFile);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The file name is the current time in milliseconds, an underscore and
                            // the success count so far, plus .jpg. The count part separates files
                            // whose callbacks land in the same millisecond.
                            String destFileName = System.currentTimeMillis() + "_" + downLoadSuccessCount + ".jpg";
                            File destFile;

                            // The disk-cached original is copied when present. Only when it is
                            // absent is the decoded bitmap written out.
                            File file = ImageLoader.getInstance().getDiskCache().get(largeUri.toString());

                            if (file != null) {
                                destFile = FileUtils.copyFile(file, pictureFile.getPath() + File.separator, destFileName);
                            } else {
                                destFile = FileUtils.convertBitmap2File(loadedImage, pictureFile.getPath() + File.separator, destFileName);
                            }

                            if (destFile != null && destFile.exists()) {
                                // Registers the new file with the media scanner so gallery apps
                                // can list it.
                                MediaScannerConnection.scanFile(ConversationPicturesPreviewActivity.this, new String[]{pictureFile.getPath() + File.separator + destFileName}, null, null);
                            }
                            downLoadSuccessCount++;
                            tryToDismissDownloadDialog(pictureFile);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            downLoadFailedCount++;
                            tryToDismissDownloadDialog(pictureFile);
                        }
                    });
                } else {
                    // Short videos already on the device are copied at once. Others are downloaded
                    // first and copied in the success callback.
                    if (SightModule.isSightDownloaded(message.getContent())) {
                        downLoadSuccessCount++;
                        SightModule.copySightFile(message.getContent(), pictureFile, ConversationPicturesPreviewActivity.this);
                        tryToDismissDownloadDialog(pictureFile);
                    } else {
                        RongIM.getInstance().downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {
                            @Override
                            public void onSuccess(Message message) {
                                SightModule.copySightFile(message.getContent(), pictureFile, ConversationPicturesPreviewActivity.this);
                                downLoadSuccessCount++;
                                tryToDismissDownloadDialog(pictureFile);
                            }

                            @Override
                            public void onProgress(Message message, int i) {
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                downLoadFailedCount++;
                                tryToDismissDownloadDialog(pictureFile);
                            }

                            @Override
                            public void onCanceled(Message message) {
                                downLoadFailedCount++;
                                tryToDismissDownloadDialog(pictureFile);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Runs after each item finishes. Once successes and failures cover the whole batch, it closes
     * the dialog, resets the counters, reports failure if any single item failed, and leaves
     * select mode.
     */
    private void tryToDismissDownloadDialog(File file) {
        if (downLoadCount == downLoadSuccessCount + downLoadFailedCount) {
            mProgressDownLoadDialog.dismiss();
            boolean hasFailed = downLoadFailedCount > 0;
            downLoadCount = 0;
            downLoadFailedCount = 0;
            downLoadSuccessCount = 0;
            if (hasFailed) {
                Toast.makeText(ConversationPicturesPreviewActivity.this, getString(R.string.rce_save_failed), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ConversationPicturesPreviewActivity.this, getString(R.string.rce_save_success), Toast.LENGTH_LONG).show();
            }
            switchSelectMode();
        }
    }


    /**
     * Only a successful forward ends select mode, and switchSelectMode also clears the checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FORWARD_REQUEST:
                    switchSelectMode();
                    break;
            }
        }
    }

    /**
     * 关闭Item的默认动画
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        // Zero durations make inserts, removes, moves and changes appear at once instead of
        // animating.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Grid row for one media message. It is the only row kind that keeps a check state, so the
     * adapter's checked scans return only media messages.
     */
    private class ImageModule implements Module {
        // message must have checkbox for selecting
        private boolean isCheck;
        private Message message;

        ImageModule(Message message) {
            this.message = message;
        }

        @Override
        public Object getContent() {
            return message;
        }

        @Override
        public boolean isCheck() {
            return isCheck;
        }

        @Override
        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        @Override
        public int getType() {
            return Module.TYPE_IMAGE;
        }
    }

    /**
     * Full-width loading row appended at the bottom while a newer page loads. Its content is null,
     * and it is never checked.
     */
    private class RefreshModule implements Module {

        @Override
        public Object getContent() {
            return null;
        }

        @Override
        public boolean isCheck() {
            return false;
        }

        @Override
        public void setCheck(boolean isCheck) {
            // no implement
        }

        @Override
        public int getType() {
            return Module.TYPE_REFRESH;
        }
    }

    /**
     * Date-label row whose content is its title string. It is never checked.
     */
    private class TitleModule implements Module {
        String title;

        TitleModule(String title) {
            this.title = title;
        }

        @Override
        public Object getContent() {
            return title;
        }

        @Override
        public boolean isCheck() {
            return false;
        }

        @Override
        public void setCheck(boolean isCheck) {
            // no implement
        }

        @Override
        public int getType() {
            return Module.TYPE_TITLE;
        }
    }

    /**
     * End-of-list row. When it is the only row, the grid is empty, which the date-bar and delete
     * code test for.
     */
    private class BottomModule implements Module {

        @Override
        public Object getContent() {
            return null;
        }

        @Override
        public boolean isCheck() {
            return false;
        }

        @Override
        public void setCheck(boolean isCheck) {
            // no implement
        }

        @Override
        public int getType() {
            return Module.TYPE_BOTTOM;
        }
    }

    /**
     * Row contract. The getType values double as the adapter's view types and as the keys of the
     * span lookup.
     */
    protected interface Module {
        int TYPE_TITLE = 0;// title as a item like date and that has its identification.
        int TYPE_IMAGE = 1;// image will be displayed or selected.
        int TYPE_BOTTOM = 2;// this item is showed at the bottom of recyclerView
        int TYPE_REFRESH = 3;// top or bottom it will show a reload view like SwipeRefreshLayout

        Object getContent();

        boolean isCheck();

        void setCheck(boolean isCheck);

        int getType();
    }

    /**
     * Renders the shared row list and holds the select mode. Row positions are kept in view tags,
     * so click and check callbacks can index the list, and both are reported back through the two
     * listener interfaces.
     */
    private static class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.ItemHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        /**
         * Limit of checked items. A check past it is undone in onCheckedChanged.
         */
        private static final int MAX_CHECKED_SIZE = 9;
        private List<Module> data;
        private LayoutInflater mInflater;
        private int initMessageId;
        private OnItemClickListener itemClickListener;
        private OnItemCheckChangedListener itemCheckChangedListener;
        private RecyclerView recyclerView;

        private boolean isSelectMode;
        private DisplayImageOptions mDisplayOption;

        private Context context;

        public ShowImageAdapter(List<Module> list, Context context, RecyclerView recyclerView) {
            isSelectMode = false;
            this.data = list;
            this.context = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.recyclerView = recyclerView;
            initImageLoader();
        }

        /**
         * Display options for grid thumbnails: a placeholder while loading or on failure, a 400 ms
         * fade-in, and memory and disk caching. RGB_565 uses two bytes per pixel instead of four.
         */
        private void initImageLoader() {
            mDisplayOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.rc_grid_image_default)
                    .showImageOnFail(R.drawable.rc_grid_image_default)
                    .cacheInMemory(true)
                    .displayer(new FadeInBitmapDisplayer(400))
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        /**
         * Inflates a layout per row type. Only image rows get the checkbox, mask and short-video
         * widgets, so those holder fields stay null for other types.
         */
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            ItemHolder holder = null;
            switch (viewType) {
                case Module.TYPE_TITLE:
                    view = mInflater.inflate(R.layout.rce_fr_image_title_item, parent, false);
                    holder = new ItemHolder(view);
                    holder.title = (TextView) view.findViewById(R.id.title_date);
                    break;
                case Module.TYPE_IMAGE:
                    view = mInflater.inflate(R.layout.rce_fr_image_image_item, parent, false);
                    holder = new ItemHolder(view);
                    holder.imageView = (ImageView) view.findViewById(R.id.imageView);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                    // The adapter itself listens to every checkbox, and the row position is read
                    // from the checkbox's tag.
                    holder.checkBox.setOnCheckedChangeListener(this);
                    holder.sightInfo = (LinearLayout) view.findViewById(R.id.sight_info_container);
                    holder.duration = (TextView) view.findViewById(R.id.duration);
                    holder.sightIcon = (ImageView) view.findViewById(R.id.sight_icon);
                    holder.mask = (RelativeLayout) view.findViewById(R.id.mask);

                    holder.imageView.setLayoutParams(itemImageViewParams);
                    holder.mask.setLayoutParams(itemImageViewParams);
                    break;
                case Module.TYPE_BOTTOM:
                    view = mInflater.inflate(R.layout.rce_fr_image_bottom_item, parent, false);
                    holder = new ItemHolder(view);
                    break;
                case Module.TYPE_REFRESH:
                    view = mInflater.inflate(R.layout.rce_fr_image_title_refresh, parent, false);
                    holder = new ItemHolder(view);
                    break;
            }
            // Every row gets the adapter as its click listener, but onClick forwards only image
            // rows.
            view.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {
            switch (getItemViewType(position)) {
                case Module.TYPE_TITLE:
                    TitleModule titleModule;
                    titleModule = (TitleModule) data.get(position);

                    holder.title.setText((String) titleModule.getContent());

                    break;
                case Module.TYPE_IMAGE:

                    final ImageModule imageModule;
                    imageModule = (ImageModule) data.get(position);

                    final Message message = (Message) imageModule.getContent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Android 5.0 and above, the thumbnail gets a transition name equal to
                        // the message id.
                        holder.imageView.setTransitionName(String.valueOf(message.getMessageId()));
                    }
                    loadImage(holder.imageView, message, position);

                    holder.checkBox.setVisibility(isSelectMode ? View.VISIBLE : View.INVISIBLE);
                    // The tag is set before setChecked because setChecked can fire
                    // onCheckedChanged, which reads the tag to find the module. With a stale tag,
                    // it would update the wrong row.
                    holder.checkBox.setTag(position);
                    holder.checkBox.setChecked(imageModule.isCheck());

                    if (message.getContent() instanceof ImageMessage) {
                        holder.sightInfo.setVisibility(View.GONE);
                    } else if (message.getObjectName().equals("RC:SightMsg")) {
                        // Short-video rows show the duration overlay, formatted from seconds.
                        holder.sightInfo.setVisibility(View.VISIBLE);
                        int duration = SightModule.getSightDuration(message.getContent());
                        holder.duration.setText(formatDuration(duration));
                    }

                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The mask turns to the pressed color when the box is checked, and
                            // back to the default mask drawable when it is cleared.
                            if (holder.checkBox.isChecked()) {
                                int background = context.getResources().getColor(R.color.rc_picsel_grid_mask_pressed);
                                holder.mask.setBackgroundColor(background);
                            } else {
                                holder.mask.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rc_sp_grid_mask));
                            }
                        }
                    });

                    break;
                case Module.TYPE_BOTTOM:
                    break;
                case Module.TYPE_REFRESH:
                    break;
                default:
                    break;
            }

            // The row's position is stored on the root view for the adapter's onClick.
            holder.itemView.setTag(position);

        }

        /**
         * Formats seconds as mm:ss below one hour and hh:mm:ss above that, with more than 99 hours
         * capped. Examples: 75 gives "01:15", and 3725 gives 62 minutes, then 1 hour, 2 minutes
         * and 3725 - 3600 - 120 = 5 seconds, so "01:02:05".
         */
        private String formatDuration(int duration) {
            if (duration <= 0) {
                return "00:00";
            } else {
                String result;
                int unit = 60;
                int timeMinute = duration / unit;
                if (timeMinute < unit) {
                    int seconds = duration % unit;
                    result = unitFormat(timeMinute) + ":" + unitFormat(seconds);
                } else {
                    int timeHour = timeMinute / unit;
                    if (timeHour > 99) {
                        return "99:59:59";
                    } else {
                        timeMinute = timeMinute % unit;
                        int seconds = duration - timeHour * 3600 - timeMinute * unit;
                        result = unitFormat(timeHour) + ":" + unitFormat(timeMinute) + ":" + unitFormat(seconds);
                    }
                }

                return result;
            }
        }

        /**
         * Pads 0 to 9 with a leading zero, so 7 becomes "07". Other values are printed as they
         * are.
         */
        private String unitFormat(int i) {
            String retStr;
            if (i >= 0 && i < 10) {
                retStr = "0" + Integer.toString(i);
            } else {
                retStr = "" + i;
            }
            return retStr;
        }

        public void setInitMessageId(int initMessageId) {
            this.initMessageId = initMessageId;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).getType();
        }

        public boolean isSelectMode() {
            return isSelectMode;
        }

        /**
         * Updates the checkboxes of the rows on screen directly. Rows scrolled into view later get
         * the mode from onBindViewHolder. With no layout manager, only the flag changes.
         */
        public void setSelectMode(boolean isSelectMode) {
            this.isSelectMode = isSelectMode;
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();

            for (int i = firstPosition; i <= lastPosition; i++) {
                ItemHolder viewHolder = (ItemHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    if (getItemViewType(i) == Module.TYPE_IMAGE) {
                        if (isSelectMode) {
                            viewHolder.checkBox.setVisibility(View.VISIBLE);
                            viewHolder.checkBox.setChecked(data.get(i).isCheck());
                        } else {
                            viewHolder.checkBox.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            // The position was stored in the view tag during binding.
            int position = (int) view.getTag();
            Module module = data.get(position);
            if (module.getType() == Module.TYPE_IMAGE && itemClickListener != null) {
                itemClickListener.onItemClick(view, position, (ImageModule) module);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Records the new check state on the module, then counts all checked items.
         */
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            int position = (int) compoundButton.getTag();
            data.get(position).setCheck(checked);
            Module module = data.get(position);
            int checkedSize = getCheckedMessageList().size();
            // Going past nine, for example on a tenth check, the check is undone. The row is
            // rebound so its box shows unchecked, and the limit dialog opens.
            if (checkedSize > MAX_CHECKED_SIZE) {
                // over the limit, undo this check
                data.get(position).setCheck(false);
                checkedSize -= 1;
                notifyItemChanged(position);
                popSelectConfirmDialog();
            }

            // The reported count excludes an undone check. The listener must be set before any row
            // is bound, which initAdapter does.
            itemCheckChangedListener.OnItemCheckChanged(compoundButton, position, module.isCheck(), checkedSize);
        }

        /**
         * Limit notice with only an acknowledge button, and cancel disabled.
         */
        private void popSelectConfirmDialog() {
            final PromptDialog dialog = PromptDialog.newInstance(context, "", context.getResources().getString(R.string.rce_picsel_selected_max), context.getResources().getString(R.string.rce_ok_i_know), "");
            dialog.disableCancel();
            dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            }).show();
        }

        /**
         * Clears check state in the model only. Rows on screen show it when they are next bound.
         */
        public void clearCheckStatus() {
            for (Module module : data) {
                module.setCheck(false);
            }
        }

        /**
         * Uses a thumbnail URI when one is available: the image thumbnail, or the short-video
         * thumbnail from SightModule. Otherwise it falls back to the local path, then the media
         * URL.
         */
        public void loadImage(ImageView imageView, Message message, int position) {
            MessageContent content = message.getContent();

            Uri thumUri = null;
            if (content instanceof ImageMessage) {
                thumUri = ((ImageMessage) content).getThumUri();
            } else if (message.getObjectName().equals("RC:SightMsg")) {
                thumUri = SightModule.getSightThumbUri(message.getContent());
            }
            String picPath = thumUri != null ? thumUri.toString() : "";
            if (TextUtils.isEmpty(picPath)) {
                picPath = ((MediaMessageContent) message.getContent()).getLocalPath().toString();
                if (TextUtils.isEmpty(picPath)) {
                    picPath = ((MediaMessageContent) message.getContent()).getMediaUrl().toString();
                }
            }

            ImageLoader.getInstance().displayImage(picPath, imageView, mDisplayOption, null);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        public void setOnItemCheckedListener(OnItemCheckChangedListener listener) {
            itemCheckChangedListener = listener;
        }

        /**
         * Collects checked messages in list order. Only image rows can be checked, so every
         * content is a Message.
         */
        public ArrayList<Message> getCheckedMessageList() {
            ArrayList<Message> checkedMessageList = new ArrayList<>();
            for (Module module : data) {
                if (module.isCheck()) {
                    checkedMessageList.add((Message) module.getContent());
                }
            }
            return checkedMessageList;
        }

        /**
         * Collects checked row indices, reversed into descending order for safe removal one by
         * one.
         */
        public ArrayList<Integer> getCheckedPosition() {
            ArrayList<Integer> checkedPosition = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                Module module = data.get(i);
                if (module.isCheck()) {
                    checkedPosition.add(i);
                }
            }
            Collections.reverse(checkedPosition);
            return checkedPosition;
        }

        /**
         * Removes one row, and also its title when that title is left with no images under it.
         * Example: in [Title A, img, Title B, img2, Bottom], removing index 3 leaves Title B above
         * Bottom, so Title B at index 2 is removed as well.
         */
        public void removeModuleOnPosition(int position) {
            Module module = data.get(position);
            Message message = (Message) module.getContent();
            data.remove(position);
            notifyItemRemoved(position);
            // delete the message, at the same time judge if it is at the last,if it is, the title should delete it too
            if (position > 0 && position < data.size() && getItemViewType(position - 1) == Module.TYPE_TITLE && (getItemViewType(position) == Module.TYPE_TITLE || Module.TYPE_BOTTOM == getItemViewType(position))) {
                data.remove(position - 1);
                notifyItemRemoved(position - 1);
            }
        }


        interface OnItemCheckChangedListener {
            void OnItemCheckChanged(View v, int position, boolean isSelected, int checkedSize);
        }

        interface OnItemClickListener {
            void onItemClick(View v, int position, ImageModule imageModule);
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView imageView;
            CheckBox checkBox;
            LinearLayout sightInfo;
            ImageView sightIcon;
            TextView duration;
            RelativeLayout mask;


            /**
             * Holders are plain view caches, and onCreateViewHolder fills only the fields its row
             * type uses.
             */
            public ItemHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shared scroll listener. It triggers edge paging, keeps the date bar in step with the first
     * visible row, and pauses image loading during flings.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // State changes also test the edges, so reaching a boundary by settling still loads
            // the next page.
            if (isInit) {
                isNeedRefresh();
            }

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Idle or dragging resumes image loading. Idle also fades the date bar out
                    // over the standard duration.
                    ImageLoader.getInstance().resume();
                    setHideDateBar(mDateBar, (int) HIDE_ANIMATOR_DURATION);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    ImageLoader.getInstance().resume();
                    setVisiableBar(mDateBar);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // Settling after a fling pauses loading, so thumbnails aren't fetched for rows
                    // flying past.
                    ImageLoader.getInstance().pause();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // isInit becomes true only on a real vertical move, since dy != 0, after both first
            // loads. A callback with no movement doesn't start paging.
            if (!isInit && dy != 0 && mTaskCount == 0) {
                isInit = true;
            }

            isNeedRefresh();

            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // The date bar shows the label of the first visible row. That is its own text for a
            // title row, or formatTitle of the send time for an image row.
            Module firstModule = mData.get(firstVisibleItemPosition);

            if (firstModule instanceof TitleModule) {
                TitleModule titleModule = (TitleModule) firstModule;
                mDateBar.setText((String) titleModule.getContent());
            } else if (firstModule.getType() == Module.TYPE_IMAGE) {
                Message message = (Message) firstModule.getContent();
                mDateBar.setText(formatTitle(message.getSentTime()));
            }
        }
    };

    /**
     * Fade duration in milliseconds for hiding the date bar.
     */
    private static final long HIDE_ANIMATOR_DURATION = 800;

    private AlphaAnimation mHideAnimation;


    /**
     * Returns the zero-based month field in the default time zone. Only this field is compared by
     * the grouping code.
     */
    private int getMonth(long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Returns the week within the month, which depends on the default locale's first day of the
     * week.
     */
    private int getWeek(long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Formats a time with the month pattern from the string resources. Format.format accepts the
     * long as a Number.
     */
    private String formatDate(long time) {
        String month = getResources().getString(R.string.rce_title_format_month);
        SimpleDateFormat format = new SimpleDateFormat(month);
        return format.format(time);
    }

    /**
     * format a selected count to string
     *
     * @param count picture size
     * @return formatted string
     */
    private String formatTitle(int count) {
        String result;
        // Zero and one both use the singular text.
        if (count < 2) {
            result = String.format(getString(R.string.rce_selected_count_format_single), count);
        } else {
            result = String.format(getString(R.string.rce_selected_count_format_plurals), count);
        }

        return result;
    }

    /**
     * Fades the date bar from full opacity to transparent, then sets it GONE. The fade is skipped
     * for a negative duration or an empty grid that holds only the bottom row.
     */
    private void setHideDateBar(final View view, int duration) {

        if (duration < 0 || (mData.size() == 1 && mData.get(0).getType() == Module.TYPE_BOTTOM)) {
            return;
        }

        if (null != mHideAnimation) {
            // A running fade is cancelled before the new one starts, so only one animation drives
            // the bar.
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1, 0);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });

        view.startAnimation(mHideAnimation);
    }

    /**
     * Shows the date bar again while dragging, unless the grid is empty. The pending fade is
     * cancelled first, so its end callback won't hide the bar again.
     */
    void setVisiableBar(View view) {
        if (mData.size() == 1 && mData.get(0).getType() == Module.TYPE_BOTTOM) {
            return;
        }

        mHideAnimation.cancel();
        if (mData.size() == 0) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

}
