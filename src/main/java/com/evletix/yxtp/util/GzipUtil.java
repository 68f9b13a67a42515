/*
 * Gzips a string into a string and back again. compress stores the compressed bytes as ISO-8859-1
 * text, which maps each byte value 0–255 to exactly one character. uncompress turns that text back
 * into the same bytes before inflating them. Both return null or empty input unchanged.
 */
package com.evletix.yxtp.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static String compress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out= new ByteArrayOutputStream();
        GZIPOutputStream gzip= new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        // close finishes the gzip stream and writes its trailer; reading out before this would
        // give incomplete data.
        gzip.close();
        return out.toString("ISO-8859-1");
    }

    public static String uncompress(String str) throws IOException{
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out= new ByteArrayOutputStream();
        ByteArrayInputStream in= new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip= new GZIPInputStream(in);
        byte[] buffer= new byte[256];
        int n;
        // Reads up to 256 bytes at a time until read returns -1 at the end of the stream.
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        return out.toString();
    }
}
