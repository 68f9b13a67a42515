// Stand-in for the io.rong IM SDK: file transfer constants.
package io.rong.imlib.filetransfer;

public class FtConst {
    public enum MimeType {
        NONE, FILE_IMAGE, FILE_AUDIO, FILE_VIDEO, FILE_TEXT
    }
}
