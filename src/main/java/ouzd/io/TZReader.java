/*
 * Reads whole streams or byte ranges into arrays and decodes streams into strings. Any exception
 * is rethrown unchanged through rethrow$ rather than wrapped, so callers see IOException and the
 * like without a throws clause. None of the methods closes the input stream it is given.
 */
package ouzd.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import ouzd.content.TZContent;

public class TZReader {


    public static byte[] bytes(InputStream input) {
        try {
            if (!(input instanceof BufferedInputStream)) {
                input = new BufferedInputStream(input);
            }
            ByteArrayOutputStream output = null;

            try {
                output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1, so a 2500-byte stream takes reads
                // of 1024, 1024 and 452 bytes.
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                return output.toByteArray();
            } finally {
                TZStream.close(output);
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * 从流开头读取[byteCount]个Byte
     *
     * @param inputStream 输入流
     */
    public static byte[] bytes(InputStream inputStream, int byteCount) {
        return bytes(inputStream, 0L, byteCount);
    }

    /**
     * 从流中读取指定Byte: 跳过[startIndex], 读取[byteCount]个
     *
     * @param inputStream 输入流
     * @param startIndex  开始读取的位置
     * @param byteCount   总共读取byte的数量
     */
    public static byte[] bytes(InputStream inputStream, long startIndex, int byteCount) {
        try {
            // skip may move fewer bytes than asked, so it is retried until the count reaches zero.
            // A return of zero or less stops skipping, and reading then starts wherever the stream
            // stands.
            long skip = startIndex;
            if (skip > 0) {
                while (skip > 0) {
                    long ss = inputStream.skip(skip);
                    if (ss <= 0) {
                        break;
                    } else {
                        skip -= ss;
                    }
                }
            }
            int index = 0;
            // The array always has exactly byteCount entries, filled one read() call at a time,
            // and a negative count fails when the array is created.
            byte[] results = new byte[byteCount];
            while (index < byteCount) {
                results[index++] = (byte) inputStream.read();
            }
            return results;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public static String strings(InputStream stream) {
        return strings(stream, "UTF-8");
    }
    /**
     * @param input 输入流
     * @return 里面的String
     */
    public static String strings(InputStream input, String charset){
        final int limit = 1024;
        try {
            // An empty charset name falls back to UTF-8, while an unknown name makes the
            // InputStreamReader constructor throw.
            if (TZContent.isEmpty(charset)) charset = "UTF-8";
            if (!(input instanceof BufferedInputStream)) {
                input = new BufferedInputStream(input);
            }
            Reader r = new InputStreamReader(input, charset);
            StringBuilder sb = new StringBuilder();
            char[] chars = new char[limit];
            int length = -1;
            // Decodes in 1024-char chunks until the reader reports end of stream with -1.
            while ((length = r.read(chars)) >= 0) {
                sb.append(chars, 0, length);
            }
            return sb.toString();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
