package com.garsadex.multidex;

import java.io.IOException;
import java.io.InputStream;

/**
 * 类路径上的一个元素(目录或压缩包)
 */
interface ClassPathElement {
    InputStream open(String path) throws IOException;

    /**
     * Gives the entry paths that can be passed to open.
     */
    Iterable<String> list();

    void close() throws IOException;
}
