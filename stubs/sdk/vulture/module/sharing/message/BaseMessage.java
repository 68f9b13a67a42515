// Stand-in for the XY NemoSDK: a whiteboard-sharing message, typed.
package vulture.module.sharing.message;

public class BaseMessage {
    private int type;

    public BaseMessage() {
    }

    public BaseMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
