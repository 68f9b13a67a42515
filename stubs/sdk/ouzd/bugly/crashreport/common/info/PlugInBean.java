// Stand-in for the Bugly crash-report SDK internals: a plug-in's id and version.
package ouzd.bugly.crashreport.common.info;

public class PlugInBean {
    public final String id;
    public final String version;

    public PlugInBean(String id, String version) {
        this.id = id;
        this.version = version;
    }
}
