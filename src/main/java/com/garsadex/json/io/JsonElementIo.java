/*
 * Bridges JSON elements and Gson character streams. read pulls one element from a JsonReader
 * through Gson's built-in element adapter and turns stream failures into Gson's unchecked
 * exceptions. write2 emits an element with that same adapter. write lets any Appendable serve as a
 * Writer, wrapping non-Writers in AppendableWriter.
 */
package com.garsadex.json.io;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class JsonElementIo {

    public static JsonElement read(JsonReader in) {
        boolean isEmpty = true;
        try {
            // Peeking first separates the two EOF cases: an EOF here means there was no token at
            // all, while an EOF after isEmpty is cleared means the element was cut short.
            in.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(in);
        } catch (EOFException e) {
            // An empty input yields JsonNull; an input that ends early is a syntax error
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
            return JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            // A numeric token that cannot be parsed is reported as bad syntax rather than as an
            // I/O fault.
            throw new JsonSyntaxException(e);
        }
    }

    public static void write2(JsonElement element, JsonWriter writer) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(writer, element);
    }

    public static Writer write(Appendable out) {
        // A Writer is returned unchanged, so writes go straight to it; any other Appendable is
        // adapted.
        return out instanceof Writer ? (Writer) out : new AppendableWriter(out);
    }

    private static final class AppendableWriter extends Writer {
        private final Appendable appendable;

        private final CharSequenceBuffer buffer = new CharSequenceBuffer();

        /**
         * A mutable CharSequence over the current char array, passed to Appendable.append.
         */
        static class CharSequenceBuffer implements CharSequence {
            /**
             * Set to the caller's array on each write; length spans the whole array so
             * offset-based ranges stay valid.
             */
            char[] chars;

            @Override
            public int length() {
                return chars.length;
            }

            @Override
            public char charAt(int i) {
                return chars[i];
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return new String(chars, start, end - start);
            }
        }

        AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        @Override
        public void write(char[] chars, int offset, int length) throws IOException {
            buffer.chars = chars;
            // Appendable.append takes start and end indexes, so a write of 5 chars at offset 3
            // appends chars[3] up to but not including chars[8].
            appendable.append(buffer, offset, offset + length);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }

        @Override
        public void write(int i) throws IOException {
            appendable.append((char) i);
        }
    }
}
