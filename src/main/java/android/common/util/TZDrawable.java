/*
 * Reads an image file fully into memory and wraps the decoded bitmap in a drawable. A missing file
 * yields null rather than an exception, while read errors propagate as IOException after the
 * stream is closed.
 */
package android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TZDrawable {
	
	public static BitmapDrawable getImageDrawable(String path) throws IOException 
	{
		File file = new File(path);
		
		if (!file.exists()) 
		{
			return null;
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    // Bytes are copied in chunks of up to 1 MiB into the growing output buffer until read
	    // returns -1 at end of file.
	    byte[] b = new byte[1024 * 1024];
	    int n;
	    InputStream fis = null;
	    
	    fis = new FileInputStream(file);

	    try {
	    n = fis.read(b);
	    while (n != -1)
	    {
	    	baos.write(b, 0, n);
	    	n = fis.read(b);
	    }
	    } finally {
	    	fis.close();
	    }

	    byte[] buffer = baos.toByteArray();
	    
	    Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
	    BitmapDrawable d = new BitmapDrawable(bmp);
	    
	    return d;
	}
}
