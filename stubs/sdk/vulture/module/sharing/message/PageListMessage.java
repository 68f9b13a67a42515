// Stand-in for the XY NemoSDK: the whiteboard's pages (p) and the current one (c).
package vulture.module.sharing.message;

import java.util.List;

public class PageListMessage extends BaseMessage {
    private List<String> p;
    private int c;

    public PageListMessage() {
        super(7);
    }

    public List<String> getP() {
        return p;
    }

    public int getC() {
        return c;
    }
}
