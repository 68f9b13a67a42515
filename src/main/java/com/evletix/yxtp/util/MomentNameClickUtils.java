/*
 * Shows a popup with the organization of a tapped user. onClick stores the view, position and ids
 * of the latest tap on the singleton, cancels any pending lookup, and schedules searchUserOrg 300
 * ms later on the main looper. searchUserOrg answers from an imId-keyed cache; otherwise it shows
 * a loading popup and asks the IM staff service, falling back to MomentEngine.getOrg. Replies are
 * cached under the imId captured when the request was sent, but are shown only if the current
 * selection still matches.
 */
package com.evletix.yxtp.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.net.Moment;
import com.evletix.yxtp.widget.MomentNamePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MomentNameClickUtils {

	public static final String TAG = "MomentNameClickUtils";

	private static MomentNameClickUtils instance;
	private Handler handler;
	private  View view;
	private int[] pos;
	private int userId;
	private String imId;
	private MomentNamePopupWindow popupWindow;
	private Runnable searchRunnable = null;
	private HashMap<String, String> orgMaps = new HashMap<>();

	private MomentNameClickUtils() {
	}

	public static MomentNameClickUtils getInstance() {

		if (instance == null) {
			synchronized (MomentNameClickUtils.class) {
				if (instance == null) {
					instance = new MomentNameClickUtils();
				}
			}
		}

		return instance;
	}

	public void init() {
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * An empty imId skips the lookup and shows a popup with empty organization text at once.
	 */
	public void onClick(View view, int[] pos, int userId, String imId){
		if (handler == null){
			init();
		}
		this.view = view;
		this.pos = pos;
		this.userId = userId;
		this.imId = imId;
		if (searchRunnable != null){
			handler.removeCallbacks(searchRunnable);
			searchRunnable = null;
		}
		if (TextUtils.isEmpty(imId)){
			showPopWindow(false, "");
			return;
		}
		searchRunnable = new Runnable() {
			@Override
			public void run() {
				searchUserOrg();
			}
		};
		// The 300 ms delay lets a quick second tap replace this lookup, because the next onClick
		// removes the pending runnable first.
		handler.postDelayed(searchRunnable, 300);
	}

	/**
	 * 查询组织结构
	 */
	public void searchUserOrg() {
		// An empty cached string counts as a miss, so an empty organization returned by getOrg is
		// fetched again on the next tap.
		String orgStr = orgMaps.get(imId);
		if (!TextUtils.isEmpty(orgStr)){
			showPopWindow(false, orgStr);
			return;
		}

		showPopWindow(true, "");

		if(RceApp.imLogined) {
			// Copied so the reply is cached under the id that was requested, even if imId changes
			// before the reply arrives.
			final String requestImId = imId;
			UserTask.getInstance().getStaffInfoFromServer(requestImId, new SimpleResultCallback<StaffInfo>() {
				@Override
				public void onSuccessOnUiThread(StaffInfo staffInfo) {
					List<OrganizationMemberInfo> memberInfos = staffInfo.getOrganizationMemberInfoList();
					if (memberInfos == null || memberInfos.isEmpty()){
						getOrg(userId);
						return;
					}
					List<OrganizationPathInfo> pathInfos = memberInfos.get(0).getPath();
					if (pathInfos == null || pathInfos.isEmpty()){
						getOrg(userId);
						return;
					}

					// Null path entries are removed; if none remain, the server fallback runs.
					Iterator<OrganizationPathInfo> iterator = pathInfos.iterator();
					while (iterator.hasNext()){
						OrganizationPathInfo info = iterator.next();
						if (info == null){
							iterator.remove();
						}
					}
					if (pathInfos.isEmpty()){
						getOrg(userId);
						return;
					}

					StringBuffer sb = new StringBuffer();
					if (pathInfos.size() == 1){
						sb.append(pathInfos.get(0).getName());
					}else{
						// At most two names are joined with "-". One entry gives its own name and
						// two entries give both. Three or more skip the first and take the next
						// two, e.g. [A, B, C, D] gives "B-C".
						int index = pathInfos.size() <= 2 ? 0 : 1;
						for (int i = index; i<pathInfos.size(); i++){
							sb.append(pathInfos.get(i).getName());
							if (i == index) sb.append("-");
							if (i >= 2) break;
						}
					}

					put(requestImId, sb.toString());
					// The result is always cached, but displayed only when the current imId equals
					// the returned user id.
					if (imId.equals(staffInfo.getUserId())){
						showPopWindow(false, sb.toString());
					}
				}

				@Override
				public void onFailOnUiThread(RceErrorCode code) {
					super.onFailOnUiThread(code);

					getOrg(userId);
				}
			});
		}else{
			getOrg(userId);
		}
	}

	/**
	 * The request uses the current userId field. The parameter is compared with that field when
	 * the reply arrives, so a reply for an earlier tap is cached but not shown.
	 */
	private void getOrg(int userId){

		final String requestImId = imId;
		MomentEngine.get().getOrg(view.getContext(), this.userId, new BaseCallback<Moment.MomentOrgRsp>() {
			@Override
			public void success(Moment.MomentOrgRsp res) {
				String org = "";
				if (res != null){
					org = res.getOrg();
					// Caches under the imId that was selected when the request was sent.
					put(requestImId, org);
				}
				if (MomentNameClickUtils.this.userId == userId){
					showPopWindow(false, org);
				}
			}

			@Override
			public void faild(BaseCallback.FaildMsg faildMsg) {
				// A failure only shows the server message as a toast.
				ToastUtil.showToast(view.getContext(), faildMsg.getMsg());
			}
		});
	}

	/**
	 * b selects the loading state and s is the organization text. The previous popup is dismissed
	 * first so only one is visible, and scrolling the anchor's view tree dismisses the current
	 * one.
	 */
	private void showPopWindow(boolean b, String s){
		if (popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
		}
		view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				if (popupWindow != null){
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
		List<MomentNamePopupWindow.PopNameItem> items = new ArrayList<>();
		items.add(new MomentNamePopupWindow.PopNameItem(imId, s));
		popupWindow = new MomentNamePopupWindow.Bulder(view.getContext())
				.setItems(items)
				.setPos(pos)
				.setShowLoading(b)
				.build();
		popupWindow.show(view);
		// Dismissing the popup also cancels a lookup that is still waiting to run.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (searchRunnable != null){
					handler.removeCallbacks(searchRunnable);
					searchRunnable = null;
				}
			}
		});
	}

	/**
	 * Cache entries live as long as the singleton unless remove or clear is called.
	 */
	public void put(String imId, String org){
		if (orgMaps != null) orgMaps.put(imId, org);
	}

	public void remove(String imId){
		if (orgMaps != null) orgMaps.remove(imId);
	}

	public void clear(){
		if (orgMaps != null) orgMaps.clear();
	}
}
