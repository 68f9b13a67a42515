/*
 * Shows a QR code for joining a meeting and lets the user save it. The constructor appends room
 * number, presenter id and subject as query parameters to a fixed base address. EncodingUtils
 * turns that text into a 400x400 bitmap, with the launcher icon passed in alongside it. The save
 * button writes the same bitmap to the gallery through BitmapUtils and shows a toast.
 */
package com.pingan.pfmcdemo.meeting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.meeting.scan.EncodingUtils;
import com.pingan.pfmcdemo.myview.MyToast;
import com.pingan.pfmcdemo.utils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QRcodeView extends RelativeLayout implements View.OnClickListener
{

	private Button btn_save_qrcode;
	private ImageView image_qr_code;
	private Bitmap mQrBitmap;
	private Activity context;

	private String mQRcodeUrl = "https://meeting-portal.example:10369/pfmc-static/WebrtcMeeting/meeting.html#/addRoom?";

	public QRcodeView(Activity context, String roomNo, String presenterPeopleId, String subject)
	{
		super(context);
		inflate(context, R.layout.view_qrcode, this);
		this.context = context;
		image_qr_code = (ImageView) findViewById(R.id.image_qr_code);
		btn_save_qrcode = (Button) findViewById(R.id.btn_save_qrcode);
		btn_save_qrcode.setOnClickListener(this);
		btn_save_qrcode.setEnabled(true);
		// The base address already ends with "?", so the first appended pair starts the query
		// string. The values are concatenated exactly as given.
		initData(mQRcodeUrl + "roomNo=" + roomNo + "&" + "presenterId=" + presenterPeopleId + "&subject=" + subject);
	}

	private void initData(String text)
	{
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		Bitmap QrBitmap = EncodingUtils.createQRCode(text, 400, 400, mBitmap);
		// The bitmap is kept so the save button writes exactly the image being displayed.
		mQrBitmap = QrBitmap;
		image_qr_code.setImageBitmap(QrBitmap);
	}

	@Override
	public void onClick(View v)
	{
		int i = v.getId();
		if (i == R.id.btn_save_qrcode)
		{
			// Any exception from saving is caught, so the toast appears only when saveToGallery
			// returns normally.
			try
			{
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				String date = format.format(new Date());
				BitmapUtils.saveToGallery(context, mQrBitmap);
				MyToast.makeText(context, "已保存", 1000).show();
			} catch (Exception e)
			{
			}
		}
	}
}
