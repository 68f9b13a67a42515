/*
 * Shows call log records as list rows and turns a tap on a row into a menu of follow-up actions.
 * Binding fills each row from its CallLogInfo, loading names and avatars through callbacks that
 * run later on the UI thread. A tap checks participant counts, the participants' staff info, the
 * audio and video feature switches and whether the current user has a mobile number. It then
 * offers a phone conference, a one-to-one or multi-party voip call, or removal of the record.
 * Every path reads the same callLogInfoList, which setData replaces, and uses the owning fragment
 * for context, strings, permissions and starting activities, so the fragment must be attached
 * while rows are bound or tapped.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceAction;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class CallLogsAdapter extends RecyclerView.Adapter<CallLogsAdapter.ViewHolder> {

    private static final String TAG = "CallLogsAdapter";

    /**
     * Starts as an empty list so getItemCount returns zero before any data arrives. setData
     * replaces it with the caller's own list object, and the remove options in the dialogs take
     * items out of that same object.
     */
    List<CallLogInfo> callLogInfoList;

    /**
     * Gives the activity, context, resources and strings used in binding, and is the component
     * that starts activities and asks for runtime permissions.
     */
    CallLogsFragment callLogsFragment;

    public CallLogsAdapter(CallLogsFragment callLogsFragment) {
        this.callLogsFragment = callLogsFragment;
        callLogInfoList = new ArrayList<>();
    }

    @Override
    public CallLogsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so RecyclerView supplies default layout params when
        // it attaches the row.
        View v = View.inflate(parent.getContext(), R.layout.rce_call_log_list_item, null);
        return new CallLogsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CallLogsAdapter.ViewHolder holder, final int position) {

        // The record at this adapter position. The click handlers below also capture it, so every
        // dialog acts on the record that was bound here.
        final CallLogInfo callLogInfo = callLogInfoList.get(position);
        // Group-like records get a combined portrait: a conference that holds only a single phone
        // number, a CONFERENCE with more than two participants, or any CONFERENCE_AUDIO or
        // CONFERENCE_VIDEO record. For example, a CONFERENCE with 3 participants takes this
        // branch, while one with 2 participants does not.
        if (callLogInfo.isSinglePhoneNumberConference()
                || (callLogInfo.getType().equals(CallType.CONFERENCE) && callLogInfo.getParticipantCount() > 2)
                || (callLogInfo.getType().equals(CallType.CONFERENCE_AUDIO))
                || (callLogInfo.getType().equals(CallType.CONFERENCE_VIDEO))) {
            // When the record has no stored portrait URL, one is generated from the record through
            // the fragment's activity. Otherwise the stored URL is used directly.
            if (TextUtils.isEmpty(callLogInfo.getPortraitUrl())) {
                // Generation is asynchronous. The result is shown on the holder and also saved
                // against the record's uid, so a later bind of the same record finds a URL and
                // skips generation.
                callLogInfo.generateCallLogPortrait(callLogsFragment.getActivity(), new SimpleResultCallback<Uri>() {
                    @Override
                    public void onSuccessOnUiThread(Uri result) {
                        holder.portrait.setAvatar(result);
                        CallLogTask.getInstance().updateCallLogPortrait(callLogInfo.getUId(), result.toString());
                    }
                });
            } else {
                holder.portrait.setAvatar(Uri.parse(callLogInfo.getPortraitUrl()));
            }
        }

        // One-to-one records, including ordinary and business calls and a conference with a single
        // other party, take the name and avatar from the target's staff info, preferring the alias
        // over the name when the alias is not empty.
        if (callLogInfo.getType().equals(CallType.AUDIO) || callLogInfo.getType().equals(CallType.VIDEO) || callLogInfo.getType().equals(CallType.ORDINARY) || callLogInfo.getType().equals(CallType.BIZ_CALL) || callLogInfo.isSingleConference()) {
            String singleCallTargetId = callLogInfo.getSingleCallTargetId();
            // The staff lookup is asynchronous. The name and avatar are filled in only when
            // onSuccessOnUiThread runs, and that happens after onBindViewHolder has returned.
            UserTask.getInstance().getStaffInfo(singleCallTargetId, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo result) {
                    holder.name.setText(TextUtils.isEmpty(result.getAlias()) ? result.getName() : result.getAlias());
                    String portraitUrl = result.getPortraitUrl();
                    if (TextUtils.isEmpty(portraitUrl)) {
                        // With no portrait URL, the avatar is built from the user id and name,
                        // with rc_default_portrait as the default image.
                        holder.portrait.setAvatar(result.getUserId(), result.getName(), R.drawable.rc_default_portrait);
                    } else {
                        holder.portrait.setAvatar(Uri.parse(portraitUrl));
                    }

                }
            });
        }

        // The participant count label appears only for multi-party conference records: a
        // CONFERENCE that is not a single conference, or CONFERENCE_AUDIO or CONFERENCE_VIDEO.
        // Every other record sets it to GONE so a recycled row does not keep an old count. For
        // example, a CONFERENCE with 5 participants shows the participants string formatted with
        // 5.
        if ((callLogInfo.getType().equals(CallType.CONFERENCE) && !callLogInfo.isSingleConference())
                || (callLogInfo.getType().equals(CallType.CONFERENCE_AUDIO))
                || (callLogInfo.getType().equals(CallType.CONFERENCE_VIDEO))) {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(callLogsFragment.getString(R.string.rce_call_log_participants_number, callLogInfo.getParticipantCount()));
        } else {
            holder.number.setVisibility(View.GONE);
        }

        // setCallType runs after the staff lookup has been started but before that lookup returns.
        // For conference records it writes the name itself, because no staff lookup fills the name
        // for those.
        setCallType(holder, callLogInfo);

        // The start time is formatted in the same style the conversation list uses for dates.
        holder.time.setText(RongDateUtils.getConversationListFormatDate(callLogInfo.getStartTime(), callLogsFragment.getContext()));

        // Outgoing, incoming and missed calls each get their own direction icon.
        if (callLogInfo.getStatus().equals(CallStatus.OUTGOING)) {
            holder.status.setImageResource(R.drawable.rce_ic_call_log_mo);
        } else if (callLogInfo.getStatus().equals(CallStatus.INCOMING)) {
            holder.status.setImageResource(R.drawable.rce_ic_call_log_mt);
        } else if (callLogInfo.getStatus().equals(CallStatus.MISSED)) {
            holder.status.setImageResource(R.drawable.rce_ic_call_log_miss);
        }

        // For missed calls, both the name and the participant count use the remind color. All
        // other calls use the normal text color.
        holder.name.setTextColor(callLogInfo.getStatus().equals(CallStatus.MISSED) ? callLogsFragment.getResources().getColor(R.color.rce_call_log_remind_text) : callLogsFragment.getResources().getColor(R.color.color_normal_text));
        holder.number.setTextColor(callLogInfo.getStatus().equals(CallStatus.MISSED) ? callLogsFragment.getResources().getColor(R.color.rce_call_log_remind_text) : callLogsFragment.getResources().getColor(R.color.color_normal_text));

        // The whole row is the click target. Which dialog appears depends on the size of the call,
        // the participants' staff info and the available features, worked out in the steps below.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // More than 20 participants goes straight to a remove-only dialog, with no staff
                // lookup. For example, 21 participants shows one item, and choosing index 0
                // deletes the record.
                if (callLogInfo.getParticipantCount() > 20) {
                    String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_remove)};
                    OptionsPopupDialog.newInstance(v.getContext(), strings)
                            .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                @Override
                                public void onOptionsItemClicked(int which) {
                                    switch (which) {
                                        case 0:
                                            // The record is deleted from storage first, then the
                                            // item at the bound position is removed from the list,
                                            // then the whole list is refreshed.
                                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                            callLogInfoList.remove(position);
                                            notifyDataSetChanged();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                    return;
                }
                // Staff info for every participant id is fetched first, because the choice of
                // options depends on it. The dialog therefore appears only after this callback
                // runs.
                UserTask.getInstance().getStaffInfoList(callLogInfo.getParticipantIds(), new SimpleResultCallback<List<StaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<StaffInfo> result) {
                        boolean notAssistantOrSecretary = false;
                        for (StaffInfo info : result) {
                            // A single participant for whom IAM.granted returns false is enough to
                            // stop the loop, and then only removal is offered.
                            if (!IAM.granted(info.getUserId(), info.isExecutive())) {
                                notAssistantOrSecretary = true; //群成员中存在高管或者非高管助理秘书关系
                                break;
                            }
                        }
                        if (notAssistantOrSecretary) {
                            String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_remove)};
                            OptionsPopupDialog.newInstance(v.getContext(), strings)
                                    .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                        @Override
                                        public void onOptionsItemClicked(int which) {
                                            switch (which) {
                                                case 0:
                                                    CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                                    callLogInfoList.remove(position);
                                                    notifyDataSetChanged();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }).show();
                            return;
                        }

                        // Audio voip needs the audio feature switch on and at most 20 participant
                        // user ids. Video voip needs the video switch on and at most 7. For
                        // example, 10 user ids with both switches on gives audioCall true and
                        // videoCall false.
                        boolean audioCall = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO) && canAudioVoip(callLogInfo);
                        boolean videoCall = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO) && canVideoVoip(callLogInfo);
                        // Whether the current user's cached staff info has a mobile number decides
                        // if the phone conference option is offered.
                        boolean haveMobile = !TextUtils.isEmpty(CacheTask.getInstance().getMyStaffInfo().getMobile());
                        // Voip options are offered only when the record has no phone numbers and
                        // at least one voip kind is allowed. The participant count is already at
                        // most 20 here because of the early return above. Records with phone
                        // numbers, or with no voip allowed, fall to the conference-or-remove menu.
                        if (!callLogInfo.havePhoneNumber() && callLogInfo.getParticipantCount() <= 20 && (audioCall || videoCall)) {
                            // Exactly two participant user ids means one other person, so the
                            // one-to-one menu is used. Larger groups get the multi-party menu.
                            if (callLogInfo.getParticipantUserIdCount() == 2) {
                                showSingleCallOrConferenceCallOptions(v, audioCall, videoCall, haveMobile, callLogInfo, position);
                            } else if (callLogInfo.getParticipantCount() <= 20) {
                                showMultiCallOrConferenceCallOptions(v, audioCall, videoCall, haveMobile, callLogInfo, position);
                            }
                        } else {
                            // Without voip, a user who has a mobile number can still start a phone
                            // conference (index 0) or remove the record (index 1). A user without
                            // one can only remove it.
                            if (haveMobile) {
                                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_remove)};
                                OptionsPopupDialog.newInstance(v.getContext(), strings)
                                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                            @Override
                                            public void onOptionsItemClicked(int which) {
                                                switch (which) {
                                                    case 0:
                                                        startConferenceCall(callLogInfo);
                                                        break;
                                                    case 1:
                                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                                        callLogInfoList.remove(position);
                                                        notifyDataSetChanged();
                                                        break;
                                                }
                                            }
                                        }).show();
                            } else {
                                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_remove)};
                                OptionsPopupDialog.newInstance(v.getContext(), strings)
                                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                            @Override
                                            public void onOptionsItemClicked(int which) {
                                                switch (which) {
                                                    case 0:
                                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                                        callLogInfoList.remove(position);
                                                        notifyDataSetChanged();
                                                        break;
                                                }
                                            }
                                        }).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the menu for a call with one other person. The items, and so the meaning of each
     * index, depend on the flags. With a mobile number and both flags on, the order is 0
     * conference, 1 audio, 2 video, 3 remove. Without a mobile number, each index moves down by
     * one, for example 0 audio, 1 video, 2 remove. Audio and video both start a one-to-one call to
     * getSingleCallTargetId through CallContext.
     */
    private void showSingleCallOrConferenceCallOptions(final View v, boolean Vaudio, boolean Vvideo, boolean haveMobile, final CallLogInfo callLogInfo, final int position) {
        // Audio only: the menu has no video item, and remove takes index 2 with a mobile number or
        // index 1 without.
        if (Vaudio && !Vvideo) {
            if (haveMobile) {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        startConferenceCall(callLogInfo);
                                        break;
                                    case 1:
                                        // Starts a one-to-one audio call to the record's single
                                        // target, using the fragment's activity as the starting
                                        // point.
                                        CallContext.startSingleAudioCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                                        break;
                                    case 2:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            } else {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        CallContext.startSingleAudioCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                                        break;
                                    case 1:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            }
        } else if (!Vaudio && Vvideo) {
            // Video only: the same layout as the audio-only case, with the video item in its
            // place.
            if (haveMobile) {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        startConferenceCall(callLogInfo);
                                        break;
                                    case 1:
                                        CallContext.startSingleVideoCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                                        break;
                                    case 2:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            } else {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        CallContext.startSingleVideoCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                                        break;
                                    case 1:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            }
        } else {
            // The only caller requires audio or video to be allowed, so this branch runs only when
            // both are true, and the menu lists audio before video.
            if (haveMobile) {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_call_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        startConferenceCall(callLogInfo);
                                        break;
                                    case 1:
                                        CallContext.startSingleAudioCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                                        break;
                                    case 2:
                                        CallContext.startSingleVideoCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                                        break;
                                    case 3:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            } else {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_call_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        CallContext.startSingleAudioCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                                        break;
                                    case 1:
                                        CallContext.startSingleVideoCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                                        break;
                                    case 2:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            }
        }
    }

    /**
     * Builds the menu for a group call. It differs from the one-to-one menu in two ways: voip
     * items call startMultiCall with every participant, and the video item uses the conference
     * video string. In the both-allowed case, video is listed before audio, so with a mobile
     * number the order is 0 conference, 1 video, 2 audio, 3 remove.
     */
    private void showMultiCallOrConferenceCallOptions(final View v, boolean Vaudio, boolean Vvideo, boolean haveMobile, final CallLogInfo callLogInfo, final int position) {
        // Audio only: the voip item starts a multi-party audio call (video false).
        if (Vaudio && !Vvideo) {
            if (haveMobile) {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        startConferenceCall(callLogInfo);
                                        break;
                                    case 1:
                                        startMultiCall(callLogInfo, false);
                                        break;
                                    case 2:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            } else {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        startMultiCall(callLogInfo, false);
                                        break;
                                    case 1:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            }
        } else if (!Vaudio && Vvideo) {
            // Video only: the voip item starts a multi-party video call (video true).
            if (haveMobile) {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_conference_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        startConferenceCall(callLogInfo);
                                        break;
                                    case 1:
                                        startMultiCall(callLogInfo, true);
                                        break;
                                    case 2:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            } else {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        startMultiCall(callLogInfo, true);
                                        break;
                                    case 1:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            }
        } else {
            // Both allowed: index 1 is video and index 2 is audio. That order is the reverse of
            // the one-to-one menu, so menu changes must keep each label next to its matching case.
            if (haveMobile) {
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_conference_voip_video), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        startConferenceCall(callLogInfo);
                                        break;
                                    case 1:
                                        startMultiCall(callLogInfo, true);
                                        break;
                                    case 2:
                                        startMultiCall(callLogInfo, false);
                                        break;
                                    case 3:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            } else {
                // Without a mobile number, each index moves down by one: 0 video, 1 audio, 2
                // remove.
                String[] strings = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference_voip_video), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                OptionsPopupDialog.newInstance(v.getContext(), strings)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                switch (which) {
                                    case 0:
                                        startMultiCall(callLogInfo, true);
                                        break;
                                    case 1:
                                        startMultiCall(callLogInfo, false);
                                        break;
                                    case 2:
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(position);
                                        notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            }
        }
    }


    /**
     * Sets the type label for each call type. Conference types may also overwrite the name. A
     * plain CONFERENCE that is not a single conference shows the conference string, and
     * CONFERENCE_AUDIO and CONFERENCE_VIDEO show fixed voip strings. One-to-one types leave the
     * name for the staff callback to fill. There is no default case, so an unlisted type leaves
     * the type text as it was.
     */
    private void setCallType(ViewHolder holder, CallLogInfo callLogInfo) {
        switch (callLogInfo.getType()) {
            case ORDINARY:
                holder.type.setText(R.string.rce_call_type_ordinary);
                break;

            case AUDIO:
                holder.type.setText(R.string.rce_call_type_audio);
                break;

            case VIDEO:
                holder.type.setText(R.string.rce_call_type_video);
                break;

            case CONFERENCE:
                // A single conference keeps the other person's name, which the staff lookup set
                // during binding.
                if (!callLogInfo.isSingleConference()) {
                    holder.name.setText(R.string.rce_call_conference);
                }
                holder.type.setText(R.string.rce_call_type_conference);
                break;

            case BIZ_CALL:
                holder.type.setText(R.string.rce_call_type_biz_call);
                break;
            case CONFERENCE_AUDIO:
                holder.type.setText(R.string.rce_call_type_conference_audio);
                holder.name.setText(R.string.rce_call_voip_audio);
                break;
            case CONFERENCE_VIDEO:
                holder.type.setText(R.string.rce_call_type_conference_video);
                holder.name.setText(R.string.rce_call_conference_voip_video);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return callLogInfoList.size();
    }

    /**
     * Replaces the list wholesale and redraws every row. The adapter keeps the given list object
     * itself rather than a copy.
     */
    public void setData(List<CallLogInfo> callLogInfoList) {
        this.callLogInfoList = callLogInfoList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so binding does not have to look them up again. mainView is the whole
     * item and receives the click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View mainView;
        AsyncImageView portrait;
        TextView name;
        ImageView status;
        TextView number;
        TextView type;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            portrait = itemView.findViewById(R.id.rce_portrait);
            name = itemView.findViewById(R.id.rce_title);
            status = itemView.findViewById(R.id.rce_call_status);
            number = itemView.findViewById(R.id.rce_participant_number);
            type = itemView.findViewById(R.id.rce_call_type);
            time = itemView.findViewById(R.id.rce_call_start_time);
        }
    }

    /**
     * Opens ConferenceCallActivity as the initiator. Nothing happens when the network is
     * unavailable or a voip call is already in progress.
     */
    private void startConferenceCall(final CallLogInfo callLogInfo) {
        if (!checkStartCall()) {
            return;
        }
        Intent intent = new Intent(callLogsFragment.getContext(), ConferenceCallActivity.class);
        // The participant ids are copied into a new list, so taking out the current user's id does
        // not change the record.
        ArrayList<String> list = new ArrayList<>(callLogInfo.getParticipantIds());
        // The current user's own id is removed, so only the other participants are passed as
        // members to add.
        list.remove(CacheTask.getInstance().getUserId());
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, list);
        // Phone numbers are added only when the record has them. When getParticipantPhoneNumbers
        // returns null, the extra is left out.
        if (callLogInfo.getParticipantPhoneNumbers() != null) {
            intent.putStringArrayListExtra(Const.ADD_NUMBERS, new ArrayList<>(callLogInfo.getParticipantPhoneNumbers()));
        }
        // The action extra marks this user as the one starting the conference.
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_INITIATOR.getValue());
        callLogsFragment.startActivity(intent);
    }

    /**
     * Starts a multi-party voip call with all of the record's participants. It first checks the
     * network and any ongoing call, then the runtime permissions.
     */
    private void startMultiCall(final CallLogInfo callLogInfo, boolean video) {

        if (!checkStartCall()) {
            return;
        }

        // Video needs both the camera and the microphone. Audio needs only the microphone.
        if (video) {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
            // When requestPermissions returns false, the method returns without starting the call,
            // and the user has to tap the option again once permissions are granted.
            if (!PermissionCheckUtil.requestPermissions(callLogsFragment, permissions)) {
                return;
            }
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
            if (!PermissionCheckUtil.requestPermissions(callLogsFragment, permissions)) {
                return;
            }
        }

        // Unlike startConferenceCall, this keeps the current user's id in the list. The media type
        // is passed as 1 for video and 0 for audio.
        ArrayList<String> list = new ArrayList<>(callLogInfo.getParticipantIds());
        CallContext.startMultiCall(callLogsFragment.getActivity(), list, video ? 1 : 0);
    }

    private boolean checkStartCall() {
        // Returns true only when the network is available and the user is not already in a voip
        // call. Both call starters stop silently when it returns false.
        return LibCallContext.isNetworkAvailable(callLogsFragment.getActivity()) && !LibCallContext.inInVoipCall(callLogsFragment.getActivity());
    }

    private boolean canAudioVoip(CallLogInfo callLogInfo) {
        // A null record gives false. Otherwise audio voip is allowed for up to 20 participant user
        // ids, so 20 passes and 21 does not.
        return callLogInfo != null && callLogInfo.getParticipantUserIdCount() <= 20;
    }

    private boolean canVideoVoip(CallLogInfo callLogInfo) {
        // The video limit is lower: 7 participant user ids pass and 8 do not. With 8 to 20 user
        // ids, only audio voip can be offered.
        return callLogInfo != null && callLogInfo.getParticipantUserIdCount() <= 7;
    }
}
