/*
 * Opens a contact picker from a JSON request. start reads maxNumber, allowsEditing, and the
 * initUsers and excludedUsers e-mail lists, resolves the e-mails to staff ids through SqliteTask,
 * and then launches the picker. The request is kept in static fields shared by the static start
 * method and the activity instance, so a second start before the first ends overwrites it;
 * onDestroy resets them. On confirm, the chosen ids, preceded by any locked initial users, go to
 * the stored callback.
 */
package com.evletix.yxtp.activity;

import android.content.Context;

import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebSelectContactActivity extends ContactMultiPickActivity {

    /**
     * Set by start and read by the running instance, then cleared in onDestroy.
     */
    private static BaseCallback callback;
    private static int maxNumber;
    private static boolean allowsEditing;
    private static ArrayList<String> checkableList;
    private static ArrayList<String> unCheckableList;
    private static ArrayList<String> excludedList;

    public static void start(final Context context, JSONObject jsonObject, BaseCallback baseCallback) {
        // A null request launches nothing, and the callback is never invoked.
        if (jsonObject == null) {
            return;
        }

        callback = baseCallback;
        checkableList = null;
        unCheckableList = null;
        // The defaults are a 200-contact limit with editing allowed.
        maxNumber = jsonObject.optInt("maxNumber", 200);
        allowsEditing = jsonObject.optBoolean("allowsEditing", true);
        try {
            JSONArray jsonArray = jsonObject.optJSONArray("initUsers");
            if (jsonArray != null) {
                // With editing allowed, initUsers become preselected entries that can be
                // unchecked; otherwise they are locked.
                if (allowsEditing) {
                    checkableList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>(){}.getType());
                } else {
                    unCheckableList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>(){}.getType());
                }
            }

            jsonArray = jsonObject.optJSONArray("excludedUsers");
            if (jsonArray != null) {
                excludedList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<String>>(){}.getType());
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }

        // Example: maxNumber 200 with 3 locked users gives the picker a limit of 197, because the
        // locked users are added back on confirm.
        int unCheckCount = 0;
        if (!allowsEditing && unCheckableList != null) {
            unCheckCount = unCheckableList.size();
        }
        final int unCheckNumber = unCheckCount;

        // All e-mails are gathered into one list so they can be resolved in a single lookup.
        final List<String> emailLists = new ArrayList<>();
        if (allowsEditing) {
            if (checkableList != null) {
                emailLists.addAll(checkableList);
            }
        } else if (unCheckableList != null) {
            emailLists.addAll(unCheckableList);
        }

        if (excludedList != null) {
            emailLists.addAll(excludedList);
        }

        SqliteTask.getInstance().searchStaffIdListByEmails(emailLists, new SimpleResultCallback<Map<String, String>>() {
            @Override
            public void onSuccessOnUiThread(Map<String, String> result) {
                // Replace e-mails with the resolved staff ids; e-mails that could not be resolved are dropped
                for (String key : result.keySet()) {
                    if (checkableList != null && checkableList.contains(key)) {
                        checkableList.remove(key);
                        checkableList.add(result.get(key));
                    } else if (unCheckableList != null && unCheckableList.contains(key)) {
                        unCheckableList.remove(key);
                        unCheckableList.add(result.get(key));
                    } else if (excludedList != null && excludedList.contains(key)) {
                        excludedList.remove(key);
                        excludedList.add(result.get(key));
                    }
                }

                // Example: of 4 e-mails, 3 resolve, so the leftover one is removed from the
                // checkable or locked list; leftovers in the excluded list are not removed here.
                if (emailLists.size() > result.size()) {
                    emailLists.removeAll(result.keySet());
                    for (String unSelected : emailLists) {
                        if (allowsEditing && checkableList != null && checkableList.contains(unSelected)) {
                            checkableList.remove(unSelected);
                        } else if (unCheckableList != null && unCheckableList.contains(unSelected)) {
                            unCheckableList.remove(unSelected);
                        }
                    }
                }

                // Both are inherited fields set before launch; onDestroy restores isCheckSelect to
                // true and clears this list, which is the same object as excludedList.
                excludedIdLists = excludedList;
                isCheckSelect = false;
                startPickActivity(context, WebSelectContactActivity.class,
                        checkableList, unCheckableList, maxNumber - unCheckNumber, 2);
            }
        });
    }

    @Override
    protected boolean isSearchViewVisible() {
        return isUserSearch;
    }

    @Override
    public void onPickStaffOverMaxLimit(int maxNum) {
        // The message shows the requested maxNumber, not maxNum, which is already reduced by the
        // locked count (for example, 200 rather than 197).
        ToastUtil.showToast(this, String.format(getString(R.string.web_select_contact_size_should_not_exceed_max), maxNumber));
    }

    @Override
    protected void onClickConfirmButton(List<String> staffIdList) {
        if (callback != null) {
            if (!allowsEditing && unCheckableList != null) {
                // Locked users are inserted at index 0, so the callback receives them ahead of the
                // picked ids.
                staffIdList.addAll(0, unCheckableList);
            }
            callback.success(staffIdList);
        }
        // Finishes whether or not a callback is registered.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCheckSelect = true;
        if (excludedIdLists != null) {
            excludedIdLists.clear();
        }
        callback = null;
        maxNumber = 0;
        allowsEditing = false;
        checkableList = null;
        unCheckableList = null;
        excludedList = null;
    }
}
