/*
 * Holds one public file path for a voiceprint upload; the empty constructor leaves it null.
 */
package com.evletix.yxtp.entity.voiceprint;

public class VoicePrintUpload {
    public VoicePrintUpload() {
    }

    public String filePath;

}
