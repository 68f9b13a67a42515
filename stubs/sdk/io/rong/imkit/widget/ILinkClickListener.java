// Stand-in for the io.rong IM SDK: a tapped link in a message; true when handled.
package io.rong.imkit.widget;

public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
