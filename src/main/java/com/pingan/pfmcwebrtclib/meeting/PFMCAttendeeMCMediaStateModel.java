/*
 * Holds one media-state change that MeetingManager.notifyAttendeeMediaState passes to the control
 * listener: an id, audio or video, a closed flag, and whether it concerns a room or a user. Each
 * enum or boolean field has a typed setter and a String setter that decodes a code. Unrecognized
 * codes leave the field unchanged, so a fresh object keeps null or false.
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcbase.util.Keep;

@Keep
public class PFMCAttendeeMCMediaStateModel {

    private String id;
    private PFMCAttendeeMCMediaType mcMediaType;
    private boolean isClosed;
    private ModelType modelType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PFMCAttendeeMCMediaType getMcMediaType() {
        return mcMediaType;
    }

    public ModelType getModelType() {
        return modelType;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    /**
     * Maps "1" to ROOM and "2" to USER. Any other value, null included, keeps the previous type.
     */
    public void setModelType(String modelType) {
        if ("1".equals(modelType)) {
            this.modelType = ModelType.ROOM;
        } else if ("2".equals(modelType)) {
            this.modelType = ModelType.USER;
        }
    }

    public void setMcMediaType(PFMCAttendeeMCMediaType mcMediaType) {
        this.mcMediaType = mcMediaType;
    }

    /**
     * Note that "1" means video and "2" means audio, the reverse of the enum's declaration order.
     */
    public void setMcMediaType(String mcMediaType) {
        if ("1".equals(mcMediaType)) {
            this.mcMediaType = PFMCAttendeeMCMediaType.PFMCAttendeeMCMediaTypeVideo;
        } else if ("2".equals(mcMediaType)) {
            this.mcMediaType = PFMCAttendeeMCMediaType.PFMCAttendeeMCMediaTypeAudio;
        }
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    /**
     * Only "Y" and "N" change the flag. For example, "y" or null leave it as it was, which is
     * false on a new object.
     */
    public void setClosed(String closedFlag) {
        if ("Y".equals(closedFlag)) {
            isClosed = true;
        } else if ("N".equals(closedFlag)) {
            isClosed = false;
        }
    }

    @Override
    public String toString() {
        return "PFMCAttendeeMCMediaStateModel{" + "id='" + id + '\'' + ", mcMediaType=" + mcMediaType
                + ", isClosed=" + isClosed + ", modelType=" + modelType + '}';
    }

    public enum ModelType {
        ROOM, USER
    }
}
