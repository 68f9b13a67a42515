/*
 * Lists the user's stored collection entries from CollectionManager page by page, either for
 * browsing and deleting or, when opened through start(), for picking entries to hand back to a
 * caller. start stores the selection limits and callback in static fields before launching, and
 * init reads the choose-mode extra to decide whether the confirm bar and limit hint appear and
 * which query loadListData runs. Scrolling near the end loads the next page of 20, EventBus events
 * add new entries at the top and update the selected count, and the confirm button passes the
 * selected entities to the stored callback.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.CollectionAdapter;
import com.evletix.yxtp.db.manager.CollectionManager;
import com.evletix.yxtp.entity.CollectionEntity;
import com.evletix.yxtp.event.CollectionEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends BaseActivity {

    private final static String TAG = "CollectionActivity";

    @BindView(R.id.rv_collection_list)
    RecyclerView recyclerView;
    @BindView(R.id.ll_collection_select_confirm_layout)
    LinearLayout llConfirmLayout;
    @BindView(R.id.tv_collection_select_limit)
    TextView tvSelectLimit;
    @BindView(R.id.tv_collection_select_count)
    TextView tvSelectCount;
    @BindView(R.id.tv_collection_select_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_collection_no_data)
    LinearLayout llNoData;
    @BindView(R.id.view_collletion_container)
    View viewContainer;

    //在选择选择模式下使用
    private static final String CHOOSE_MODE = "is_choose_mode";
    /**
     * Read from the intent in init; false when the activity is opened without start().
     */
    private Boolean isChooseMode;
    /**
     * Static, so the callback and limits set by start() are shared by every instance and stay in
     * place until the next start() call.
     */
    private static BaseCallback callback;
    private static int maxNumber = 9;
    /**
     * Long.MAX_VALUE when unset, meaning the query applies no file size limit.
     */
    private static long maxFileSize = Long.MAX_VALUE;
    /**
     * Null means no type filter, and loadListData then uses the size-only query.
     */
    private static String[] acceptTypes;

    private CollectionAdapter adapter;
    /**
     * Raw screen x and y of the last touch seen by the list.
     */
    private int[] coordinate;
    private List<CollectionAdapter.CollectionItem> collections;
    /**
     * Footer text view; scrolling loads more only while it has no parent.
     */
    private TextView noMore;
    /**
     * Next page index to load; starts at 0 and goes up by one after every load, even an empty one.
     */
    private int page;
    private final static int PAGE_SIZE = 20;

    /**
     * A null conf returns without opening the screen or changing the static settings. Missing keys
     * fall back to 9 items and no size limit, and an absent or empty acceptTypes array clears any
     * earlier type filter. A JSON error is logged and the screen still opens with the values read
     * so far.
     */
    public static void start(Context context, JSONObject conf, BaseCallback callback) {
        if (conf == null)
            return;
        CollectionActivity.callback = callback;
        try {
            maxNumber = conf.optInt("maxNumber", 9);
            maxFileSize = conf.optLong("maxFileSize", Long.MAX_VALUE);
            JSONArray array = conf.optJSONArray("acceptTypes");
            if (array != null && array.length() > 0) {
                acceptTypes = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    acceptTypes[i] = array.get(i).toString();
                }
            } else {
                acceptTypes = null;
            }
        } catch (JSONException e) {
            LogUtil.exception(e);
        }

        Intent intent = new Intent(context, CollectionActivity.class);
        // NEW_TASK lets a context that is not an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CHOOSE_MODE, true);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void init() {
        this.page = 0;
        this.collections = new ArrayList<>();
        this.coordinate = new int[2];
        noMore = new TextView(getContext());
        noMore.setText(R.string.collection_loading_load_finished);
        noMore.setGravity(Gravity.CENTER);
        this.isChooseMode = getIntent().getBooleanExtra(CHOOSE_MODE, false);
        if (isChooseMode) {
            llConfirmLayout.setVisibility(View.VISIBLE);
            // The hint shows maxNumber from start(), or 9 by default.
            tvSelectLimit.setText(String.format(getContext().getResources().getString(R.string.collection_select_limit_hint), "" + maxNumber));
            setSelectCount(0);
            LinearLayout.LayoutParams nomorew = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PublicUtil.dp2px(getContext(), 75));
            noMore.setLayoutParams(nomorew);
        } else {
            llConfirmLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams nomorew = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PublicUtil.dp2px(getContext(), 45));
            noMore.setLayoutParams(nomorew);
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollectionAdapter(collections, isChooseMode, maxNumber);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Records the raw touch point and returns false, so the list still receives every
                // touch.
                coordinate[0] = (int) e.getRawX();
                coordinate[1] = (int) e.getRawY();
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        adapter.setDeleteInterface(new CollectionAdapter.DeleteInterface() {
            @Override
            public void onItemDelete(final CollectionAdapter.CollectionItem collectionItem) {
                // Deletion waits for confirmation; on confirm the entry is removed from the
                // database, then from the shown list, and the empty view is checked again.
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setTitle(collectionItem.getCollectionEntity().getFileName())
                        .setMessage(R.string.cloud_file_delete_file_tip)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CollectionManager.getInstance(getContext()).deleteCollectionEntity(collectionItem.getCollectionEntity());
                                CollectionActivity.this.collections.remove(collectionItem);
                                CollectionActivity.this.adapter.notifyDataSetChanged();
                                checkNoData();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page once the last visible position passes size - 10; example:
                // with 20 items, position 11 is enough. Every scroll event past that point can
                // call loadListData again.
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastPosition > collections.size() - 10) {
                    if (noMore.getParent() == null) {
                        loadListData();
                    }
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the entities of selected items in list order and adds their file sizes
                // into totalSize.
                List<CollectionEntity> entities = new ArrayList<>();
                Long totalSize = 0l;
                for (CollectionAdapter.CollectionItem collectionItem : CollectionActivity.this.collections) {
                    CollectionEntity collectionEntity = collectionItem.getCollectionEntity();
                    if (collectionItem.isSelected()) {
                        entities.add(collectionEntity);
                        totalSize = totalSize + collectionEntity.getFileSize();
                    }
                }
                // With nothing selected a toast is shown and the screen stays open.
                if (entities.size() == 0) {
                    ToastUtil.showToast(CollectionActivity.this,R.string.collection_not_select_hint);
                    return;
                }
                // Without a stored callback the screen stays open after confirming.
                if (callback != null) {
                    callback.success(entities);
                    CollectionActivity.this.finish();
                }
            }
        });
        loadListData();
        // Registers for events after the first page is loaded; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCollection(CollectionEvent.AddCollection addCollection) {
        CollectionEntity collectionEntity = addCollection.getEntity();
        // Entries announced by an event go to the top of the list, unselected.
        collections.add(0, new CollectionAdapter.CollectionItem(collectionEntity, false));
        adapter.notifyDataSetChanged();
        checkNoData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateSelectFileCount(CollectionEvent.UpdateSelectFileCount updateCount) {
        // The count comes from the event and is shown through setSelectCount.
        setSelectCount(updateCount.getCount());
    }

    /**
     * Colours red the first place where the count's digits appear in the formatted text; example:
     * count 12 gives the span from p to p + 2, where p is that index. If the digits do not appear,
     * the text is shown without colour.
     */
    private void setSelectCount(int count) {
        String countString = Integer.toString(count);
        String text = String.format(getContext().getResources().getString(R.string.collection_select_count), "" + count);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int position = text.indexOf(countString);
        if (position != -1) {
            int color = Color.parseColor("#FF0000");
            style.setSpan(new ForegroundColorSpan(color), position, position + countString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSelectCount.setText(style);
        } else {
            tvSelectCount.setText(text);
        }
    }

    private void loadListData() {
        List<CollectionEntity> datas;
        // Chooses one of three CollectionManager queries: choose mode with a type filter, choose
        // mode with only the size limit, or the plain list; each asks for the current page and
        // PAGE_SIZE.
        if (isChooseMode) {
            if (acceptTypes != null && acceptTypes.length > 0) {
                datas = CollectionManager.getInstance(this).getCollectionEntityListByLimit(acceptTypes, maxFileSize, page, PAGE_SIZE);
            } else {
                datas = CollectionManager.getInstance(this).getCollectionEntityListByLimit(maxFileSize, page, PAGE_SIZE);
            }
        } else {
            datas = CollectionManager.getInstance(this).getCollectionEntityList(page, PAGE_SIZE);
        }

        // A null or empty page leaves the list unchanged but page still advances below.
        if (datas != null && datas.size() != 0) {
            for (CollectionEntity collectionEntity : datas) {
                collections.add(new CollectionAdapter.CollectionItem(collectionEntity, false));
            }
            adapter.notifyDataSetChanged();
        }
        page = page + 1;
        checkNoData();
    }

    /**
     * Switches between the empty view and the list and sets the matching background colour; called
     * after every load, add and delete.
     */
    private void checkNoData() {
        if (collections.size() == 0) {
            viewContainer.setBackgroundColor(getResources().getColor(R.color.activity_bg));
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            viewContainer.setBackgroundColor(getResources().getColor(R.color.default_white));
            llNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
