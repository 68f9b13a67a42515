/*
 * Lets the user pick conference call participants from colleagues and, through an extra entry row,
 * from phone contacts, then starts the call with them. The static starter packs the initially
 * checked ids, the uncheckable ids, the uncheckable phone contacts and a reduced limit into the
 * intent. onCreate reads the phone-contact extras back, and initPickManager hands everything to
 * the shared PickManager singleton. The activity listens to PickManager for check changes to
 * refresh the selected count, and tapping the phone contact entry stacks
 * CallPhoneContactPickFragment over the contact list. Confirming sends the picked ids and phone
 * contacts on to CallOpeningActivity.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.CallOpeningActivity;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议通话选择联系人界面
 */
public class CallContactPickActivity extends ContactMultiPickActivity implements OnPhoneContactItemClickListener, PickManager.OnCheckStatusUpdateListener {

    /**
     * Bundle key under which onSaveInstanceState stores checkedPhoneContactList and onCreate
     * restores it.
     */
    public static final String CHECKED_PHONE_CONTACTS = "checked_phone_contacts";
    /**
     * Intent extra key that the starter writes and onCreate reads for phone contacts that stay
     * checked but cannot be toggled.
     */
    public static final String UNCHECKABLE_PHONE_CONTACTS = "unCheckable_phone_contacts";

    /**
     * Keeps the empty default when the intent has no such extra, so PickManager always gets a list
     * here.
     */
    private ArrayList<PhoneContact> unCheckablePhoneContactList = new ArrayList<>();
    /**
     * Handed to PickManager as the initially checked phone contacts: empty on a fresh start,
     * restored from the saved bundle after recreation.
     */
    protected ArrayList<PhoneContact> checkedPhoneContactList = new ArrayList<>();
    protected CallContactPickFragment contactPickFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both lists are filled before super.onCreate, so they are already set if the base setup
        // calls initPickManager during it.
        Intent intent = getIntent();
        ArrayList<PhoneContact> temp = intent.getParcelableArrayListExtra(UNCHECKABLE_PHONE_CONTACTS);
        if (temp != null) {
            unCheckablePhoneContactList = temp;
        }
        if (savedInstanceState != null){
            this.checkedPhoneContactList = savedInstanceState.getParcelableArrayList(CHECKED_PHONE_CONTACTS);
        }
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the singleton only calls back while the
        // activity exists.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
    }

    public static void startCallContactPickActivityForResult(Activity activity, Class<? extends BasePickActivity> clazz, int requestCode,
                                                             ArrayList<String> checkedIds, ArrayList<String> unCheckIds, ArrayList<PhoneContact> unCheckablePhoneContacts,
                                                             int limit, int selfCheckFlag) {
        if (unCheckIds == null) {
            unCheckIds = new ArrayList<>();
        }
        if (unCheckablePhoneContacts == null) {
            unCheckablePhoneContacts = new ArrayList<>();
        }
        // The incoming limit counts everyone in the call, so people already in it are subtracted:
        // limit 9 with 2 uncheckable ids and 1 uncheckable phone contact leaves 6 picks;
        // checkedIds are not subtracted.
        int totalLimit = limit - unCheckIds.size() - unCheckablePhoneContacts.size();
        Intent intent = buildStartPickIntent(activity, clazz, checkedIds, unCheckIds, unCheckablePhoneContacts, totalLimit, selfCheckFlag);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent buildStartPickIntent(Context context, Class<? extends BasePickActivity> clazz, ArrayList<String> checkedIds, ArrayList<String> unCheckIds,
                                               ArrayList<PhoneContact> unCheckablePhoneContacts, int limit, int flag) {
        Intent intent = new Intent(context, clazz);
        // Plain string keys carry the staff selection, while the phone contacts go under this
        // class's own key, which onCreate reads back.
        intent.putExtra("initialCheckedIds", checkedIds);
        intent.putExtra("uncheckableIds", unCheckIds);
        intent.putExtra("limit", limit);
        intent.putExtra("selfCheckFlag", flag);
        intent.putParcelableArrayListExtra(UNCHECKABLE_PHONE_CONTACTS, unCheckablePhoneContacts);
        return intent;
    }

    @Override
    protected void initPickManager(ArrayList<String> initialCheckedIds, List<String> unCheckIds, int limit) {
        // Staff ids and phone contacts, both checked and uncheckable, go into the one manager, so
        // a single limit and a single listener cover both kinds.
        PickManager.getInstance().startPick(initialCheckedIds,this.checkedPhoneContactList, unCheckIds, this.unCheckablePhoneContactList, limit, getSelfCheckFlag(), true);
    }

    @Override
    protected Fragment onResolvePickFragment() {
        // Also kept in a field so the activity can reach the list fragment later.
        contactPickFragment = new CallContactPickFragment();
        return contactPickFragment;
    }

    @Override
    public void onPickStaffOverMaxLimit(int limit) {
        Toast.makeText(this, getString(R.string.rce_conference_call_maximum), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void updateCountView() {
        // The number shown and the one passed to updateCountEnable are both the size of
        // PickManager.getCheckedContactsAndPhones().
        int size = PickManager.getInstance().getCheckedContactsAndPhones().size();
        countTextView.setText(getString(R.string.rce_selected_contacts_count, size));
        updateCountEnable(size);
    }

    @Override
    protected void onPickSummaryViewClick() {
        Intent intent = new Intent(CallContactPickActivity.this, PickedParticipantListActivity.class);
        // Request code 100 is the one onActivityResult acts on.
        startActivityForResult(intent, 100);
    }

    /**
     * Left empty; confirming here goes through the two-argument overload below.
     */
    @Override
    protected void onClickConfirmButton(List<String> pickedId) {
    }

    @Override
    protected void onClickConfirmButton(final List<String> pickedId, final ArrayList<PhoneContact> phoneContactList) {
        Intent intent = new Intent(this, CallOpeningActivity.class);
        intent.putParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS, phoneContactList);
        // Removes the first occurrence of the user's own id from the passed list itself, so the
        // caller is not sent as a member to add.
        pickedId.remove(CacheTask.getInstance().getMyStaffInfo().getUserId());
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, new ArrayList<String>(pickedId));
        startActivity(intent);
        // Finishing means Back from the call screen does not return to this picker.
        finish();
    }

    @Override
    public void onPhoneContactItemClick() {
        // When the check returns false, this tap opens nothing, and the entry has to be tapped
        // again once the permission is granted.
        boolean check = PermissionCheckUtil.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS});
        if (!check) {
            return;
        }
        CallPhoneContactPickFragment fragment = new CallPhoneContactPickFragment();
        // The back stack entry makes Back remove the phone contact list and show the contact list
        // beneath it; commitAllowingStateLoss lets the commit go through even after state was
        // saved.
        this.getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment)
                .addToBackStack("phoneContactPickFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // Only a RESULT_OK from the picked-participant list opened with code 100 confirms;
                // other codes and results are ignored.
                if (resultCode == RESULT_OK) {
                    onClickConfirmButton();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after super so the phone contacts sit beside the base picker's own state under
        // CHECKED_PHONE_CONTACTS.
        outState.putParcelableArrayList(CHECKED_PHONE_CONTACTS,this.checkedPhoneContactList);
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        // The id is not used; any check change recomputes the whole count.
        updateCountView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the singleton would keep calling a destroyed activity.
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

}
