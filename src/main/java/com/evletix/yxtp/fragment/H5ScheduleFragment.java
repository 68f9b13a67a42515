/*
 * Hosts the schedule-task web app in a web view and runs named tasks inside it. initWeb loads the
 * app's index.html once the public download has succeeded, and runs again on every layout update.
 * The inited flag stops repeat loads until a failed download or a missing app resets it. A task
 * event replaces the current set: old tasks are stopped and cleared, the new ones are scheduled,
 * stored and started at once. A run event later starts again every stored task whose hash code
 * matches.
 */
package com.evletix.yxtp.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.WorkManager;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.ScheduleEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.entity.LightAppDownloadEntity;
import com.evletix.yxtp.event.LayoutEvent;
import com.evletix.yxtp.event.ScheduleEvent;
import com.evletix.yxtp.event.WebEvent;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.widget.TpWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5ScheduleFragment extends BaseFragment {

    /**
     * Static, so the task list is shared by all instances and outlives a recreated view.
     */
    private static List<ScheduleEvent.Task> list = new ArrayList<>();
    private static final String TAG = "H5ScheduleFragment";

    @BindView(R.id.wv)
    TpWebView webView;

    /**
     * Becomes true when the delayed page load runs and blocks further loads until initWeb resets
     * it.
     */
    private boolean inited = false;

    @Override
    protected int initContentView() {
        return R.layout.fragment_h5_schedule;
    }

    @Override
    protected void init(View view) {
        initWeb();

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layoutUpdate(LayoutEvent.LayoutUpdateEvent event){
        initWeb();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSchedule(WebEvent.TaskEvent event){
        //停止所有定时器
        stop();

        //编排日程
        ScheduleEngine.start(event.getTasks());

        // Added right after stop() cleared the list, so it holds only the latest task set.
        list.addAll(event.getTasks());

        //执行任务
        if(event.getTasks() != null){
            // Each task is started once right away; later runs come from run events.
            for(int i = 0 ; i < event.getTasks().size(); i++){
                start(event.getTasks().get(i));
            }
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void runSchedule(ScheduleEvent.Run run){
        for (ScheduleEvent.Task task : list){
            // Tasks are matched by their hash code, so every stored task with that code is
            // started.
            if(task.hashCode() == run.getTaskCode()){
                start(task);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        webView = null;
        // Stopped after the view is gone; start() is reached only through events, and this
        // fragment has already unregistered from them.
        stop();
        EventBus.getDefault().unregister(this);
    }

    private void initWeb(){
        WorkEngine.LoadStatus loadStatus = WorkEngine.getPublicDownloadStatus();
        final LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(PubConstant.AppCode.scheduleTask);
        // Loads only after the public download succeeds, the app is known, and no load has yet
        // been set up; when the download has not succeeded or the app is gone, resets and stops
        // all tasks.
        if(loadStatus == WorkEngine.LoadStatus.success && lightApp != null && !inited){
            final LightAppDownloadEntity entity = WorkManager.getInstance(getContext()).loadLightAppEntity(lightApp.getLightAppId().toString());
            if(entity != null && !TextUtils.isEmpty(entity.getIndexPath())
                    && (new File(entity.getIndexPath() + "index.html").exists())){

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inited = true;
                        if(webView != null){
                            webView.loadUrl("file://" + entity.getIndexPath() + "index.html");
                        }
                    }
                }, 200);
            }
        }else if(loadStatus != WorkEngine.LoadStatus.success || lightApp == null){
            // Cleared so that a later successful download loads the page again.
            inited = false;
            stop();
        }
    }

    private void start(ScheduleEvent.Task task){
        // When no user is logged in, the task is skipped and not queued.
        if(!LoginEngine.isLogined()){
            return;
        }

        // Calls the web page function named by the task, passing no arguments.
        webView.call(task.getTaskName(),null);
    }

    private void stop(){
        // The engine gets the list before it is cleared so it can cancel each task's schedule.
        ScheduleEngine.stop(list);
        list.clear();
    }
}
