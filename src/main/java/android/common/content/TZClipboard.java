/*
 * Wraps the system clipboard returned by TZManager.clipboard() with static helpers that store
 * text, a URI or an intent as a one-item ClipData and read the first item back. Each public copy
 * overload builds its clip with a fixed label and passes it to the private copy(ClipData). Each
 * getter reads through getClipData. Copying replaces whatever primary clip was there before.
 */
package android.common.content;

import android.common.system.TZManager;
import android.common.thisis;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * 剪贴板内容
 */
public final class TZClipboard
{
	private TZClipboard()
	{
		thisis.privateInstantiate(this);
	}
	
	/**
	 * 复制指定的文本
	 * 
	 * @param text 要复制的文本
	 */
	public static void copy(String text)
	{
		ClipData clipData = ClipData.newPlainText("text", text);
		copy(clipData);
	}
	
	/**
	 * 复制指定的 URI
	 * 
	 * @param uri 要复制的 URI
	 */
	public static void copy(Uri uri)
	{
		// newUri uses the application's content resolver to look up the URI's MIME type for the
		// clip description.
		ClipData clipData = ClipData.newUri(thisis.application().getContentResolver(), "uri", uri);
		copy(clipData);
	}
	
	/**
	 * 复制指定的意图
	 * 
	 * @param intent 要复制的意图
	 */
	public static void copy(Intent intent)
	{
		ClipData clipDdata = ClipData.newIntent("intent", intent);
		copy(clipDdata);
	}
	
	/**
	 * 获取复制的文本
	 * 
	 * @return 复制的文本
	 */
	public static String getText()
	{
		ClipData clipData = getClipData();
		// A null clip means the clipboard is empty, and the count check keeps getItemAt(0) in
		// range; in both cases the method returns null.
		if(clipData != null && clipData.getItemCount() > 0)
		{
			// coerceToText also turns URI and intent items into text, so this returns a string
			// even after copy(Uri) or copy(Intent); only the first item is ever read.
			return clipData.getItemAt(0).coerceToText(thisis.application()).toString();
		}
		return null;
	}
	
	/**
	 * 获取复制的 URI
	 * 
	 * @return 复制的 URI
	 */
	public static Uri getUri()
	{
		ClipData clipData = getClipData();
		if(clipData != null && clipData.getItemCount() > 0)
		{
			// Returns null when the first item holds only text or an intent, for example after
			// copy(String).
			return clipData.getItemAt(0).getUri();
		}
		return null;
	}
	
	/**
	 * 获取复制的意图
	 * 
	 * @return 复制的意图
	 */
	public static Intent getIntent()
	{
		ClipData clipData = getClipData();
		if(clipData != null && clipData.getItemCount() > 0)
		{
			return clipData.getItemAt(0).getIntent();
		}
		return null;
	}
	
	// 将剪贴数据设置为系统剪贴板的主剪贴数据
	private static void copy(ClipData clipData)
	{
		TZManager.clipboard().setPrimaryClip(clipData);
	}
	
	// 返回保存在系统的剪贴数据
	private static ClipData getClipData()
	{
		return TZManager.clipboard().getPrimaryClip();
	}
}
