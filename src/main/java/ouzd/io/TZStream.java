/*
 * Helpers for opening readers, writers and file streams, and for copying and closing streams. The
 * opening helpers are instance methods, so a TZStream object is needed to call them, while copy
 * and close are static. Exceptions from constructors and the asset lookup are rethrown unchanged
 * through rethrow$, so callers see the original exception type without a throws clause.
 */
package ouzd.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

import ouzd.ouzd.OUZD;

public final class TZStream {
    public BufferedReader bufferedReader(File file) {
        // Chains file to FileInputStream to InputStreamReader to BufferedReader, and the reader
        // uses the platform default charset.
        return bufferedReader(inputStreamReader(file));
    }
    public BufferedReader bufferedReader(InputStream in) {
        return bufferedReader(inputStreamReader(in));
    }
    public BufferedReader bufferedReader(Reader in) {
        return new BufferedReader(in);
    }
    public InputStreamReader inputStreamReader(File file) {
        return inputStreamReader(fileInputStream(file));
    }
    public InputStreamReader inputStreamReader(InputStream in) {
        return new InputStreamReader(in);
    }
    public InputStreamReader inputStreamReader(InputStream in, String charsetName) {
        try {
            return new InputStreamReader(in, charsetName);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }
    public BufferedReader bufferedReaderUtf8(InputStream in) {
        return bufferedReader(inputStreamReader(in, "UTF-8"));
    }
    public FileInputStream fileInputStream(File file) {
        try {
            return new FileInputStream(file);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }
    public InputStream openAssets(String fileName){
        try {
            // Opens a named file from the assets of the object returned by OUZD.application().
            return OUZD.application().getAssets().open(fileName);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }
    public BufferedWriter bufferedWriter(String path, boolean append){
        // With append true, writes go to the end of an existing file; with false, the file is
        // truncated.
        return new BufferedWriter(fileWriter(path, append));
    }
    public FileWriter fileWriter(String path, boolean append){
        try {
            return new FileWriter(path, append);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Neither stream is closed here, so the caller owns both and must close them.
     */
    public static void copy(InputStream from, OutputStream to) {
        try {
            if (!(from instanceof BufferedInputStream)) {
                from = new BufferedInputStream(from);
            }
            if (!(to instanceof BufferedOutputStream)) {
                to = new BufferedOutputStream(to);
            }
            byte[] buffer = new byte[1024];
            int length;
            while ((length = from.read(buffer)) != -1) {
                to.write(buffer, 0, length);
            }
            // The output may be a BufferedOutputStream wrapper made here, so this flush is what
            // pushes the last buffered bytes on to the caller's stream.
            to.flush();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Closes each non-null stream in order, printing any IOException and moving on so the rest
     * still close. A null array returns false. Otherwise the result is true even if some closes
     * failed, so close(a, null, b) with a failing still closes b and returns true.
     */
    public static boolean close(Closeable... streams){
        if (streams == null){
            return false;
        }
        for (Closeable closeable : streams){
            if (closeable != null){
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
