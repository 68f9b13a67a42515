/*
 * Incoming-call answer panel: inflates its layout into itself, shows the caller's name, and turns
 * clicks on the accept or cancel areas into a single boolean callback to the AnswerListener set by
 * the owner.
 */
package com.pingan.pfmcdemo.myview;

import android.common.common;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;

public class AnswerView extends RelativeLayout implements View.OnClickListener{


    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    private AnswerListener listener;

    public AnswerView(Context context) {
        super(context);
        inflate(context, R.layout.view_answer, this);
        common.inject(this);
        view_answer_name = (TextView) findViewById(R.id.view_answer_name);
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before setListener, or that come from any view other than the two
        // answer areas, do nothing.
        if (listener == null) return;
        if (view.getId() == R.id.answer_accept_ll) listener.onAnswer(true);
        if (view.getId() == R.id.answer_cancel_ll) listener.onAnswer(false);
    }

    private TextView view_answer_name;


    public interface AnswerListener{
        void onAnswer(boolean accept);
    }


    public void setName(String mRemoteTargetId) {
        view_answer_name.setText(mRemoteTargetId);
    }
}
