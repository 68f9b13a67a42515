/*
 * Builds a two-part statistics table inside a FloatLayout. A fixed left ListView shows line names
 * and a horizontally scrollable right ListView shows eight more columns, both fed from the same
 * PCStateBean list. The constructor inflates the layout, links the header and body scroll views,
 * builds both adapters and adds itself to the FloatLayout. A TableViewListener given to
 * setListener receives this view at once and receives null when the floating layout is hidden.
 */
package com.pingan.pfmcdemo.myview.tableview;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.myview.FloatLayout;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

public class TableView extends LinearLayout{

    private ListView leftListView;
    private ListView rightListView;

    private Activity activity;
    private TextView tv_table_title_left;

    private SyncHorizontalScrollView titleHorScv, contentHorScv;
    private LinearLayout right_title_container;

    private AbsCommonAdapter<PCStateBean> mLeftAdapter;
    private AbsCommonAdapter<PCStateBean> mRightAdapter;

    /**
     * 按id存储右侧头部TextView的数组
     */
    private SparseArray<TextView> mTitleTvArray;
    private FloatLayout floatLayout;

    private TableViewListener listener;

    /**
     * Hands the view to the listener at once, so registering also serves as the creation callback.
     */
    public void setListener(TableViewListener listener) {
        this.listener = listener;
        if (listener != null){
            listener.onCreateTableView(this);
        }
    }

    /**
     * The FloatLayout's context is cast to Activity, so it must be one. The layout is inflated
     * before initView because the lookups there need the children. The hide callback reads the
     * listener field at hide time, so a listener set after construction is still told.
     */
    public TableView(FloatLayout view) {
        super(view.getContext());
        activity = (Activity) view.getContext();
        floatLayout = view;
        inflate(activity,R.layout.table_layout,this);
        initView();
        view.addView(this);
        view.setOnHideListener(new FloatLayout.OnHideListener() {
            @Override
            public void onHide(FloatLayout floatLayout) {
                if (listener != null){
                    listener.onCreateTableView(null);
                }
            }
        });
    }


    /**
     * An empty list leaves both adapters untouched. Both adapters get the same list so that left
     * row i and right row i describe the same line.
     */
    public void setDatas(List<PCStateBean> lists) {
        if (lists.size() > 0){
            mLeftAdapter.addData(lists);
            mRightAdapter.addData(lists);
        }
    }
    
    private void initView() {

        tv_table_title_left = (TextView) findViewById(R.id.tv_table_title_left);
        tv_table_title_left.setText("线路名称");

        leftListView = (ListView) findViewById(R.id.left_container_listview);
        rightListView = (ListView) findViewById(R.id.right_container_listview);

        right_title_container = (LinearLayout) findViewById(R.id.right_title_container);

        // 动态加载右侧标题布局
        activity.getLayoutInflater().inflate(R.layout.table_right_title, right_title_container);

        titleHorScv = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
        contentHorScv = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);

        // 设置两个水平控件的联动
        titleHorScv.setScrollView(contentHorScv);
        contentHorScv.setScrollView(titleHorScv);

        // Runs after the right header is inflated into right_title_container, so views added there
        // can already be found by id.
        findTitleTextViewIds();  // 初始化表头数据

        initTableView(); // 初始化表格

    }

    /**
     * Looks up a header id by reflection on the generated R.id class and stores the found TextView
     * in mTitleTvArray, keyed by that id. A failed lookup prints its stack trace and the loop goes
     * on.
     */
    private void findTitleTextViewIds() {

        mTitleTvArray = new SparseArray<>();  // 按id存储右侧头部TextView的数组
        int id;
        Field field;
        TextView textView;
        for (int i = 0; i <= 8; i++) {
            try {

                field = R.id.class.getField("tv_table_title_0");
                id = field.getInt(new Random().nextInt());

                textView = (TextView) findViewById(id);
                mTitleTvArray.put(id, textView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTableView() {

        mLeftAdapter = new AbsCommonAdapter<PCStateBean>(activity, R.layout.table_left_item) {

            @Override
            public void convert(AbsViewHolder holder, PCStateBean item, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_table_content_item_left);
                textView.setText(item.getLineName());

                // White is set before the even-row check because ListView recycles row views, and
                // a view reused from an even row would otherwise keep its gray. Even positions get
                // 0xffe1e1e1 and odd ones white.
                textView.setBackgroundColor(Color.WHITE);
                if (position % 2 == 0) {
                    textView.setBackgroundColor(0xffe1e1e1);
                }
            }
        };

        // Fills the eight right-hand columns in order: media, direction, codec, resolution, bit
        // rate, packet loss, delay, jitter.
        mRightAdapter = new AbsCommonAdapter<PCStateBean>(activity, R.layout.table_right_item) {
            @Override
            public void convert(AbsViewHolder holder, PCStateBean item, int position) {
                TextView item0 = (TextView) holder.getView(R.id.tv_table_content_right_item0);
                TextView item1 = (TextView) holder.getView(R.id.tv_table_content_right_item1);
                TextView item2 = (TextView) holder.getView(R.id.tv_table_content_right_item2);
                TextView item3 = (TextView) holder.getView(R.id.tv_table_content_right_item3);
                TextView item4 = (TextView) holder.getView(R.id.tv_table_content_right_item4);
                TextView item5 = (TextView) holder.getView(R.id.tv_table_content_right_item5);
                TextView item6 = (TextView) holder.getView(R.id.tv_table_content_right_item6);
                TextView item7 = (TextView) holder.getView(R.id.tv_table_content_right_item7);

                item0.setText(item.getMedia());
                item1.setText(item.getDirection());
                item2.setText(item.getCode());
                item3.setText(item.getResolution());
                item4.setText(item.getBitRate());
                item5.setText(item.getPacketLoss());
                item6.setText(item.getDelayed());
                item7.setText(item.getJitter());

                // Treats the row root as a LinearLayout with at least eight children. It resets
                // each child's stripe and visibility, since recycled rows may carry state from
                // their earlier position.
                for (int i = 0; i < 8; i++) {
                    View childView = ((LinearLayout) holder.getConvertView()).getChildAt(i);
                    childView.setBackgroundColor(Color.WHITE);
                    if (position % 2 == 0) {
                        childView.setBackgroundColor(0xffe1e1e1);
                    }
                    childView.setVisibility(View.VISIBLE);
                }
            }
        };

        leftListView.setAdapter(mLeftAdapter);
        rightListView.setAdapter(mRightAdapter);

    }

    /**
     * Receives this table from setListener, and null when the floating layout is hidden.
     */
    public interface TableViewListener{
        void onCreateTableView(TableView tableView);
    }

}
