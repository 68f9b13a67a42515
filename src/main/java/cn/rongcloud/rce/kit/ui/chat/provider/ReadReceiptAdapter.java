/*
 * Lists group members for a message's read receipts and lets the user pick members who have a
 * usable mobile number. Each GroupMemberInfo is wrapped with a selection State, which starts as
 * SELECTED. initState, reached through setSelectAll, moves unusable members to the top and assigns
 * every state. onBindViewHolder draws rows from those states. In select mode a row tap toggles its
 * state; otherwise it opens the member's detail screen. getSelected reads back the SELECTED
 * members. setMyStaffInfo must be called before setSelectAll, because the executive rule in
 * initState checks it.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.chat.viewholder.ReadReceiptViewHolder;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.util.PhoneUtil;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ReadReceiptAdapter extends RecyclerView.Adapter<ReadReceiptViewHolder> {

    /**
     * Row order and selection state live here. initState reorders this list in place.
     */
    private List<GroupMemberInfoWrapper> dataList = new ArrayList<>();
    /**
     * Member ids checked by initState: an executive is selectable only if listed here, or if the
     * current user is an executive.
     */
    private List<String> friendList = new ArrayList<>();
    private Context context;
    /**
     * Switches each row between checkbox selection and opening the detail screen. It is read both
     * at bind time and inside the click handler.
     */
    private boolean bSelectMode = false;
    private StaffInfo myStaffInfo;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private Message message;

    public ReadReceiptAdapter(Context context, Message message, List<GroupMemberInfo> list, List<String>
        friendList) {
        this.context = context;
        this.message = message;
        this.friendList = friendList;
        // A null member list leaves the adapter empty.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                dataList.add(new GroupMemberInfoWrapper(list.get(i)));
            }
        }
    }

    public void setMyStaffInfo(StaffInfo myStaffInfo) {
        this.myStaffInfo = myStaffInfo;
    }

    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setData(List<GroupMemberInfo> list) {
        // Fresh wrappers reset every state to SELECTED until setSelectAll runs again. A null list
        // keeps the current rows. This method does not notify the RecyclerView itself.
        if (list != null) {
            dataList.clear();
            for (int i = 0; i < list.size(); i++) {
                dataList.add(new GroupMemberInfoWrapper(list.get(i)));
            }
        }
    }

    /*
     *将不可选的成员排到前面，并初始化每个成员的选择状态，返回选中的数量
     */
    public int initState(List<GroupMemberInfoWrapper> list, boolean bSelector) {
        int nRet = 0;
        List<GroupMemberInfoWrapper> units = new ArrayList<>();//电话非法，不能选的
        List<GroupMemberInfoWrapper> noFriendUnits = new ArrayList<>();//不是好友的高管不可选
        // First pass: it collects members with an unusable mobile (executives only if reachable by
        // friendship or by the user's own executive rank) and, separately, executives who are not
        // reachable that way.
        for (int i = 0; i < list.size(); ++i) {
            GroupMemberInfoWrapper unit = list.get(i);
            if (unit.info.isExecutive()) {
                if (friendList.contains(unit.info.getMemberId()) || (myStaffInfo != null && myStaffInfo
                    .isExecutive())) {
                    // A mobile counts as usable only when it is non-empty and PhoneUtil.getPhone
                    // returns a string of exactly 11 characters. A 10-character result marks the
                    // member unusable.
                    if (TextUtils.isEmpty(unit.info.getMobile()) || PhoneUtil.getPhone(unit.info.getMobile()) ==
                        null || PhoneUtil.getPhone(unit.info.getMobile()).length() != 11) {
                        units.add(unit);
                    }
                } else {
                    noFriendUnits.add(unit);
                }
            } else {
                if (TextUtils.isEmpty(unit.info.getMobile()) || PhoneUtil.getPhone(unit.info.getMobile()) ==
                    null || PhoneUtil.getPhone(unit.info.getMobile()).length() != 11) {
                    units.add(unit);
                }
            }
        }
        // The wrapper does not override equals, so removal matches by identity. For [A ok, B bad
        // phone, C non-friend executive] the list becomes [B, C, A]: bad phones first, then
        // blocked executives, then everyone else.
        list.removeAll(units);
        list.removeAll(noFriendUnits);
        units.addAll(noFriendUnits);
        list.addAll(0, units);
        // Second pass: the same rules assign each state. Only members that can be chosen take
        // bSelector, and only they are counted in the return value.
        for (int i = 0; i < list.size(); ++i) {
            GroupMemberInfoWrapper unit = list.get(i);
            if (unit.info.isExecutive()) {
                if (friendList.contains(unit.info.getMemberId()) || (myStaffInfo != null
                    && myStaffInfo.isExecutive())) {
                    if (TextUtils.isEmpty(unit.info.getMobile()) || PhoneUtil.getPhone(unit.info.getMobile())
                        == null || PhoneUtil.getPhone(unit.info.getMobile()).length() != 11) {
                        unit.state = State.UNABLE;
                    } else {
                        // With bSelector false every choosable member becomes UNSELECTED and the
                        // method returns 0.
                        unit.state = bSelector ? State.SELECTED : State.UNSELECTED;
                        if (bSelector)
                            ++nRet;
                    }
                } else {
                    unit.state = State.CANT_SELECTED;
                }
            } else {
                if (TextUtils.isEmpty(unit.info.getMobile()) || PhoneUtil.getPhone(unit.info.getMobile()) ==
                    null || PhoneUtil.getPhone(unit.info.getMobile()).length() != 11) {
                    unit.state = State.UNABLE;
                } else {
                    unit.state = bSelector ? State.SELECTED : State.UNSELECTED;
                    if (bSelector)
                        ++nRet;
                }
            }
        }
        return nRet;
    }

    public void setSelectMode(boolean bMode) {
        bSelectMode = bMode;
    }

    public int setSelectAll(boolean bSelector) {
        if (dataList == null) {
            return 0;
        }
        // Returns how many members ended up SELECTED.
        return initState(dataList, bSelector);
    }

    public List<GroupMemberInfo> getSelected() {
        List<GroupMemberInfo> retList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); ++i) {
            // Before initState runs, every wrapper still has the default SELECTED, so all members
            // are returned.
            if (dataList.get(i).state == State.SELECTED) {
                retList.add(dataList.get(i).info);
            }
        }
        return retList;
    }

    public int getNotAvailableCount() {
        int nCount = 0;
        for (int i = 0; i < dataList.size(); ++i) {
            GroupMemberInfoWrapper unit = dataList.get(i);
            // Counts only bad or missing mobiles. Non-friend executives with valid numbers are not
            // included.
            if (TextUtils.isEmpty(unit.info.getMobile()) || PhoneUtil.getPhone(unit.info.getMobile()) ==
                null || PhoneUtil.getPhone(unit.info.getMobile()).length() != 11) {
                ++nCount;
            }
        }
        return nCount;
    }

    @Override
    public ReadReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ReadReceiptViewHolder.LAYOUT, parent, false);
        return new ReadReceiptViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ReadReceiptViewHolder holder, int position) {
        final GroupMemberInfoWrapper bean = dataList.get(position);
        holder.tvName.setText(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(message.getTargetId(),
            bean.info.getMemberId(), bean.info.getName()));
        String url = bean.info.getPortraitUrl();
        if (TextUtils.isEmpty(url)) {
            holder.ivAvatar.setAvatar(bean.info.getMemberId(), bean.info.getName(), R.drawable.rc_default_portrait);
        } else {
            holder.ivAvatar.setAvatar(url, R.drawable.rc_default_portrait);
        }
        // The listener is attached before setChecked at the end of the select-mode branch, so
        // binding a row whose checked value changes can trigger it.
        holder.rbSelect.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler is not reached in UNABLE or CANT_SELECTED rows, since the
                // itemView is made unclickable for them. The checkbox is updated directly, with no
                // adapter notify.
                if (bSelectMode) {
                    if (bean.state == State.SELECTED) {
                        bean.state = State.UNSELECTED;
                    } else {
                        bean.state = State.SELECTED;
                    }
                    holder.rbSelect.setChecked(bean.getCheckState());
                } else {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra(Const.USER_ID, bean.info.getMemberId());
                    context.startActivity(intent);
                }
            }
        });
        // The checkbox ignores its own taps, so every toggle goes through the itemView handler and
        // bean.state stays the source of truth.
        holder.rbSelect.setClickable(false);
        if (bSelectMode) {
            holder.itemView.setClickable(true);
            holder.rbSelect.setVisibility(View.VISIBLE);
            // Every branch sets clickability and enabled state explicitly, because recycled
            // holders keep values from the row they showed before.
            switch (bean.state) {
                case UNABLE:
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText(R.string.rce_read_receipt_get_mobile_fail);
                    holder.itemView.setClickable(false);//不能响应点击
                    holder.rbSelect.setEnabled(false); //不可选
                    break;
                case SELECTED:
                    holder.tvState.setVisibility(View.INVISIBLE);
                    holder.itemView.setClickable(true);
                    holder.rbSelect.setEnabled(true);
                    break;
                case UNSELECTED:
                    holder.tvState.setVisibility(View.INVISIBLE);
                    holder.itemView.setClickable(true);
                    holder.rbSelect.setEnabled(true);
                    break;
                case CANT_SELECTED:
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText(R.string.rce_read_receipt_get_executive_mobile_fail);
                    holder.itemView.setClickable(false);//不能响应点击
                    holder.rbSelect.setEnabled(false); //不可选
                    break;
                default:
                    holder.tvState.setVisibility(View.INVISIBLE);
                    holder.itemView.setClickable(true);
                    holder.rbSelect.setEnabled(true);
                    break;
            }
            holder.rbSelect.setChecked(bean.getCheckState());

        } else {
            // Outside select mode the checkbox is hidden and any row tap opens the detail screen.
            holder.tvState.setVisibility(View.INVISIBLE);
            holder.itemView.setClickable(true);
            holder.rbSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private static class GroupMemberInfoWrapper {
        public GroupMemberInfo info;
        /**
         * The default means that a newly wrapped member counts as selected.
         */
        public State state = State.SELECTED;

        public GroupMemberInfoWrapper(GroupMemberInfo info) {
            this.info = info;
        }

        public boolean getCheckState() {
            return state == State.SELECTED;
        }
    }

    public enum State {
        SELECTED,     //可选且已选中
        UNSELECTED,   //可选未选中
        UNABLE,       //电话非法
        CANT_SELECTED //非好友的高管
    }

}
