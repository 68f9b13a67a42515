/*
 * Shows the staff and phone contacts currently checked in the shared PickManager and lets the user
 * uncheck them before confirming. The list is rebuilt from PickManager on every onResume. A
 * removal unchecks the item in PickManager first and then drops its row from the adapter. The
 * activity registers for PickManager check-status updates in onCreate, unregisters in onDestroy,
 * and refreshes the title count on each update. The confirm text in the action bar finishes with
 * RESULT_OK, and both back paths finish with RESULT_CANCELED.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.kit.ui.picker.search.PickedRemoveStaffSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.SimpleSearchActivity;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

public class PickedParticipantListActivity extends BaseActivity implements PickedParticipantListAdapter.OnRemoveParticipantButtonClickListener
    , View.OnClickListener
    , PickManager.OnCheckStatusUpdateListener {
    private PickedParticipantListAdapter adapter;
    /**
     * Confirm button created in onCreateActionBar. updateActionBar dereferences it, so it relies
     * on that method having run first.
     */
    private TextView textView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_contactx_check_list_fragment);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PickedParticipantListAdapter();
        adapter.setOnRemoveParticipantButtonClickListener(this);
        recyclerView.setAdapter(adapter);
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        updateActionBar();
    }

    @Override
    public void onCreateActionBar() {
        // Hides the standard right menu and adds the confirm text, aligned right and centered
        // vertically, inside the action bar layout.
        titleBar.setRightMenuVisible(View.GONE);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_actionbar);
        textView = new TextView(this);
        textView.setOnClickListener(this);
        textView.setText(R.string.rce_confirm);
        textView.setTextColor(getResources().getColor(R.color.color_primary));
        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParam.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParam.rightMargin = (int) getResources().getDimension(R.dimen.rce_dimen_size_14);
        relativeLayout.addView(textView, relativeParam);
    }

    @Override
    public void onRemoveParticipantButtonClick(PickedParticipantListAdapter.ParticipantWrapper participant) {
        if (participant.value instanceof StaffInfo) {
            StaffInfo staffInfo = (StaffInfo) participant.value;
            PickManager.getInstance().checkStaff(staffInfo.getUserId(), false);
        } else {
            PhoneContact phoneContact = (PhoneContact) participant.value;
            PickManager.getInstance().toCheckPhoneContact(phoneContact, false);
        }
        updateActionBar();
        adapter.removePickedParticipant(participant);
    }

    /**
     * Staff come first, read from the database by the checked ids, followed by checked contacts
     * that are not staff. The new list replaces the adapter's data wholesale, so PickManager's
     * state decides what is shown after each load.
     */
    public void loadConferenceParticipants() {
        List<PickedParticipantListAdapter.ParticipantWrapper> participants = new ArrayList<>();
        // Copies the checked ids into a new list before passing them on.
        List<String> staffIds = new ArrayList<>(PickManager.getInstance().getCheckedStaffIds());
        List<StaffInfo> staffInfos = OrganizationTask.getInstance().getStaffInfoWithMainPathFromDb(staffIds);
        List phoneContacts = PickManager.getInstance().getCheckedContaceExcludeStaff();
        for (StaffInfo staffInfo : staffInfos) {
            PickedParticipantListAdapter.ParticipantWrapper participantWrapper = new PickedParticipantListAdapter.ParticipantWrapper();
            participantWrapper.value = staffInfo;
            participants.add(participantWrapper);
        }
        for (PhoneContact phoneContact : (List<PhoneContact>) phoneContacts) {
            PickedParticipantListAdapter.ParticipantWrapper participantWrapper = new PickedParticipantListAdapter.ParticipantWrapper();
            participantWrapper.value = phoneContact;
            participants.add(participantWrapper);
        }
        adapter.setParticipants(participants);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOptionClick() {
        // Opens a search screen over the picked staff. Changes made there show up here because
        // onResume reloads the list.
        SimpleSearchActivity.startSearchActivity(this, PickedRemoveStaffSearchModule.class);
    }

    @Override
    public void onBackClick() {
        // Sets RESULT_CANCELED and finishes before the base class handles the back action.
        setPhoneContactResult();
        super.onBackClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadConferenceParticipants();
    }

    @Override
    public void onBackPressed() {
        setPhoneContactResult();
        super.onBackPressed();
    }

    private void setPhoneContactResult() {
        // Leaving by back never confirms; only the confirm text sets RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void updateActionBar() {
        // Counts checked contacts and phones together. For example, two staff and one phone
        // contact give 3, which is formatted into the title.
        int contactAndPhoneCount = PickManager.getInstance().getCheckedContactsAndPhones().size();
        // With nothing checked, the confirm text is made unclickable and grayed.
        if (contactAndPhoneCount == 0) {
            textView.setClickable(false);
            textView.setTextColor(getResources().getColor(R.color.color_gray_text));
        }
        titleBar.setTitle(String.format(getString(R.string.rce_selected_contacts_count), contactAndPhoneCount));
    }

    @Override
    public void onCheckStatusUpdate(String targeId) {
        // Any check change refreshes the title count, whatever the target id.
        updateActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the singleton PickManager stops calling back into this finished activity.
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }
}
