/*
 * Shows a list of image file paths as a swipeable pager with a horizontal thumbnail strip below
 * it, and lets the user delete pages or open one in PhotoEditActivity. In edit mode it returns the
 * remaining list through a callback. start stores that callback in a registry under TAG and the
 * caller's toString, and passes the same key in the intent for initData to look up. curPos is the
 * shared index that keeps filePaths, the pager and the thumbnail adapter pointing at the same
 * image. Every removal or replacement rebuilds the pager adapter. EventBus events from elsewhere
 * delete or replace paths while the screen is open; registration happens at the end of init and
 * ends in onDestroy.
 */
package com.evletix.yxtp.photoedit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.SimpleViewPager;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.photoview.PhotoView;
import com.evletix.base.ui.widget.photoview.PhotoViewAttacher;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.yxtp.photoedit.R;
import com.evletix.yxtp.photoedit.R2;
import com.evletix.yxtp.photoedit.adapter.EditImageListAdapter;
import com.evletix.yxtp.photoedit.event.PhotoEditEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片列表编辑
 */
public class PhotoEditListActivity extends BaseActivity {
  /**
   * Namespace under which start and initData store and fetch the callback in the registry.
   */
  private static final String TAG = "PhotoEditListActivity";
  private static final String EXTRA_FILE_PATHS = "extra_file_paths";
  private static final String EXTRA_EDIT = "extra_edit";
  @BindView(R2.id.title_bar_edit_image_list)
  TitleBar titleBar;
  @BindView(R2.id.viewpage_edit_image_list)
  SimpleViewPager viewPager;
  @BindView(R2.id.recycleview_edit_image_list)
  RecyclerView recyclerView;
  @BindView(R2.id.view_bottom_edit_image_list_menu)
  View viewBottom;
  @BindView(R2.id.tv_edit_image_list_delete)
  TextView tvDelete;
  @BindView(R2.id.tv_edit_image_list_edit)
  TextView tvEdit;
  /**
   * Receives the result list in edit mode; it is fetched in initData with the call id from the
   * intent.
   */
  BaseCallback<List<String>> callback;
  private SamplePagerAdapter pagerAdapter;
  private EditImageListAdapter editAdapter;
  /**
   * Index in filePaths of the page on screen, which is also the highlighted thumbnail; it must
   * stay below filePaths.size() while the list is non-empty.
   */
  private int curPos = 0;
  private ArrayList<String> filePaths;
  /**
   * false gives a delete icon in the title bar and no bottom menu; true gives a "success(n)" text
   * that returns the list, plus the bottom delete/edit menu.
   */
  private boolean isEdit;

  /**
   * A callback cannot travel in an Intent, so it is parked in the registry keyed by
   * ctx.toString(), and that same string is sent as EXTRA_CALL_ID so the new activity can find it.
   */
  public static void start(Context ctx, ArrayList<String> filePaths,
                           boolean edit,
                           BaseCallback<List<String>> callback) {
    addCallback(PhotoEditListActivity.TAG, ctx.toString(), callback);
    Intent intent = new Intent(ctx, PhotoEditListActivity.class);
    intent.putExtra("EXTRA_CALL_ID", ctx.toString());
    intent.putExtra(EXTRA_FILE_PATHS, filePaths);
    intent.putExtra(EXTRA_EDIT, edit);
    ctx.startActivity(intent);
  }

  @Override
  protected int initContentView() {
    return R.layout.activity_edit_image_list;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void init() {
    NotchTools.getFullScreenTools().fullScreenUseStatus(this);
    initData();
    initTitleBar();
    initViewPager();
    initRecycleView();
    EventBus.getDefault().register(this);
  }

  private void initData() {
    try {
      // Without a call id or a matching callback there is nothing to report results to, so the
      // activity finishes.
      String callId = getIntent().getStringExtra("EXTRA_CALL_ID");
      if (TextUtils.isEmpty(callId)) {
        finish();
        return;
      }
      callback = removeCallback(PhotoEditListActivity.TAG, callId);
      if (callback == null) {
        finish();
        return;
      }
      Intent intent = getIntent();
      if (intent != null) {
        filePaths = intent.getStringArrayListExtra(EXTRA_FILE_PATHS);
        isEdit = intent.getBooleanExtra(EXTRA_EDIT, false);
      }
      // A missing extra becomes an empty list, so the size checks and the pager count work on
      // empty data.
      if (filePaths == null) {
        filePaths = new ArrayList<>();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void initTitleBar() {
    titleBar.setBottomLineVisible(false);
    titleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.photo_edit_color_title_bar));
    titleBar.setLeftImageTintNull();
    titleBar.setRightImageTintNull();
    titleBar.setLeftImage(R.mipmap.ic_title_bar_back_white);
    titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // In edit mode the right text is set only when there is at least one path. For example, with 3
    // paths it reads the success string followed by "(3)", and a tap returns the list.
    if (!isEdit) {
      titleBar.setRightImage(R.drawable.photo_edit_ic_delete);
      titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (PublicUtil.isFastDoubleClick(500)) return;
          deleteFile();
        }
      });
    } else {
      if (filePaths.size() > 0) {
        setTitlebarRightText();
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            callbackData();
          }
        });
      }
    }
    viewBottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
  }

  /**
   * Called again after each deletion to refresh the count. Once the list is empty nothing is
   * updated, since deleteFile leaves the screen in that case.
   */
  private void setTitlebarRightText() {
    if (isEdit && filePaths.size() > 0) {
      String text = getResources().getString(R.string.success)
          + String.format("(%d)", filePaths.size());
      titleBar.setRightTextColor(getResources().getColor(R.color.default_white));
      titleBar.setRightText(text);
    }
  }

  private void initViewPager() {
    pagerAdapter = new SamplePagerAdapter();
    // Keeps up to three pages on each side of the current one alive, so nearby PhotoViews are not
    // reloaded on every swipe.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(curPos);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // A swipe moves curPos, and the thumbnail strip follows.
        curPos = position;
        setRecycleViewCurPos();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void initRecycleView() {
    editAdapter = new EditImageListAdapter(filePaths);
    recyclerView.setAdapter(editAdapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    setRecycleViewCurPos();
    editAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the highlighted thumbnail is ignored. setCurrentItem without animation fires
        // onPageSelected when the page changes, and that listener updates curPos before the strip
        // is refreshed.
        if (position == curPos) return;
        if (PublicUtil.isFastDoubleClick()) return;
        viewPager.setCurrentItem(position, false);
        setRecycleViewCurPos();
      }
    });
  }

  private void setRecycleViewCurPos() {
    // Scrolls the strip to curPos and redraws every item, so the old highlight is cleared as well.
    recyclerView.scrollToPosition(curPos);
    editAdapter.setCurPos(curPos);
    editAdapter.notifyDataSetChanged();
  }

  private void callbackData() {
    if (callback != null) {
      // Passes the live filePaths list, including any deletions made on this screen, then closes.
      callback.success(filePaths);
    }
    finish();
  }

  @OnClick({R2.id.tv_edit_image_list_delete, R2.id.tv_edit_image_list_edit})
  void click(View view) {
    // Both buttons share a 500 ms double-click guard. An edit request on an empty list or an
    // out-of-range curPos is caught by the try block.
    if (PublicUtil.isFastDoubleClick(500)) return;
    int i = view.getId();
    if (i == R.id.tv_edit_image_list_delete) {
      deleteFile();
    } else if (i == R.id.tv_edit_image_list_edit) {
      try {
        PhotoEditActivity.start(getContext(), filePaths.get(curPos), 1001);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Removes the entry at curPos and pulls curPos back when it pointed past the new end: for
   * [a,b,c] with curPos 2, c is removed and curPos becomes 1. A new pager adapter is set so that
   * every page is rebuilt from the shortened list. Other listeners are told which path went away
   * through CaptureFileDeleteEvent.
   */
  private void deleteFile() {
    try {
      String path = filePaths.remove(curPos);
      if (curPos > 0 && curPos == filePaths.size()) {
        curPos--;
      }
      setTitlebarRightText();
      EventBus.getDefault().post(new PhotoEditEvent.CaptureFileDeleteEvent(path));
      // Emptying the list closes the screen; in edit mode it first hands the now-empty list to the
      // callback.
      if (filePaths.isEmpty()) {
        if (isEdit) {
          callbackData();
        } else {
          finish();
        }
        return;
      }
      pagerAdapter = new SamplePagerAdapter();
      viewPager.setAdapter(pagerAdapter);
      viewPager.setCurrentItem(curPos);
      setRecycleViewCurPos();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void fileDelete(PhotoEditEvent.FileDeleteEvent event) {
    try {
      String filePath = event.getFilePath();
      int index = filePaths.indexOf(filePath);
      if (index >= 0) {
        // curPos is pointed at the deleted entry so that deleteFile removes it, and then the view
        // goes back to the page that was showing. For example, with shown 3 and index 1 the shown
        // image moves to 2; with index 5 it stays at 3. When index equals shown, deleteFile's own
        // adjustment stands.
        int shown = curPos;
        curPos = index;
        deleteFile();
        if (index != shown && !filePaths.isEmpty()) {
          curPos = index < shown ? shown - 1 : shown;
          viewPager.setCurrentItem(curPos, false);
          setRecycleViewCurPos();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void fileUpdate(PhotoEditEvent.FileUpdateEvent event) {
    try {
      String oldFilePath = event.getOldFilePath();
      // The new path goes into the same slot as the old one, which keeps the order. remove(Object)
      // drops the first match, the same one indexOf found. curPos is kept, and the pager is
      // rebuilt so that the page loads the new file.
      if (filePaths.contains(oldFilePath)) {
        int index = filePaths.indexOf(oldFilePath);
        if (index >= 0 && index < filePaths.size()) {
          filePaths.remove(oldFilePath);
          filePaths.add(index, event.getNewFilePath());
          pagerAdapter = new SamplePagerAdapter();
          viewPager.setAdapter(pagerAdapter);
          viewPager.setCurrentItem(curPos, false);
          setRecycleViewCurPos();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Reads the activity's filePaths directly, so its count and pages always reflect the current
   * list. Callers replace the adapter after changing the list.
   */
  public class SamplePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return filePaths == null ? 0 : filePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
      PhotoView photoView = new PhotoView(getContext());
      String url = filePaths.get(position);
      if (url.startsWith("file://") || url.startsWith("/")) {
        if (url.startsWith("/")) {
          url = "file://" + url;
        }
        Glide.with(PhotoEditListActivity.this.getContext())
            .load(url)
            .placeholder(R.mipmap.img_default_pic)
            .into(photoView);
      }
      photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float v, float v1) {

        }
      });
      // Now just add PhotoView to ViewPager and return it
      container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

      // The view itself is returned as the page key, which is why isViewFromObject can compare by
      // identity and destroyItem can cast the key back to a View.
      return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

  }
}
