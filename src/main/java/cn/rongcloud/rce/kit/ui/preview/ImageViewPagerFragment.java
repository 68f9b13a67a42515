/*
 * A pager page that shows one image message full screen, drawing its thumbnail first and swapping
 * in the full image once it has loaded. newInstance stores the position and message as arguments,
 * and onCreate reads them back. onCreateView wires the views and starts loading through
 * divideLoadImage, which picks a URI and hands it to loadImage. The ImageLoader callbacks toggle
 * the progress ring and the retry button and its text, and fill the scale view. Taps on retry
 * reload, taps on the background close the activity, and taps and long presses on the image go to
 * the registered OnViewPagerChangedListener.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.listener.ImageLoadingListener;
import io.rong.imageloader.core.listener.ImageLoadingProgressListener;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class ImageViewPagerFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "ImageViewPagerAdapter";
    private OnViewPagerChangedListener mListener;
    private Message message;
    private int position;

    /**
     * Fragments must be created here, because onCreate reads the message and position straight
     * from these arguments with no null check.
     */
    public static ImageViewPagerFragment newInstance(int position, Message message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", message);
        bundle.putInt("position", position);
        ImageViewPagerFragment imageViewPagerFragment = new ImageViewPagerFragment();
        imageViewPagerFragment.setArguments(bundle);
        return imageViewPagerFragment;
    }

    public int getPosition() {
        return position;
    }

    /**
     * These views are set in onCreateView and used by the loading callbacks, so loading only works
     * once the view exists.
     */
    SubsamplingScaleImageView subsamplingScaleImageView;
    ImageView refreshButton;
    TextView refreshDescrip;
    CircleProgressView progressBar;
    RelativeLayout pictureContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        message = bundle.getParcelable("message");
        position = bundle.getInt("position");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_photo_viewpager_fragment_item, container, false);
        refreshButton = (ImageView) view.findViewById(R.id.refresh_loading);
        refreshDescrip = (TextView) view.findViewById(R.id.description);
        progressBar = (CircleProgressView) view.findViewById(R.id.rc_progress);
        pictureContainer = (RelativeLayout) view.findViewById(R.id.picture_container);
        subsamplingScaleImageView = (SubsamplingScaleImageView) view.findViewById(R.id.rc_photoView);
        refreshButton.setOnClickListener(this);
        pictureContainer.setOnClickListener(this);
        subsamplingScaleImageView.setOnClickListener(this);
        subsamplingScaleImageView.setOnLongClickListener(this);
        // Each clickable view carries the page position as an Integer tag, and onClick and
        // onLongClick cast it back, so every view given a listener here needs one.
        subsamplingScaleImageView.setTag(position);
        refreshButton.setTag(position);
        pictureContainer.setTag(position);
        divideLoadImage(position, false);
        return view;
    }

    /**
     * 判断图片加载本地、缩略图还是网络
     */
    public void divideLoadImage(final int position, boolean isReLoad) {
        // Nothing is loaded without a message.
        if (message == null) {
            return;
        }
        message.getContent();
        // This assumes the content is an ImageMessage, and any other content type throws here.
        ImageMessage imageMessage = (ImageMessage) message.getContent();
        Uri thumbUri = imageMessage.getThumUri();
        Uri localUri = imageMessage.getLocalUri();
        // The full image is the local file, falling back to the remote URI when there is none.
        if (localUri == null) {
            localUri = imageMessage.getRemoteUri();
        }
        Uri showUri = localUri;
        // The thumbnail wins when Utils.isShowImageThumb says so and this is not a reload, or when
        // there is no full URI. For example, with a null local URI, a set remote URI and isReLoad
        // true, the remote URI is shown.
        if ((Utils.isShowImageThumb(message) && !isReLoad) || showUri == null) {
            showUri = thumbUri;
        }
        // The ring's maximum and value are reset on every update, so a changing total is
        // tolerated.
        loadImage(position, thumbUri, showUri, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                progressBar.setMax(total);
                progressBar.setProgress(current);
            }
        });
    }

    /**
     * 加载图片
     */
    private void loadImage(final int position, final Uri thumbUri, final Uri showUri, final ImageLoadingProgressListener listener) {
        // Using ImageLoader
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        // Loads into the memory and disk caches with no target view, so the callbacks below place
        // the result themselves. No scaling is applied, RGB_565 uses two bytes per pixel, and EXIF
        // orientation is honoured.
        ImageLoader.getInstance().loadImage(showUri.toString(), null, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The ring is hidden when the image is already in the disk cache, so cached images
                // show no progress.
                File file = ImageLoader.getInstance().getDiskCache().get(showUri.toString());
                if (file != null && file.exists()) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Decodes the thumbnail from its file path so something is on screen while the
                // full image loads; null is passed when there is no thumbUri.
                Bitmap thumbBit = thumbUri != null ? BitmapFactory.decodeFile(thumbUri.getPath()) : null;
                subsamplingScaleImageView.setBitmapFitX(thumbBit);
                refreshButton.setVisibility(View.GONE);
                refreshDescrip.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failure shows the retry button and its text, and tapping the button calls
                // reLoadImage.
                RceLog.e(TAG, "onLoadingFailed() failReason.getType() = " + failReason.getType());
                refreshButton.setVisibility(View.VISIBLE);
                refreshDescrip.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The scale view gets the bitmap plus the Uri of its disk cache file, with the uri
                // left null when no cache file is found.
                File file = ImageLoader.getInstance().getDiskCache().get(s);
                Uri uri = null;
                if (file != null) {
                    uri = Uri.fromFile(file);
                }
                refreshButton.setVisibility(View.GONE);
                refreshDescrip.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                subsamplingScaleImageView.setBitmapAndFileUri(bitmap, uri);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // Cancelling hides the retry controls but leaves the progress ring as it was.
                refreshButton.setVisibility(View.GONE);
                refreshDescrip.setVisibility(View.GONE);
            }
        }, listener);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in onCreateView.
        int position = (Integer) v.getTag();
        if (v.getId() == R.id.refresh_loading) {
            reLoadImage(position);
        } else if (v.getId() == R.id.picture_container) {
            // Background taps close the hosting activity, and a context that is not an Activity is
            // ignored.
            if (v.getContext() == null || !(v.getContext() instanceof Activity)) {
                return;
            }
            Activity activity = ((Activity) v.getContext());
            activity.finish();
        } else if (v.getId() == R.id.rc_photoView && mListener != null) {
            mListener.onItemClick(v);
        }
    }

    /**
     * Runs the same URI selection and load again for this page.
     */
    public void reLoadImage(int position) {
        divideLoadImage(position, false);
    }

    @Override
    public boolean onLongClick(View v) {
        if (mListener != null) {
            int index = (Integer) v.getTag();
            mListener.onItemLongClick(v, index);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    public void setPagerItemClickListener(OnViewPagerChangedListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks from a page to its host, of which this class calls only the two item methods.
     */
    public interface OnViewPagerChangedListener {
        void onItemClick(View view);

        void onItemLongClick(View view, int position);

        void onPlayerCloseClicked();
    }

    /**
     * The message is read from the arguments in onCreate and is null before then.
     */
    public Message getMessage() {
        return message;
    }
}
