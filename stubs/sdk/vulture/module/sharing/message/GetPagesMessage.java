// Stand-in for the XY NemoSDK: asks the whiteboard server for its page list.
package vulture.module.sharing.message;

public class GetPagesMessage extends BaseMessage {
    public GetPagesMessage() {
        super(6);
    }
}
