/*
 * RecyclerView adapter over the picked-participant list set by its owner. It creates a
 * PickedParticipantItemViewHolder for each row and passes each one the remove listener. Callers
 * must notify after setParticipants, while removal notifies on its own.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;

import java.util.List;

public class PickedParticipantListAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {
    private List<ParticipantWrapper> participants;
    /**
     * Read when a holder is created, so it must be set before the first row exists; holders made
     * earlier keep the old listener.
     */
    private OnRemoveParticipantButtonClickListener onRemoveParticipantButtonClickListener;

    public void setParticipants(List<ParticipantWrapper> participants) {
        // Keeps the caller's list itself, so later removals here change that same list. Sends no
        // change notification.
        this.participants = participants;
    }

    public void setOnRemoveParticipantButtonClickListener(OnRemoveParticipantButtonClickListener onRemoveParticipantButtonClickListener) {
        this.onRemoveParticipantButtonClickListener = onRemoveParticipantButtonClickListener;
    }

    /**
     * Finds the wrapper by identity, not equals, removes the first match and notifies that
     * position. An unknown wrapper changes nothing.
     */
    public void removePickedParticipant(ParticipantWrapper participant) {
        int index = -1;
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i) == participant) {
                index = i;
                participants.remove(i);
                break;
            }
        }
        if (index != -1) {
            notifyItemRemoved(index);
        }
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_contactx_check_list_item
            , parent, false);
        return new PickedParticipantItemViewHolder(view, onRemoveParticipantButtonClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        holder.update(participants.get(position));
    }

    @Override
    public int getItemCount() {
        return participants == null ? 0 : participants.size();
    }

    /**
     * Untyped holder for a StaffInfo or a PhoneContact; the view holder and the activity branch on
     * its runtime type.
     */
    public static class ParticipantWrapper<T> {
        T value;
    }

    public interface OnRemoveParticipantButtonClickListener {
        void onRemoveParticipantButtonClick(ParticipantWrapper participant);
    }
}
