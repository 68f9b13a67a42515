/*
 * Hosts the home screen: a ViewPager with a contact page at index 0 and a business page at index
 * 1, plus two tab buttons whose icons and text colors follow the selected page. initData shows the
 * local-account row and fetches the user list, and onRefresh repeats that fetch. onUserList turns
 * the JSON array of userId objects into PersonEntity rows, leaves out the local user, and pushes
 * the result to the contact page. A call started from a contact opens CallActivity when the
 * network is up. Back asks for logout confirmation, and destroying the activity releases the PFMC
 * engine.
 */
package com.pingan.pfmcdemo.home;

import android.common.common;
import ouzd.log.L;
import ouzd.util.TZNetwork;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.CallActivity;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.myview.FloatLayout;
import com.pingan.pfmcdemo.myview.LogoutDialog;
import com.pingan.pfmcdemo.utils.Request;
import com.pingan.pfmcdemo.utils.RequestCallback;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class HomeActivity extends PersonListActivity {

    private ContactView contactView;
    private BusinessView businessView;
    private HomeAdapter homeAdapter;
    private ViewPager home_vp;
    private LinearLayout home_business_ll, home_contacts_ll;
    private ImageView home_contacts_iv, home_business_iv;
    private TextView home_contacts_tv, home_business_tv;

    @Override
    protected void initView() {
        L.d("iniview");
        setContentView(R.layout.pingan_activity_home);
        home_vp = (ViewPager) findViewById(R.id.home_vp);
        home_business_ll = (LinearLayout) findViewById(R.id.home_business_ll);
        home_contacts_ll = (LinearLayout) findViewById(R.id.home_contacts_ll);
        home_contacts_iv = (ImageView) findViewById(R.id.home_contacts_iv);
        home_business_iv = (ImageView) findViewById(R.id.home_business_iv);
        home_contacts_tv = (TextView) findViewById(R.id.home_contacts_tv);
        home_business_tv = (TextView) findViewById(R.id.home_business_tv);

        businessView = new BusinessView(this);
        contactView = new ContactView(this);
        // The order of this list fixes the page indices that the tab clicks and onPageSelected
        // depend on: contacts first, business second.
        ArrayList<View> viewLists = new ArrayList<View>();
        viewLists.add(contactView);
        viewLists.add(businessView);
        homeAdapter = new HomeAdapter(viewLists);
        home_vp.setAdapter(homeAdapter);
    }

    @Override
    protected void initEvent() {
        L.d("initevent");
        contactView.setInterface(this);

        home_business_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab styling is applied directly on click. onPageSelected applies it again
                // whenever the page changes, including by swipe.
                clickBusiness();
                home_vp.setCurrentItem(1);
            }
        });

        home_contacts_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContacts();
                home_vp.setCurrentItem(0);
            }
        });

        home_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is styled as the business page.
                if (position == 0) {
                    clickContacts();
                } else {
                    clickBusiness();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        contactView.setStarCall(new ContactView.StarCall() {

            @Override
            public void call(ConnectType type, String dstUserId) {
                // Only basic connectivity is checked before CallActivity is opened.
                if (TZNetwork.isConnected()) {
                    Intent intent = new Intent(HomeActivity.this, CallActivity.class);
                    CallInfo callinfo = new CallInfo();
                    callinfo.type = type;
                    callinfo.dstUserId = dstUserId;
                    // The room number is left empty. call_type_key 1 and the CallInfo extra are
                    // what CallActivity receives.
                    callinfo.roomNo = "";
                    intent.putExtra("call_type_key", 1);
                    intent.putExtra("callinfo_instent_bean_key", callinfo);
                    startActivityForResult(intent, 0);
                } else {
                    common.toast("网络连接失败，请检查网络并重新登陆");
                }
            }

        });
    }

    @Override
    protected void initData() {
        L.d("initdate");
        // phone comes from the "uid" extra. It is used both for the local-account label and to
        // filter the local user out of the fetched list.
        phone = getIntent().getStringExtra("uid");
        PersonEntity entity = new PersonEntity();
        entity.setName("本机账号：" + phone);
        // The list starts with only the local-account row, so the contact page has content before
        // the fetch returns.
        arrayList = new ArrayList<>();
        arrayList.add(entity);
        contactView.setData(arrayList);
        Request.getUserList(new RequestCallback() {

            @Override
            public void onSuccess(String response) {
                onUserList(response);
            }

            @Override
            public void onError(String str) {
                common.toast(str);
                onUserList("error");
            }
        });
    }

    @Override
    protected void onStop() {
        L.d("onStop");
        super.onStop();
    }

    private void clickBusiness() {
        home_contacts_iv.setBackgroundResource(R.drawable.contacts_u);
        home_business_iv.setBackgroundResource(R.drawable.business_d);
        // The two tabs swap the same pair of drawables and opaque ARGB text colors; clickContacts
        // applies the mirror image.
        home_contacts_tv.setTextColor(0xffb2b2b2);
        home_business_tv.setTextColor(0xff0090ff);
    }

    private void clickContacts() {
        home_contacts_iv.setBackgroundResource(R.drawable.contacts_d);
        home_business_iv.setBackgroundResource(R.drawable.business_u);
        home_contacts_tv.setTextColor(0xff0090ff);
        home_business_tv.setTextColor(0xffb2b2b2);
    }

    private FloatLayout floatLayout;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens a logout dialog. Only the sure button finishes the activity,
        // and any button press hides the dialog.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            floatLayout = new FloatLayout(new LogoutDialog(activity, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isCancel = v.getId() == R.id.dialog_cancel;
                    if (v.getId() == R.id.dialog_sure) {

                        activity.finish();
                    }
                    if (floatLayout != null) {
                        floatLayout.hide();
                    }
                }
            }, "是否要退出当前登录用户", null).setSureAndCacel("是", "否")).setCanceledOnTouchOutside(true).setWidthRatio(0.7f).show();
            return true;
        } else if (KeyEvent.KEYCODE_HOME == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Engine release is tied to this activity's destruction and runs before the superclass
        // teardown.
        PFMCEngine.releaseEngine();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        Request.getUserList(new RequestCallback() {

            @Override
            public void onSuccess(String response) {
                onUserList(response);
            }

            @Override
            public void onError(String str) {
                common.toast(str);
                onUserList("error");
            }
        });

    }

    private ArrayList<PersonEntity> arrayList;
    private String phone;

    private void onUserList(String response) {
        L.e(response);
        // The contact page is first given null. When the response is an error, the method returns
        // with that null still set.
        contactView.setData(null);
        // This is true whenever response is a suffix of "error", which covers the exact marker
        // sent by the onError callbacks.
        if ("error".endsWith(response)) {
            return;
        }
        // arrayList is rebuilt in place, with the local-account row first.
        arrayList.clear();
        PersonEntity entity = new PersonEntity();
        entity.setName("本机账号：" + phone);
        arrayList.add(entity);
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be a JSON object with a userId string. Otherwise a
                // JSONException is logged, and the page keeps the null set above.
                String userId = new JSONObject(jsonArray.get(i).toString()).getString("userId");
                // The local user appears in the response as the fixed prefix followed by phone;
                // that entry is skipped. For phone 123, the skipped id is "100966_123".
                String id = "100966_" + phone;
                if (id.equals(userId))
                    continue;
                entity = new PersonEntity();
                entity.setName(userId);
                entity.setMobile(userId);
                arrayList.add(entity);
            }
            contactView.setData(arrayList);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

}
