/*
 * Shows a swipeable full-screen preview of chat messages, drawing image messages as zoomable
 * pictures and short video messages as a thumbnail with an inline player. Pages are built in
 * instantiateItem through bindView, which routes each message to loadImage or loadMedia, and those
 * paths mark an unread burn-after-reading message as read only when its page is the current one.
 * Marking it read starts a countdown that ends by closing the hosting Activity. Four ViewHolder
 * slots are shared by position modulo four, so any page's views can be reached later by position
 * from clicks, player callbacks and pause or stop calls.
 */
package cn.rongcloud.rce.kit.ui.preview.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.preview.CircleProgressView;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPagerActivity;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.eventbus.EventBus;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.listener.ImageLoadingListener;
import io.rong.imageloader.core.listener.ImageLoadingProgressListener;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.ImageDownloadManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.destruct.DestructionTaskManager;
import io.rong.imlib.destruct.MessageBufferPool;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.DestructionCmdMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.sight.player.EasyVideoCallback;
import io.rong.sight.player.EasyVideoPlayer;
import io.rong.subscaleview.ImageSource;
import io.rong.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片Adapter
 */
public class ImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener, EasyVideoCallback, View.OnLongClickListener {
    private static final String TAG = "ImageViewPagerAdapter";
    private OnViewPagerChangedListener mListener;
    private Context context;
    private ArrayList<Message> data;
    private OnImageLoaderListener onImageLoaderListener;
    /**
     * Four reusable holders indexed by position % 4; a holder's views are replaced each time
     * bindView runs for a position mapping to that slot.
     */
    private ViewHolder[] cache = new ViewHolder[4];
    /**
     * When set, countdown ticks whose message id differs from this message are ignored by the
     * handler in handleDestructionMessage.
     */
    private Message currentMessage;
    /**
     * Page whose video should start loading automatically on first bind; reset to -1 after use so
     * later rebinds of that page do not autoplay.
     */
    private int mStartPosition;
    /**
     * Tracks the page ViewPager reports as primary; load callbacks compare against it so only the
     * visible page starts a burn-after-reading timer.
     */
    private int mCurrentPosition;

    /**
     * Context must be an Activity, since countdown expiry, permission requests and page taps cast
     * it to one.
     */
    public ImageViewPagerAdapter(Context context, ArrayList<Message> data, int startPosition) {
        this.context = context;
        this.data = data;
        this.mStartPosition = startPosition;
        this.mCurrentPosition = startPosition;
        for (int i = 0; i < 4; i++) {
            cache[i] = new ViewHolder();
        }
    }

    public void setImageLoaderListener(OnImageLoaderListener listener) {
        this.onImageLoaderListener = listener;
    }

    /**
     * Only swaps the list; callers must notify the pager themselves, and getItemPosition then
     * forces every page to be rebuilt.
     */
    public void setData(ArrayList<Message> data) {
        this.data = data;
    }

    public void setCurrentMessage(Message message) {
        this.currentMessage = message;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Position 0 is removed only while the current item is 2, and position 1 only while it is
        // 3; in every other case those two pages keep their view in the container and their player
        // stays alive.
        if (position == 0 && ((ViewPager) container).getCurrentItem() != 2) {
            return;
        }
        if (position == 1 && ((ViewPager) container).getCurrentItem() != 3) {
            return;
        }
        ViewHolder holder = getViewHolder(position);
        // Releasing and nulling the player here is why isPalying checks for null; bindView assigns
        // a fresh player when the slot is bound again.
        if (holder.easyVideoPlayer != null) {
            holder.easyVideoPlayer.release();
            holder.easyVideoPlayer = null;
        }
        container.removeView(holder.itemView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = getViewHolder(position);
        bindView(container, holder, position);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all
        // pages instead of keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Runs only on an actual page change, since the pager calls this repeatedly for the same
        // page.
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            Message message = data.get(position);
            // A neighbor page loaded off screen skipped marking itself read because its position
            // was not yet current; reloading it now that it is primary lets loadImage reach
            // sendDestructingMsg and start the timer.
            if (message != null && message.getContent() instanceof ImageMessage
                    && message.getContent().isDestruct() && message.getReadTime() <= 0) {
                divideLoadImage(getViewHolder(position), position, false);
            }
        }
    }

    /**
     * Inflates a fresh layout into the shared holder slot, wires every listener to this adapter,
     * and tags each clickable view with its position so onClick, onLongClick and onCompletion can
     * map a view back to its message.
     */
    private void bindView(ViewGroup container, final ViewHolder holder, int position) {
        holder.itemView = LayoutInflater.from(context).inflate(R.layout.rce_photo_viewpager_item, container, false);
        holder.refreshButton = (ImageView) holder.itemView.findViewById(R.id.refresh_loading);
        holder.refreshDescrip = (TextView) holder.itemView.findViewById(R.id.description);
        holder.progressBar = (CircleProgressView) holder.itemView.findViewById(R.id.rc_progress);
        holder.playSight = (ImageView) holder.itemView.findViewById(R.id.play_sight_message);
        holder.pictureContainer = (RelativeLayout) holder.itemView.findViewById(R.id.picture_container);
        holder.easyVideoPlayer = (EasyVideoPlayer) holder.itemView.findViewById(R.id.playbackView);
        holder.easyVideoPlayer.getImageViewSightList().setVisibility(View.GONE);
        holder.subsamplingScaleImageView = (SubsamplingScaleImageView) holder.itemView.findViewById(R.id.rc_photoView);
        holder.mCountDownView = (TextView) holder.itemView.findViewById(R.id.rc_count_down);

        holder.pictureContainer.setVisibility(View.VISIBLE);
        // Each page starts in picture mode with the player hidden; initSightPlayer switches to the
        // player only after the video file is local.
        holder.easyVideoPlayer.setVisibility(View.GONE);
        holder.refreshButton.setOnClickListener(this);
        holder.pictureContainer.setOnClickListener(this);
        holder.easyVideoPlayer.setCallback(this);
        holder.playSight.setOnClickListener(this);
        holder.subsamplingScaleImageView.setOnClickListener(this);
        holder.subsamplingScaleImageView.setOnLongClickListener(this);

        holder.subsamplingScaleImageView.setTag(position);
        holder.refreshButton.setTag(position);
        holder.playSight.setTag(position);
        holder.easyVideoPlayer.setTag(position);
        holder.pictureContainer.setTag(position);
        divideLoadImage(holder, position, false);
        // Runs after loading so a message already read before opening shows its countdown
        // immediately.
        handleDestructionMessage(position, holder);
    }

    /**
     * Chooses the countdown badge state: already-read burn messages get a live timer, unread ones
     * a badge without a number, and ordinary messages no badge.
     */
    private void handleDestructionMessage(final int position, final ViewHolder holder) {
        Message message = data.get(position);
        if (message == null) {
            return;
        }
        if (message.getContent().isDestruct() && message.getReadTime() > 0) {
            holder.mCountDownView.setVisibility(View.VISIBLE);
            // The task reports remaining seconds from a background source, so each tick is posted
            // onto the badge view to touch the UI on the main thread.
            RongIM.getInstance().createDestructionTask(message, new DestructionTaskManager.OnOverTimeChangeListener() {
                @Override
                public void onOverTimeChanged(final int messageId, final long leftTime) {
                    holder.mCountDownView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(currentMessage != null && messageId != currentMessage.getMessageId()) {
                                return;
                            }
                            // For example leftTime 12 shows the counting background with 12
                            // formatted into the text, while leftTime 45 only switches to the
                            // plain background and leaves the text as it was.
                            if (0 < leftTime && leftTime <= 30) {
                                holder.mCountDownView.setBackgroundResource(R.drawable.rc_count_down_preview_count);
                                holder.mCountDownView.setText(context.getResources().getString(R.string.rc_time_count_down, leftTime));
                            } else if (30 < leftTime) {
                                holder.mCountDownView.setBackgroundResource(R.drawable.rc_count_down_preview_no_count);
                            }
                            // At zero or below the message has expired, so the preview toasts and
                            // closes its Activity rather than keep showing the content.
                            if (leftTime <= 0) {
                                String toastText = context.getResources().getString(R.string.rc_toast_message_destruct);
                                Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
                                Activity activity = (Activity) context;
                                activity.finish();
                            }
                        }
                    });
                }

                @Override
                public void onMessageDestruct(int messageId) {

                }

            }, "image_preview");
        } else {
            if (message.getContent().isDestruct()) {
                // 阅后即焚消息尚未阅读
                holder.mCountDownView.setBackgroundResource(R.drawable.rc_count_down_preview_no_count);
            } else {
                holder.mCountDownView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For images it picks which URI to show and hands off to loadImage; for videos it shows the
     * decoded thumbnail with a play button and only loads media automatically for the start page.
     */
    public void divideLoadImage(final ViewHolder holder, final int position, boolean isOriginal) {
        final Message message = data.get(position);
        if (message == null) {
            return;
        }
        MessageContent content = message.getContent();
        if (content instanceof ImageMessage) {
            holder.playSight.setVisibility(View.GONE);
            ImageMessage msg = (ImageMessage) message.getContent();

            final Uri thumbUri = msg.getThumUri();
            // Prefers the local file over the remote one; largeUri is null only when both are
            // null.
            Uri largeUri = msg.getLocalUri() == null ? msg.getRemoteUri() : msg.getLocalUri();
            Uri tempUri = largeUri;

            // Falls back to the thumbnail when the thumbnail policy applies and the original was
            // not asked for, or when there is no full image at all, so tempUri is never replaced
            // by a null large URI.
            if ((Utils.isShowImageThumb(message) && !isOriginal) || largeUri == null) {
                tempUri = thumbUri;
            }

            loadImage(message, holder, position, thumbUri, tempUri, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // Max is reset on every update because the total is only known once the
                    // download reports it.
                    holder.progressBar.setMax(total);
                    holder.progressBar.setProgress(current);
                }
            });
        } else if (content instanceof SightMessage) {
            SightMessage sightMessage = (SightMessage) content;
            // decodeFile returns null when the thumbnail path is missing or unreadable, in which
            // case the previous bitmap stays.
            Bitmap bitmap = BitmapFactory.decodeFile(sightMessage.getThumbUri().getEncodedPath());
            if (bitmap != null){
                holder.subsamplingScaleImageView.setBitmapFitX(bitmap);
            }
            // Zoom is disabled because the view only holds a still frame of the video.
            holder.subsamplingScaleImageView.setZoomEnabled(false);
            holder.playSight.setVisibility(View.VISIBLE);
            if (mStartPosition == position) {
                loadMedia(position, holder, message);
                mStartPosition = -1;
            }
        }
    }

    /**
     * Downloads the video first if needed, then marks a burn message read and swaps the page to
     * the player.
     */
    public void loadMedia(final int position, final ViewHolder holder, final Message msg) {
        final SightMessage sightMessage = (SightMessage) msg.getContent();

        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Returns without loading when the permission request did not report the permissions as
        // held, so the play button stays visible for another tap.
        if (!PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {
            return;
        }

        if (!Utils.isSightDownloaded(sightMessage)) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.refreshButton.setVisibility(View.GONE);
            holder.refreshDescrip.setVisibility(View.GONE);
            holder.playSight.setVisibility(View.GONE);
            RongIM.getInstance().downloadMediaMessage(msg, new IRongCallback.IDownloadMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int progress) {
                    holder.progressBar.setProgress(progress);
                }

                @Override
                public void onSuccess(Message message) {
                    // The download can finish after the user has swiped away, so the read mark is
                    // sent only if this page is still current.
                    if (position == mCurrentPosition) {
                        sendDestructingMsg(data.get(position), position, holder);
                    }
                    holder.playSight.setVisibility(View.GONE);
                    holder.easyVideoPlayer.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    initSightPlayer(holder, (SightMessage) message.getContent());
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode e) {
                    holder.refreshButton.setVisibility(View.VISIBLE);
                    holder.refreshDescrip.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCanceled(Message message) {
                    holder.playSight.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // Unlike the download path, this branch marks the message read without checking the
            // current page, because it runs from the start-page bind or a user tap.
            sendDestructingMsg(msg, position, holder);
            initSightPlayer(holder, sightMessage);
        }
    }

    /**
     * Tries a local file first, from the image cache keyed by the URI string or else the message's
     * local path, and only starts a network load when neither exists; every listener callback
     * assumes setImageLoaderListener was called before pages load.
     */
    private void loadImage(final Message message, final ViewHolder holder, final int position, final Uri thumbUri, final Uri largeUri, ImageLoadingProgressListener imageLoadingProgressListener) {
        final String uriString = largeUri.toString();
        File file = ImageLoader.getInstance().getDiskCache().get(uriString);
        if (file == null && message.getContent() instanceof ImageMessage) {
            Uri localUri = ((ImageMessage) message.getContent()).getLocalUri();
            if (localUri != null) {
                String localPath = localUri.getPath();
                if (!TextUtils.isEmpty(localPath)) {
                    file = new File(localPath);
                }
            }
        }

        // A cached or local file is handed to the subsampling view as a URI so it can decode large
        // images in tiles instead of as one bitmap.
        if (file != null && file.exists()) {
            Uri uri = Uri.fromFile(file);
            holder.refreshButton.setVisibility(View.GONE);
            holder.refreshDescrip.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.subsamplingScaleImageView.setImage(ImageSource.uri(uri));
            if (position == mCurrentPosition) {
                sendDestructingMsg(message, position, holder);
            }
            return;
        }

        // Keeps both memory and disk copies, does no downscaling, uses the two-byte-per-pixel
        // RGB_565 format to halve memory versus ARGB_8888, and applies EXIF rotation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        ImageLoader.getInstance().loadImage(largeUri.toString(), null, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Shows the thumbnail stretched to width as a placeholder while the full image
                // loads; a null bitmap is passed when there is no thumbnail or it cannot be
                // decoded.
                Bitmap bitmap = thumbUri != null ? BitmapFactory.decodeFile(thumbUri.getPath()) : null;
                holder.subsamplingScaleImageView.setBitmapFitX(bitmap);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.refreshButton.setVisibility(View.GONE);
                holder.refreshDescrip.setVisibility(View.GONE);
                onImageLoaderListener.onLoadingStarted();
            }

            @Override
            public void onLoadingFailed(final String imageUri, View view, FailReason failReason) {
                RceLog.e(TAG, "onLoadingFailed() failReason.getType() = " + failReason.getType() + "; imageUri:" + imageUri);
                onImageLoaderListener.onLoadingFailed();
                switch (failReason.getType()) {
                    // Out of memory while decoding the full bitmap is retried by letting the
                    // subsampling view decode from a file, which needs storage write access for
                    // the download branch.
                    case OUT_OF_MEMORY:
                        // 检测写入权限
                        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                        // Without the permission it requests it and shows the retry button, so a
                        // tap on refresh after granting reloads the page.
                        if (!PermissionCheckUtil.checkPermissions(context, permissions)) {
                            PermissionCheckUtil.requestPermissions((ConversationPicturesPagerActivity) context, permissions);
                            holder.refreshButton.setVisibility(View.VISIBLE);
                            holder.refreshDescrip.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            break;
                        }
                        // Records on the Activity class that an out-of-memory failure happened.
                        ConversationPicturesPagerActivity.isOOM = true;
                        final long oldTime = System.currentTimeMillis();
                        // 加载原图出现 OOM 异常
                        if (imageUri.startsWith("file://")) {
                            holder.subsamplingScaleImageView.setImage(ImageSource.uri(imageUri));
                            holder.refreshButton.setVisibility(View.GONE);
                            holder.refreshDescrip.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.GONE);
                        } else {
                            ImageDownloadManager.getInstance().downloadImage(imageUri, new ImageDownloadManager.DownloadStatusListener() {
                                @Override
                                public void downloadSuccess(String imagePath, Bitmap bitmap) {
                                    holder.subsamplingScaleImageView.setImage(ImageSource.uri(imagePath));
                                    holder.refreshButton.setVisibility(View.GONE);
                                    holder.refreshDescrip.setVisibility(View.GONE);
                                    holder.progressBar.setVisibility(View.GONE);
                                    long useTime = System.currentTimeMillis() - oldTime;
                                    Log.e(ImageDownloadManager.class.getSimpleName(), "use time : " + useTime);
                                }

                                @Override
                                public void downloadFailed(ImageDownloadManager.DownloadStatusError error) {
                                    if (error != ImageDownloadManager.DownloadStatusError.DEVICE_DISABLE) {
                                        error = ImageDownloadManager.DownloadStatusError.DOWNLOAD_FAILED;
                                    }
                                    holder.refreshButton.setVisibility(View.VISIBLE);
                                    holder.refreshDescrip.setVisibility(View.VISIBLE);
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                        break;
                    // Any other failure shows the refresh button and its description so the user
                    // can retry through reLoadImage.
                    default:
                        holder.refreshButton.setVisibility(View.VISIBLE);
                        holder.refreshDescrip.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (position == mCurrentPosition) {
                    sendDestructingMsg(message, position, holder);
                }

                Uri uri = null;
                // The disk cache entry is passed along with the bitmap so the view can reload from
                // the file; if no entry exists the URI stays null.
                File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                if (file != null) {
                    uri = Uri.fromFile(file);
                }
                holder.refreshButton.setVisibility(View.GONE);
                holder.refreshDescrip.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.subsamplingScaleImageView.setBitmapAndFileUri(loadedImage, uri);
                onImageLoaderListener.onLoadingComplete();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.refreshButton.setVisibility(View.GONE);
                holder.refreshDescrip.setVisibility(View.GONE);
                onImageLoaderListener.onLoadingCancelled();
            }
        }, imageLoadingProgressListener);
    }

    /**
     * Marks a received, unread burn-after-reading message with a server UID as read, queues the
     * burn command for the sender, tells listeners the message changed, and starts its countdown.
     */
    private void sendDestructingMsg(Message message, int position, ViewHolder holder) {
        if (message.getContent().isDestruct() &&
                message.getMessageDirection() == Message.MessageDirection.RECEIVE &&
                message.getReadTime() <= 0 &&
                !TextUtils.isEmpty(message.getUId())) {

            // Aligns the read time with server time by subtracting the client's clock offset; for
            // example local time 1000000 with a delta of 200 stores 999800.
            final long readTime = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
            RongIMClient.getInstance().setMessageReadTime(message.getMessageId(), readTime, null);
            // Must be set before handleDestructionMessage below, which takes the live countdown
            // branch only when the read time is above zero.
            message.setReadTime(readTime);
            DestructionCmdMessage cmdMessage = new DestructionCmdMessage();
            cmdMessage.addBurnMessageUId(message.getUId());
            // The command carrying this message's UID is addressed to the same conversation and
            // buffered rather than sent directly.
            MessageBufferPool.getInstance().putMessageInBuffer(Message.obtain(message.getTargetId(), message.getConversationType(), cmdMessage));
            Event.UpdateMessageEvent updateMessageEvent = new Event.UpdateMessageEvent(message);
            EventBus.getDefault().post(updateMessageEvent);
            handleDestructionMessage(position, holder);
        }
    }

    /**
     * Host callbacks mirroring the image loader's lifecycle, used for example to drive UI outside
     * the pager.
     */
    public interface OnImageLoaderListener {
        void onLoadingComplete();

        void onLoadingFailed();

        void onLoadingStarted();

        void onLoadingCancelled();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view was tagged with its page position in bindView.
        int position = (Integer) v.getTag();
        Message message = data.get(position);

        if (v.getId() == R.id.refresh_loading) {
            reLoadImage(position);
        } else if (v.getId() == R.id.play_sight_message) {
            loadMedia(position, getViewHolder(position), message);
        } else if (v.getId() == R.id.picture_container) {
            if (v.getContext() != null && v.getContext() instanceof Activity) {
                Activity activity = (Activity) v.getContext();
                activity.finish();
            }
        } else if (v.getId() == R.id.rc_photoView) {
            if (mListener != null) {
                mListener.onItemClick(v);
            }
        }
    }

    /**
     * Retry from the refresh button; images reload with the thumbnail policy applied, videos
     * restart the download.
     */
    private void reLoadImage(int position) {
        Message message = data.get(position);
        MessageContent content = message.getContent();
        ViewHolder holder = getViewHolder(position);
        if (content instanceof ImageMessage) {
            divideLoadImage(holder, position, false);
        } else if (content instanceof SightMessage) {
            loadMedia(position, holder, message);
        }
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
    }

    @Override
    public void onCompletion(final EasyVideoPlayer player) {
        // The player was tagged with its page position in bindView, so playback end maps back to
        // the page to restore its preview.
        int position = (int) player.getTag();
        upDateToPreViewPicture(position);
    }

    /**
     * Only video pages hold a running player; image pages are ignored.
     */
    public void onPause(final int position) {
        Message message = data.get(position);
        MessageContent content = message.getContent();
        if (content instanceof SightMessage) {
            ViewHolder holder = getViewHolder(position);
            holder.easyVideoPlayer.pause();
        }
    }

    public void onResume(final int position) {
    }

    /**
     * Cancels any pending video download as well as playback, so leaving a page during download
     * stops both, then restores the thumbnail view.
     */
    public void stopPlay(int position) {

        Message message = data.get(position);

        MessageContent content = message.getContent();
        if (content instanceof SightMessage) {
            // 处理播放去情况，关闭和下载同时处理;
            RongIM.getInstance().cancelDownloadMediaMessage(message, null);
            ViewHolder holder = getViewHolder(position);
            holder.easyVideoPlayer.stop();
            upDateToPreViewPicture(position);
        }
    }

    /**
     * Restores the still preview: play button and picture shown, player hidden.
     */
    private void upDateToPreViewPicture(int position) {
        Message message = data.get(position);
        ViewHolder holder = getViewHolder(position);
        holder.playSight.setVisibility(View.VISIBLE);
        holder.easyVideoPlayer.setVisibility(View.GONE);
        holder.pictureContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Slot reuse means positions differing by four share views, e.g. positions 1, 5 and 9 all
     * return slot 1, so the result reflects whichever of them was bound last.
     */
    public ViewHolder getViewHolder(int position) {
        ViewHolder holder = cache[position % 4];
        return holder;
    }

    @Override
    public void onSightListRequest() {

    }

    @Override
    public void onClose() {
        if (mListener != null) {
            mListener.onPlayerCloseClicked();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mListener != null) {
            int position = (Integer) v.getTag();
            mListener.onItemLongClick(v, position);
        }
        // Returns false so the long press is not consumed and other handlers still receive it.
        return false;
    }

    /**
     * Holds the views of one inflated page; each field is overwritten by bindView whenever a
     * position in this slot is bound.
     */
    public class ViewHolder {
        View itemView;
        SubsamplingScaleImageView subsamplingScaleImageView;
        CircleProgressView progressBar;
        TextView refreshDescrip;
        ImageView refreshButton;
        EasyVideoPlayer easyVideoPlayer;
        RelativeLayout pictureContainer;
        ImageView playSight;
        TextView mCountDownView;
    }

    /**
     * Reports playback only for video pages whose player has not been released by destroyItem.
     */
    public boolean isPalying(int position) {
        boolean isPlaying = false;
        Message message = data.get(position);
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof SightMessage) {
            ViewHolder holder = getViewHolder(position);
            if (holder.easyVideoPlayer != null) {
                isPlaying = holder.easyVideoPlayer.isPlaying();
            }
        }
        return isPlaying;
    }

    private void initSightPlayer(final ViewHolder holder, final SightMessage sightMessage) {
        holder.easyVideoPlayer.setVisibility(View.VISIBLE);
        holder.easyVideoPlayer.setBackgroundColor(Color.TRANSPARENT);
        // The picture container is hidden only when the player reports info, so the thumbnail
        // stays visible until the video starts rendering.
        holder.easyVideoPlayer.setOnInfoListener(new EasyVideoPlayer.OnInfoCallBack() {
            @Override
            public void onInfo() {
                holder.pictureContainer.setVisibility(View.GONE);
            }
        });

        // Plays from the local file, which loadMedia guarantees exists before calling this.
        holder.easyVideoPlayer.setSource(sightMessage.getLocalPath());
    }

    /**
     * The listener is optional; every callback site checks it for null.
     */
    public void setPagerItemClickListener(OnViewPagerChangedListener listener) {
        mListener = listener;
    }

    public interface OnViewPagerChangedListener {

        void onItemClick(View v);

        void onItemLongClick(View v, int position);

        void onPlayerCloseClicked();
    }
}
