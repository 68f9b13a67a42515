/*
 * Groups small stream helpers: a static close that swallows errors, a static copy, and factories
 * that build file, reader, writer and asset streams. Each factory that can fail with a checked
 * IOException rethrows it unchecked through sneakyThrow, so callers get the original exception
 * without declaring it. The factories are instance methods and are called on a new OUStream
 * object, while close and copy are static.
 */
package ouzd.core;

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

/**
 * Stream reader and writer tools.
 */
@SuppressWarnings("unused, unused WeakerAccess")
public final class OUStream {

    /**
     * to close an IO.
     *
     * @param closeables the collection of closeable IOs
     * @return if success
     * <li>true: yes</li>
     * <li>false: no</li>
     */
    public static boolean close(Closeable... closeables) {
        // Returns false only for a null array. A failing close is printed and skipped, the
        // remaining ones are still closed, and the result stays true.
        if (closeables == null) return false;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * copy data of source input stream into output stream
     * @param in   source input stream
     * @param out  target output stream
     */
    public static void copy(InputStream in, OutputStream out) {

        try {
            if (!(in instanceof BufferedInputStream)) {
                in = new BufferedInputStream(in);
            }
            if (!(out instanceof BufferedOutputStream)) {
                out = new BufferedOutputStream(out);
            }
            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte source
            // takes three writes of 1024, 1024 and 452 bytes.
            byte[] b = new byte[1024];
            int len;
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }
            // Flushing the wrapper pushes the buffered bytes into the caller's stream. Neither
            // stream is closed, so the caller owns both.
            out.flush();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    //*********file stream****************

    /**
     * get a file input stream
     *
     * @param file the file
     * @return a file input stream
     */
    public FileInputStream fileInputStream(final File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    //*******buffered reader**********************

    public BufferedReader bufferedReader(final InputStream in) {
        return bufferedReader(inputStreamReader(in));
    }

    public BufferedReader bufferedReader(final File file) {
        return bufferedReader(inputStreamReader(file));
    }

    public BufferedReader bufferedReader(final Reader reader) {
        return new BufferedReader(reader);
    }

    //***************input stream reader************************
    public InputStreamReader inputStreamReader(final InputStream in) {
        // Uses the platform default charset; bufferedReaderUtf8 uses UTF-8 instead.
        return new InputStreamReader(in);
    }

    public InputStreamReader inputStreamReader(final File file) {
        return inputStreamReader(fileInputStream(file));
    }

    public InputStreamReader inputStreamReader(final InputStream in, final String charset) {
        try {
            // An unknown charset name throws UnsupportedEncodingException, an IOException, which
            // is rethrown unchecked.
            return new InputStreamReader(in, charset);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }


    public BufferedReader bufferedReaderUtf8(final InputStream in) {
        return bufferedReader(inputStreamReader(in, "UTF-8"));
    }

    public BufferedWriter bufferedWriter(String filePath, boolean append) {
        return new BufferedWriter(fileWriter(filePath, append));
    }

    public FileWriter fileWriter(String filePath, boolean append) {
        try {
            return new FileWriter(filePath, append);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public InputStream openAssets(String fileName) {
        try {
            return OU.app().getAssets().open(fileName);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler requires no throws
        // clause. The method never returns; its return type only lets callers write throw
        // sneakyThrow(e), so the compiler sees that branch end.
        throw (T) t;
    }

}
