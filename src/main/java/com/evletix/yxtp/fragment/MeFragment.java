/*
 * Shows the signed-in user's name, duty, email and avatar, plus two grids of service entries. init
 * fills the lists from the work layout data and builds the two RecyclerViews. The first grid takes
 * at most four layout apps. The second grid takes the rest, followed by native collection,
 * cloud-doc and setting entries. Profile text comes from the cached IM staff info when IM is
 * logged in; otherwise it comes from LoginEngine.loginRes. The fragment registers as a staff
 * observer and EventBus subscriber in init and unregisters in onDestroy. It refreshes on tab
 * selection, login success, new-version and layout-update events.
 */
package com.evletix.yxtp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rce.kit.Event;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.me.MyProfileActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MyServiceAdapter;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.event.CheckVersionEvent;
import com.evletix.yxtp.event.LayoutEvent;
import com.evletix.yxtp.event.MainTabEvent;
import com.evletix.yxtp.net.LayoutRes;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我
 * <p>
 * 个人信息相关界面
 */
public class MeFragment extends BaseFragment implements UserTask.StaffChangedObserver {
  @BindView(R.id.rl_personal_info_top)
  RelativeLayout llTop;
  @BindView(R.id.iv_me_header)
  AsyncImageView ivHeader;
  @BindView(R.id.tv_me_name)
  TextView tvName;
  @BindView(R.id.tv_me_duty)
  TextView tvDuty;
  @BindView(R.id.tv_me_email)
  TextView tvEmail;

  /**
   * The top grid holds up to HORIZONTAL_SIZE layout apps. The lower grid holds the overflow apps
   * and then the native entries.
   */
  @BindView(R.id.me_rv_service_horizontal)
  RecyclerView mHoriRecyclerView;
  @BindView(R.id.me_rv_service_vertical)
  RecyclerView mVerticalRecyclerView;
  /**
   * Each adapter is created once around its list, and refills change those lists in place. A
   * notify call is therefore enough to show new contents.
   */
  private MyServiceAdapter mVerticalAdapter;
  private MyServiceAdapter mHoriAdapter;
  private List<MyServiceAdapter.ServiceItem> mVerticalLists;
  private List<MyServiceAdapter.ServiceItem> mHoriLists;
  /**
   * Caps the number of items in the top list and also sets the column count of both grids.
   */
  public static final int HORIZONTAL_SIZE = 4;

  /**
   * Remembered so that a settingItem rebuilt on a layout update keeps its new-version badge.
   */
  private boolean isShowNew;
  private MyServiceAdapter.ServiceItem settingItem;

  @Override
  protected int initContentView() {
    return R.layout.fragment_me;
  }

  @Override
  protected void init(View v) {
    initListData();
    initHoriRecycleView();
    initVertiRecycleView();
    // Runs after the lists and grids are built, so observer and event callbacks find the adapters
    // already present.
    UserTask.getInstance().addStaffChangedObserverObserver(this);
    EventBus.getDefault().register(this);
  }

  /**
   * Empties both lists, then refills them only when the work layout request succeeded.
   */
  private void initListData() {
    if (mHoriLists == null) mHoriLists = new ArrayList<>();
    if (mVerticalLists == null) mVerticalLists = new ArrayList<>();
    mHoriLists.clear();
    mVerticalLists.clear();
    // When layout data isn't loaded, the now-empty top grid is refreshed, which hides it.
    if (WorkEngine.getRequestStatus() != WorkEngine.LoadStatus.success) {
      initHoriRecycleView();
      return;
    }
    LayoutRes.Layout layout = null;
    LayoutRes.Layout[] layoutListData = WorkEngine.getLayoutData();
    // With no layouts, the method returns with both lists empty and neither grid refreshed.
    if (layoutListData != null && layoutListData.length > 0) {
      layout = layoutListData[0];
    } else return;
    String layoutId = SharedPrefsHelper.get("WorkLayoutId", "");
    // The saved layout id is checked only when there is more than one layout, and it is compared
    // as text. If no layout id matches, the first layout is kept.
    if (!TextUtils.isEmpty(layoutId) && layoutListData.length > 1) {
      for (LayoutRes.Layout l : layoutListData) {
        if (layoutId.equals("" + l.getLayoutId())) {
          layout = l;
          break;
        }
      }
    }
    LayoutRes.Module[] modules = layout.getModuleList();
    // Only the first module with a nonzero public flag and the code empService, in any letter
    // case, contributes apps. The break ends the search there.
    for (LayoutRes.Module m : modules) {
      if (m.getPublicFlag() != 0 && "empService".equalsIgnoreCase(m.getModuleCode())) {
        LayoutRes.LightApp[] lightApps = m.getLightAppList();
        for (LayoutRes.LightApp l : lightApps) {
          if (l != null) {
            // Null entries and apps marked public or invisible are skipped.
            if (!WorkEngine.isPublic(l) && !WorkEngine.isInvisible(l)) {
              MyServiceAdapter.ServiceItem item = new MyServiceAdapter.ServiceItem(l);
              // For example, six eligible apps put the first four in the top grid and the last two
              // in the lower grid.
              if (mHoriLists.size() < HORIZONTAL_SIZE) {
                mHoriLists.add(item);
              } else {
                mVerticalLists.add(item);
              }
            }
          }
        }
        break;
      }
    }
  }

  private void initHoriRecycleView() {
    // The grid is hidden when its list is empty and shown otherwise.
    mHoriRecyclerView.setVisibility(mHoriLists.isEmpty() ? View.GONE : View.VISIBLE);
    if (mHoriAdapter == null) {
      mHoriAdapter = new MyServiceAdapter(getContext(), mHoriLists);
      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), HORIZONTAL_SIZE);
      mHoriRecyclerView.setLayoutManager(layoutManager);
      mHoriAdapter.setOrientation(MyServiceAdapter.ORIENTATION.HORIZONTAL);
      mHoriRecyclerView.setAdapter(mHoriAdapter);
    }
    mHoriAdapter.notifyDataSetChanged();
  }

  /**
   * Only appends, so it expects initListData to have emptied mVerticalLists just before. Calling
   * it again without that would duplicate the native entries.
   */
  private void initVertiRecycleView() {
    if (LogicEngine.isCollectionEnable()) {
      MyServiceAdapter.ServiceItem collectionItem = new MyServiceAdapter.ServiceItem(true, false, R.mipmap.ic_me_collection,
          "native_collection", getResources().getString(R.string.collection_title));
      mVerticalLists.add(collectionItem);
    }

    // 医信云盘
    if (WorkEngine.isExistLightApp(PubConstant.AppCode.yundoc)) {
      MyServiceAdapter.ServiceItem item = new MyServiceAdapter.ServiceItem(WorkEngine.getLightAppByCode(PubConstant.AppCode.yundoc));
      mVerticalLists.add(item);
    }

    // Recreated on each call with the current isShowNew, and always added last, after the overflow
    // apps and the other native entries.
    settingItem = new MyServiceAdapter.ServiceItem(true, isShowNew, R.mipmap.ic_me_setting,
        "native_setting", getResources().getString(R.string.setting_title));
    mVerticalLists.add(settingItem);

    mVerticalRecyclerView.setVisibility(mVerticalLists.isEmpty() ? View.GONE : View.VISIBLE);
    if (mVerticalAdapter == null) {
      mVerticalAdapter = new MyServiceAdapter(getContext(), mVerticalLists);
      // The lower grid also uses HORIZONTAL_SIZE columns.
      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), HORIZONTAL_SIZE);
      mVerticalRecyclerView.setLayoutManager(layoutManager);
      mVerticalRecyclerView.setAdapter(mVerticalAdapter);
      mVerticalAdapter.setOrientation(MyServiceAdapter.ORIENTATION.VERTICAL);
    }
    mVerticalAdapter.notifyDataSetChanged();
  }

  // 是否发现新版本
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void newVersionEventBus(CheckVersionEvent.NewVersionEvent event) {
    // The flag and badge are set only once settingItem exists, so an event that arrives before
    // init has built it leaves no trace.
    if (settingItem != null) {
      isShowNew = true;
      settingItem.setShowNew(true);
      if (mVerticalAdapter != null)
        mVerticalAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 切换Tab 刷新页面信息
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void tabChange(MainTabEvent.TabSelect event) {
    // Refreshes the profile only when this fragment's tab is the one selected.
    if (event.getFragment() instanceof MeFragment) {
      fillData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void imLogined(Event.LoginSuccessEvent event) {
    fillData();
    if (RceApp.imLogined) {
      StaffInfo myUser = CacheTask.getInstance().getMyStaffInfo();
      if (myUser == null) return;
      CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(myUser.getCompanyId());
      List<OrganizationMemberInfo> members = OrganizationTask.getInstance().getOrganizationInfoUnderCompany(myUser.getUserId(), companyInfo);
      if (members != null && !members.isEmpty()) {
        List<OrganizationPathInfo> result = members.get(0).getPath();
        // An empty or missing path clears both names.
        if (result == null || result.isEmpty()) {
          LoginEngine.companyName = "";
          LoginEngine.departmentName = "";
          return;
        }
        // Example traces: a path of one entry gives company = entry 0 and no department. Two
        // entries give company = entry 1. Three or more entries also set department = entry 2.
        if (result.size() == 1) {
          LoginEngine.companyName = result.get(0).getName();
        } else {
          LoginEngine.companyName = result.get(1).getName();
        }
        if (result.size() > 2) {
          LoginEngine.departmentName = result.get(2).getName();
        } else {
          LoginEngine.departmentName = "";
        }
      }
    }
  }

  // 服务配置更新
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void newVersionEventBus(LayoutEvent.LayoutUpdateEvent event) {
    // Rebuilds both lists from the updated layout and refreshes both grids.
    initListData();
    initHoriRecycleView();
    initVertiRecycleView();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Observer and EventBus registrations last until the fragment is destroyed, not just until its
    // view is.
    UserTask.getInstance().removeStaffChangedObserver(this);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @OnClick({R.id.iv_me_detail, R.id.iv_me_header})
  void click(View v) {
    // Tapping the header does nothing. The detail icon opens the profile screen.
    switch (v.getId()) {
      case R.id.iv_me_detail:
        startActivity(new Intent(getContext(), MyProfileActivity.class));
        break;
      case R.id.iv_me_header:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the profile each time the fragment returns to the foreground.
    fillData();
  }

  private void fillData() {
    // Prefers cached IM staff info and also saves its id, name and portrait to shared prefs. The
    // loginRes fallback fills only the three text views and saves nothing. If neither source is
    // present, the views keep their old content.
    if (RceApp.imLogined) {
      StaffInfo myInfo = CacheTask.getInstance().getMyStaffInfo();
      if (myInfo != null) {
        //自定义的个人信息界面
        tvName.setText(myInfo.getName());
        tvEmail.setText(myInfo.getEmail());
        tvDuty.setText(myInfo.getDuty());
        // The avatar changes only when a portrait URL exists, so an image already shown is kept
        // otherwise.
        if (!TextUtils.isEmpty(myInfo.getPortraitUrl()))
          ivHeader.setAvatar(myInfo.getPortraitUrl(), R.mipmap.img_default_portrait_circle);

        //保存个人信息到SP
        SharedPrefsHelper.put("loginIMID", myInfo.getUserId());
        SharedPrefsHelper.put("loginUserName", myInfo.getName());
        SharedPrefsHelper.put("loginImageUrl", myInfo.getPortraitUrl());

        return;
      }
    }

    if (LoginEngine.loginRes != null) {
      tvName.setText(LoginEngine.loginRes.getUserName());
      tvEmail.setText(LoginEngine.loginRes.getEmail());
      tvDuty.setText(LoginEngine.loginRes.getPost());
    }
  }

  @Override
  public void onChanged(StaffInfo staffInfo) {
    if (staffInfo == null) return;
    // Only changes to the current user's own staff record are handled.
    if (staffInfo.getUserId().equals(CacheTask.getInstance().getUserId())) {
      LogUtil.d("MeFragment", "Staff_Updated");
      UserTask.getInstance().saveStaffInfoToDb(staffInfo);
      //刷新融云userinfo 缓存
      String proUrl = staffInfo.getPortraitUrl() == null ? "" : staffInfo.getPortraitUrl();
      UserInfo userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(proUrl));
      // Pushes the new name and avatar into the RongIM user cache so IM screens show them.
      RongIM.getInstance().refreshUserInfoCache(userInfo);
      fillData();
    }
  }
}
