/*
 * Subclass of StaffSearchModule that declares no members of its own, so it behaves exactly like
 * its parent.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

public class SinglePickStaffSearchModule extends StaffSearchModule {
}
