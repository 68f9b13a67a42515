// Stand-in for the io.rong IM SDK: the location plugin offering a place to send (shared
// real-time location is not offered, so it is the same as DefaultLocationPlugin).
package io.rong.imkit.plugin;

public class CombineLocationPlugin extends DefaultLocationPlugin {
}
