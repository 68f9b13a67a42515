/*
 * Lets the user pick group members for a multi-party call. The group's member list is loaded
 * asynchronously into the inner adapter. Already invited users, always including the current user,
 * show as checked and locked, and each entry point caps how many rows can be checked. Checked ids
 * live in selectedMember, and a static map is rebuilt with their staff details after each change.
 * That map feeds the selected-contacts review screen, whose removals are written back. A search
 * bar narrows the adapter's list, and the start button either opens the call screen or returns the
 * ids to the caller.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.call.CallOpeningActivity;
import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.ui.group.search.activities.GroupMemberSelectedRemovedActivity;
import cn.rongcloud.rce.kit.ui.register.CharacterParser;
import cn.rongcloud.rce.kit.ui.search.SearchBarAdapter;
import cn.rongcloud.rce.kit.ui.search.SearchBarView;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.utils.Utils;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as the click listener for the selected-count label and as the touch listener for the
 * member list.
 */
public class ConferenceCallSelectMemberActivity extends BaseNoActionbarActivity implements View.OnClickListener, View.OnTouchListener {

    private TextView tvStart;
    private TextView tvSelectedNum;
    private LinearLayout containerView;
    private ListView mList;
    private ListAdapter mAdapter;
    private String groupId;
    private RelativeLayout rlSearchTop;
    private RelativeLayout rlActionBar;
    private ImageView ivBack;
    private SearchBarView searchBar;
    private CharacterParser characterParser;
    /**
     * Full member list from the last non-empty load. It starts empty, so search and row lookup
     * before the load finishes work on nothing.
     */
    private List<GroupMemberInfo> memberInfos = new ArrayList<>();
    /**
     * Ids the user checked here. Invited ids never enter it, because taps on invited rows are
     * ignored.
     */
    private ArrayList<String> selectedMember;
    /**
     * The same list object is handed to the adapter, so both see the current user added below.
     */
    private ArrayList<String> invitedMembers;
    /**
     * Static so other screens can read it. It is recreated in onCreate and nulled in onDestroy. It
     * is refilled by an async callback, so it can briefly lag behind selectedMember.
     */
    public static LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;
    private boolean isOpenWaterMark;
    /**
     * Decides both the start button's action and which selection cap applies.
     */
    private String fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_conference_call_select_member);
        initTopBar();
        isOpenWaterMark = FeatureConfigManager.getInstance()
                .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        containerView = (LinearLayout) findViewById(R.id.layout_conference_call_select);
        tvStart = (TextView) findViewById(R.id.rce_btn_ok);
        tvSelectedNum = (TextView) findViewById(R.id.rce_conference_selected_number);
        tvSelectedNum.setOnClickListener(this);
        // Stays disabled until setSelectedNumState sees at least one selected id.
        tvStart.setEnabled(false);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three entry points launch the call screen with the chosen ids.
                // FROM_CONFERENCE_CALL hands them back through setResult instead. Any other
                // fromWhere value leaves the tap with no effect.
                if (Const.FROM_CONVERSATION.equals(fromWhere) || Const.FROM_PLUGIN_AUDIO.equals(fromWhere) || Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {
                    Intent intent = new Intent(ConferenceCallSelectMemberActivity.this, CallOpeningActivity.class);
                    intent.putStringArrayListExtra(Const.ADD_MEMBERS, selectedMember);
                    intent.putExtra(Const.TARGET_ID, groupId);
                    // conversationType is forwarded only when the launching intent carried a
                    // non-empty value.
                    String conversationType = getIntent().getStringExtra("conversationType");
                    if (!TextUtils.isEmpty(conversationType)) {
                        intent.putExtra("conversationType", conversationType);
                    }
                    intent.putExtra(Const.FROM_WHERE, fromWhere);
                    startActivity(intent);
                    finish();
                } else if(Const.FROM_CONFERENCE_CALL.equals(fromWhere)){
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra(Const.ADD_MEMBERS, selectedMember);
                    ConferenceCallSelectMemberActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        selectedMember = new ArrayList<String>();
        selectedContactInfoList = new LinkedHashMap<>();
        Intent intent = getIntent();
        fromWhere = intent.getStringExtra(Const.FROM_WHERE);
        invitedMembers = intent.getStringArrayListExtra(Const.INVITED_MEMBERS);
        if (invitedMembers == null) {
            invitedMembers = new ArrayList<>();
        }
        // Adding the current user makes that row render checked and locked, and counts it toward
        // the caps. With no INVITED_MEMBERS extra the list becomes just [me], size 1.
        if (!invitedMembers.contains(CacheTask.getInstance().getMyStaffInfo().getUserId())) {
            invitedMembers.add(CacheTask.getInstance().getMyStaffInfo().getUserId());
        }
        tvSelectedNum.setText(getString(R.string.rce_selected_contacts_count, selectedMember.size()));
        groupId = intent.getStringExtra(Const.GROUP_ID);
        // The list is replaced only for a non-null, non-empty result. Otherwise the adapter keeps
        // its empty list and nothing is shown.
        GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> result) {
                if (mAdapter != null && result != null && result.size() > 0) {
                    memberInfos = result;
                    mAdapter.setAllMembers(result);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mList = (ListView) findViewById(R.id.rce_list_view_select_member);
        mAdapter = new ListAdapter(invitedMembers);
        mList.setAdapter(mAdapter);
        mList.setOnTouchListener(this);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The member id comes from the checkbox tag that getView sets for this row.
                CheckBox cb = (CheckBox) view.findViewById(R.id.rce_checkbox);
                String memberId = (String) cb.getTag();
                GroupMemberInfo groupInfo = null;
                // Searches the full list, not the filtered one. If no entry matches, groupInfo
                // stays null and the row is treated as selectable.
                for (GroupMemberInfo memberInfo : memberInfos) {
                    if (memberInfo.getMemberId().equals(memberId)) {
                        groupInfo = memberInfo;
                        break;
                    }
                }

                // Taps do nothing on invited rows or on members that IAM.granted rejects.
                if ((groupInfo == null || IAM.granted(groupInfo.getMemberId(), groupInfo.isExecutive())) && !invitedMembers.contains(memberId)) {
                    // 根据不同的入口来先择人
                    if (Const.FROM_CONVERSATION.equals(fromWhere)) {
                        // Only a tap that would check a row is capped, so unchecking always works.
                        // With 1 invited and 15 selected the sum is 16, so a new selection is
                        // refused.
                        if (!cb.isChecked() && selectedMember.size() + invitedMembers.size() >= 16) {
                            Toast.makeText(ConferenceCallSelectMemberActivity.this,
                                    R.string.rce_conference_call_maximum, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // 语音会议连同已邀请的人最多20人，视频最多7人
                        if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere) && !cb.isChecked()
                                && selectedMember.size() + invitedMembers.size() == 20) {
                            Toast.makeText(ConferenceCallSelectMemberActivity.this,
                                    getString(R.string.rce_conference_audio_maximum), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (Const.FROM_PLUGIN_VIDEO.equals(fromWhere) && !cb.isChecked()
                                && selectedMember.size() + invitedMembers.size() == 7) {
                            Toast.makeText(ConferenceCallSelectMemberActivity.this,
                                    getString(R.string.rce_conference_video_maximum), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Removing first keeps the id from being added twice. It is re-added only if
                    // the toggle leaves the box checked.
                    if (selectedMember.contains(memberId)) {
                        selectedMember.remove(memberId);
                    }
                    cb.setChecked(!cb.isChecked());
                    if (cb.isChecked()) {
                        selectedMember.add(memberId);
                    }
                    // The button state and count refresh immediately, while the staff-detail map
                    // updates later.
                    setSelectedNumState();
                    syncSelectedContactInfo();
                }
            }
        });

        rlSearchTop = (RelativeLayout) findViewById(R.id.rl_search_top);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        searchBar = (SearchBarView) findViewById(R.id.search_bar);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving search restores the full list and the normal action bar.
                rlSearchTop.setVisibility(View.GONE);
                rlActionBar.setVisibility(View.VISIBLE);
                mAdapter.setAllMembers(memberInfos);
                mAdapter.notifyDataSetChanged();
                Utils.closeKeyBoard(ConferenceCallSelectMemberActivity.this, null);
                searchBar.getEditText().setText(null);
            }
        });
        searchBar.setSearchBarListener(new SearchBarAdapter() {
            @Override
            public void onSearchStart(String key) {
                filterData(key);
            }
        });
        // 设置水印背景
        setListWaterMark();
    }

    /**
     * An empty key shows the full list itself, not a copy. Otherwise a member is kept only when
     * its name is non-empty and either contains the key or its CharacterParser.getSelling form
     * starts with it. Both tests are case-sensitive. Nameless members are hidden whenever a key is
     * typed.
     */
    private void filterData(String filterStr) {
        List<GroupMemberInfo> filterDateList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = memberInfos;
        } else {
            filterDateList.clear();
            for (int i = 0; i < memberInfos.size(); i++) {
                String name = memberInfos.get(i).getName();
                if (!TextUtils.isEmpty(name)) {
                    if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                        filterDateList.add(memberInfos.get(i));
                    }
                }
            }
        }
        mAdapter.setAllMembers(filterDateList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The watermark is drawn on the container, and the list is made transparent so it shows
     * through. getView does the same for each row.
     */
    private void setListWaterMark() {
        if (isOpenWaterMark) {
            mList.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            WaterMark waterMark = new WaterMark.Builder(this).build();
            containerView.setBackground(waterMark.getBitmapDrawable());
        }
    }

    /**
     * The button and count colors follow whether anything is selected. For example, 0 selected
     * gives a disabled button and disabled-color text.
     */
    private void setSelectedNumState() {
        if (selectedMember.size() > 0) {
            tvStart.setEnabled(true);
            tvStart.setTextColor(getResources().getColor(R.color.color_primary));
            tvSelectedNum.setTextColor(getResources().getColor(R.color.color_primary));

        } else {
            tvStart.setEnabled(false);
            tvStart.setTextColor(getResources().getColor(R.color.color_text_operation_disable));
            tvSelectedNum.setTextColor(getResources().getColor(R.color.color_text_operation_disable));
        }

        tvSelectedNum.setText(getString(R.string.rce_selected_contacts_count, selectedMember.size()));
    }

    /**
     * An empty selection clears the map at once. Otherwise staff info for every selected id is
     * fetched and the map is rebuilt in the order the result lists them.
     */
    private void syncSelectedContactInfo() {
        // 获取选定人的信息
        if (selectedMember.size() == 0) {
            selectedContactInfoList.clear();
        } else {
            UserTask.getInstance().getStaffInfoList(selectedMember, new SimpleResultCallback<List<StaffInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<StaffInfo> result) {
                    // The map may already be null if onDestroy ran before this callback, so it is
                    // recreated first.
                    if (selectedContactInfoList == null) {
                        selectedContactInfoList = new LinkedHashMap<>();
                    }
                    selectedContactInfoList.clear();
                    // The map is cleared before this check, so a null result or a finishing
                    // activity leaves it empty.
                    if (result == null || isFinishing()) {
                        return;
                    }
                    for (StaffInfo staffInfo : result) {
                        SelectedContactInfo info = new SelectedContactInfo();
                        info.setId(staffInfo.getUserId());
                        info.setName(staffInfo.getName());
                        info.setPortraitUrl(staffInfo.getPortraitUrl());
                        info.setPathIds(staffInfo.getDepartPath());
                        info.setDepartName(staffInfo.getDepartmentName());
                        info.setCheckable(true);
                        info.setPhoneNumber(staffInfo.getMobile());
                        info.setExecutive(staffInfo.isExecutive());
                        selectedContactInfoList.put(info.getId(), info);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The review screen opens only once the map is non-empty. Right after the first selection,
        // before the fetch returns, a tap on the count does nothing.
        if (v.getId() == R.id.rce_conference_selected_number) {
            if (selectedContactInfoList.size() > 0) {
                // 到已选定的界面
                Intent intent = new Intent(this, GroupMemberSelectedRemovedActivity.class);
                intent.putExtra(Const.TARGET_ID, groupId);
                List<String> ids = new ArrayList<>(selectedContactInfoList.keySet());
                intent.putExtra("selectedContacts", new ArrayList<>(ids));
                // Request code 45 is matched again in onActivityResult.
                startActivityForResult(intent, 45);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ids removed on the review screen are dropped from the map. selectedMember is then
        // rebuilt from the remaining map entries in their insertion order, so the two agree
        // afterward.
        if (resultCode == RESULT_OK && requestCode == 45) {
            List<String> removes = data.getStringArrayListExtra(Const.REMOVE);
            for (String remove : removes) {
                selectedContactInfoList.remove(remove);
            }

            int size = selectedContactInfoList.size();
            selectedMember.clear();
            for (SelectedContactInfo value : selectedContactInfoList.values()) {
                selectedMember.add(value.getId());
            }
            setSelectedNumState();
            // Redraws the rows so removed members appear unchecked.
            mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clearing and nulling the static map stops it from holding selection data after this
        // screen ends.
        if (selectedContactInfoList != null) {
            selectedContactInfoList.clear();
            selectedContactInfoList = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list hides the keyboard. Returning false lets the list still scroll and
        // deliver item clicks.
        Utils.closeKeyBoard(this, searchBar.getEditText());
        return false;
    }


    /**
     * Renders whatever list setAllMembers last stored, either the full list or a search result.
     */
    class ListAdapter extends BaseAdapter {
        List<String> invitedMembers;
        List<GroupMemberInfo> allMembers;

        public ListAdapter(List<String> invitedMembers) {
            this.invitedMembers = invitedMembers;
            allMembers = new ArrayList<>();

        }

        /**
         * Stores the reference without copying, so the caller must call notifyDataSetChanged
         * afterward.
         */
        public void setAllMembers(List<GroupMemberInfo> allMembers) {
            this.allMembers = allMembers;
        }

        public int getCount() {
            return allMembers.size();
        }

        public Object getItem(int position) {
            return allMembers.get(position);
        }

        /**
         * Every item reports id 0, so nothing may rely on item ids. The click handler reads the
         * checkbox tag instead.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(ConferenceCallSelectMemberActivity.this);
                convertView = inflater.inflate(R.layout.rce_conference_call_listitem_select_member, parent, false);
                viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.rce_checkbox);
                viewHolder.portrait = (AsyncImageView) convertView.findViewById(R.id.rce_user_portrait);
                viewHolder.name = (TextView) convertView.findViewById(R.id.rce_user_name);
                // A focusable checkbox inside a row would block the ListView's item click, so
                // focus is turned off.
                viewHolder.checkbox.setFocusable(false);
                viewHolder.checkbox.setFocusableInTouchMode(false);
                convertView.setTag(viewHolder);
            }

            if (isOpenWaterMark) {
                convertView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.checkbox.setTag(allMembers.get(position).getMemberId());
            // Alpha is reset before the dimming decision, because a recycled view may still be
            // dimmed from another member.
            updateViewAlpha(viewHolder, false);
            GroupMemberInfo groupMemberInfo = allMembers.get(position);
            // Invited rows are checked and disabled. Other rows are enabled, dimmed when
            // IAM.granted refuses them, and checked according to selectedMember.
            if (invitedMembers.contains(groupMemberInfo.getMemberId())) {
                viewHolder.checkbox.setChecked(true);
                viewHolder.checkbox.setEnabled(false);
            } else {
                viewHolder.checkbox.setEnabled(true);
                if (!IAM.granted(groupMemberInfo.getMemberId(), groupMemberInfo.isExecutive())) {
                    updateViewAlpha(viewHolder, true);
                }
                viewHolder.checkbox.setChecked(selectedMember.contains(groupMemberInfo.getMemberId()));
            }
            // 取出联系人的数据
            if (allMembers != null) {
                // 显示出联系人的名字(使用群昵称)
                viewHolder.name.setText(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupId, allMembers.get(position).getMemberId(), allMembers.get(position).getName()));
                // 显示出联系人的头像
                GroupMemberInfo member = allMembers.get(position);
                // Without a portrait URL, the avatar is built from the member id and name.
                // Otherwise the URL is loaded, with the default portrait as fallback.
                if (TextUtils.isEmpty(member.getPortraitUrl())) {
                    viewHolder.portrait.setAvatar(member.getMemberId(), member.getName(), R.drawable.rc_default_portrait);
                } else {
                    viewHolder.portrait.setAvatar(member.getPortraitUrl(), R.drawable.rc_default_portrait);
                }
            }

            return convertView;
        }
    }


    /**
     * Both values give half opacity: 127 on the 0 to 255 image-alpha scale, and 0.5f on the
     * view-alpha scale.
     */
    public void updateViewAlpha(ViewHolder holder, boolean lowAlpha) {
        if (holder == null) {
            return;
        }
        holder.portrait.setImageAlpha(lowAlpha ? 127 : 255);
        holder.name.setAlpha(lowAlpha ? 0.5f : 1f);
    }

    /**
     * Caches the row's child views in the convertView tag, so findViewById runs only when a row is
     * first inflated.
     */
    private static class ViewHolder {
        CheckBox checkbox;
        AsyncImageView portrait;
        TextView name;
    }


    /**
     * Must run before the search toggles can work, because it assigns rlActionBar. The option
     * button swaps the action bar for the search row and opens the keyboard, and the nav back
     * button finishes the activity.
     */
    public void initTopBar() {
        rlActionBar = findViewById(R.id.rl_actionbar);
        ((ImageButton) findViewById(R.id.imgbtn_custom_nav_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_custom_nav_title);
        tvTitle.setText(R.string.rce_select_contact);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(getResources().getColor(R.color.color_normal_text));
        findViewById(R.id.imgbtn_custom_nav_option).setVisibility(View.VISIBLE);
        ImageButton imgBtnNavOption = (ImageButton) findViewById(R.id.imgbtn_custom_nav_option);
        imgBtnNavOption.setImageResource(R.drawable.rce_ic_search_focused);
        findViewById(R.id.imgbtn_custom_nav_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearchTop.setVisibility(View.VISIBLE);
                rlActionBar.setVisibility(View.GONE);
                searchBar.getEditText().requestFocus();
                Utils.showKeyBoard(ConferenceCallSelectMemberActivity.this, searchBar.getEditText());
            }
        });
    }
}
