// Stand-in for the XY NemoSDK: asks the whiteboard server for every line of the current page.
package vulture.module.sharing.message;

public class GetLinesMessage extends BaseMessage {
    public GetLinesMessage() {
        super(5);
    }
}
