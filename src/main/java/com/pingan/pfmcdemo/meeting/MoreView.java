/*
 * Inflates a small menu with QR-code and settings entries. Clicks on both entries are routed to
 * this view's own onClick, which branches on the clicked view's id.
 */
package com.pingan.pfmcdemo.meeting;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;

public class MoreView extends LinearLayout implements View.OnClickListener
{


	private TextView txt_qr_code;
	private TextView txt_set;
	private final int[] mLocation = new int[2];

	public MoreView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		inflate(context, R.layout.view_more_meeting, this);
		txt_qr_code = (TextView) findViewById(R.id.txt_qr_code);
		txt_set = (TextView) findViewById(R.id.txt_set);

		txt_qr_code.setOnClickListener(this);
		txt_set.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// A single listener instance serves both entries, so the id is the only way to tell which
		// one was pressed.
		int i = v.getId();
		if (i == R.id.txt_qr_code)
		{

		} else if (i == R.id.txt_set)
		{

		}
	}
}
