/*
 * Exposes a directory tree as class path entries. list walks the tree recursively and collects
 * file paths relative to the base folder, and open turns such a path back into a file stream.
 * Nothing is held open, so close has no work.
 */
package com.garsadex.multidex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

// Handle a folder

class FolderPathElement implements ClassPathElement {
    private final File baseFolder;

    public FolderPathElement(File file) {
        this.baseFolder = file;
    }

    public InputStream open(String path) throws FileNotFoundException {
        // Slash separators in the path are converted to the platform separator before it is
        // resolved against the base folder.
        File file = new File(this.baseFolder, path.replace('/', File.separatorChar));
        return new FileInputStream(file);
    }

    public Iterable<String> list() {
        ArrayList<String> retVal = new ArrayList<String>();
        // Each entry begins with a slash. For example, a file a/B.class under the base yields
        // "/a/B.class".
        collect(this.baseFolder, "", retVal);
        return retVal;
    }

    private void collect(File file, String name, ArrayList<String> retVal) {
        for(File child : file.listFiles()) {
            if (child.isDirectory())
                collect(child, name + "/" + child.getName(), retVal);
            else
                retVal.add(name + "/" + child.getName());
        }
    }

    public void close() {}
}
