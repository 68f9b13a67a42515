// Stand-in for the io.rong call SDK: a call participant.
package io.rong.calllib;

public class CallUserProfile {
    private final String userId;

    public CallUserProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
