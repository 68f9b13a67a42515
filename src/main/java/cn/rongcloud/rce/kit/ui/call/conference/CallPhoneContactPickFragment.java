/*
 * Lists the device's phone numbers for picking into a conference call. initData starts an
 * asynchronous ContentResolver query, and its callback builds one PhoneContact per phone row, with
 * spaces stripped and an uppercase first letter or '#', then creates the adapter or shows the
 * empty layout. Tapping a row toggles that contact in the PickManager singleton. The fragment is
 * registered with PickManager from onCreate to onDestroy and redraws the adapter on each check
 * status update, and the side bar scrolls to the first contact under the touched letter.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.AsyncQueryHandler;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.register.CharacterParser;
import cn.rongcloud.rce.kit.ui.widget.SideBar;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;

import java.util.ArrayList;

/**
 * 选择本地联系人
 */
public class CallPhoneContactPickFragment extends Fragment implements PickManager.OnCheckStatusUpdateListener, View.OnClickListener,
        CallPhoneContactPickAdapter.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {
    /**
     * Filled by the query callback and then handed to the adapter.
     */
    private ArrayList<PhoneContact> phoneContactsList = new ArrayList<>();

    private FrameLayout flContactsListView;
    private LinearLayout llEmptyLayout;
    private LinearLayoutManager layoutManager;
    private CharacterParser characterParser;
    private RecyclerView recyclerView;
    private CallPhoneContactPickAdapter adapter;
    private SideBar sideBar;
    private String selfPhone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_activity_phone_contacts, container, false);
        initView(view);
        // Set after initView has already started the query; onQueryComplete still sees it because
        // AsyncQueryHandler delivers the result later through the creating thread's message queue,
        // after onCreateView has returned.
        characterParser = CharacterParser.getInstance();
        return view;
    }

    private void initView(View view) {
        llEmptyLayout = (LinearLayout) view.findViewById(R.id.contacts_empty_layout);
        flContactsListView = (FrameLayout) view.findViewById(R.id.fl_list_view_phone_contact);
        recyclerView = (RecyclerView) view.findViewById(R.id.rce_list_view_phone_contact);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        sideBar.setOnTouchingLetterChangedListener(this);
        initData();
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        // The adapter is null until the query completes, so updates before then are skipped.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so the singleton stops calling into this fragment as it goes
        // away.
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
        super.onDestroy();
    }

    private void initData() {

        // 1 联系人电话的Uri
        Uri uri = CommonDataKinds.Phone.CONTENT_URI;

        // 2 指定获取_id、display_name、data1、sort_key、contact_id、photo_uri、lookup这7列
        String[] projection = {
                CommonDataKinds.Phone._ID, CommonDataKinds.Phone.DISPLAY_NAME, CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                CommonDataKinds.Phone.CONTACT_ID, CommonDataKinds.Phone.PHOTO_URI, CommonDataKinds.Phone.LOOKUP_KEY
        };

        // Created on the main thread, so onQueryComplete runs there and can touch the views
        // directly.
        AsyncQueryHandler asyncQueryHandler = new AsyncQueryHandler(getActivity().getContentResolver()) { // 异步查询数据库类
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                // A null cursor or one with no rows shows the empty layout instead of the list.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String receiver = cursor.getString(1); // 得到联系人名称
                        // The query runs over phone rows, so a contact with two numbers yields two
                        // entries. Only spaces are removed, so 138 1234 5678 becomes 13812345678,
                        // while numbers with dashes or brackets keep them, fail the adapter's
                        // pattern and show dimmed.
                        String phoneNum = cursor.getString(2).trim(); // 得到联系人手机号码
                        if (phoneNum.contains(" ")) {
                            String[] split = phoneNum.split(" ");
                            phoneNum = "";
                            for (String aSplit : split) {
                                phoneNum = phoneNum + aSplit;
                            }
                        }
                        int contactId = cursor.getInt(4);// 得到联系人ID
                        String photoUri = cursor.getString(5);// 得到联系人头像Uri
                        String lookUpKey = cursor.getString(6);// 得到联系人lookUpKey

                        PhoneContact contact = new PhoneContact();
                        contact.setDisplayName(receiver);
                        contact.setPhoneNum(phoneNum);
                        contact.setContactId(contactId);
                        contact.setPhotoUri(photoUri);
                        contact.setLookUpKey(lookUpKey);
                        // Uses the first character of the string that CharacterParser.getSelling
                        // returns for the name, uppercased; anything outside A to Z, such as a
                        // leading digit, files the contact under '#'.
                        String sortString = characterParser.getSelling(contact.getDisplayName()).substring(0, 1).toUpperCase();  //获取首字母
                        if (sortString.matches("[A-Z]")) {
                            contact.setFirstChar(sortString.toUpperCase());
                        } else {
                            contact.setFirstChar("#");
                        }
                        phoneContactsList.add(contact);
                    }
                    cursor.close();
                    // The adapter is built only after every row is read, so its section flags see
                    // the whole sorted list.
                    initRecyclerView();
                    llEmptyLayout.setVisibility(View.GONE);
                    flContactsListView.setVisibility(View.VISIBLE);
                } else {
                    llEmptyLayout.setVisibility(View.VISIBLE);
                    flContactsListView.setVisibility(View.GONE);
                }
            }
        };
        // 根据sort_key升序，完成名字的拼音排序
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }

    private void initRecyclerView() {
        adapter = new CallPhoneContactPickAdapter(getActivity(), phoneContactsList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onOnItemClick(PhoneContact phoneContact) {
        // Toggles the contact: append is true when it is not yet checked and false to uncheck it.
        boolean append = !PickManager.getInstance().getCheckedPhoneContacts().contains(phoneContact);
        PickManager.getInstance().toCheckPhoneContact(phoneContact, append);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The side bar can be touched before the query has finished, and then adapter is still
        // null, so the touch is ignored.
        if (adapter == null) {
            return;
        }
        // Jumps to the first row of the touched letter, or to the top when the letter has no
        // contacts.
        recyclerView.scrollToPosition(adapter.getFirstCharPosition(s));
    }
}
