// Stand-in for the Bugly crash-report SDK internals: the report strategy, kept locally (no strategy server).
package ouzd.bugly.crashreport.common.strategy;

/**
 * What page and session tracking may do.
 */
public class StrategyBean {
    public boolean pageEnabled = true;
    public boolean sessionEnabled = true;
    /**
     * Milliseconds away after which a new session starts.
     */
    public long sessionTimeout = 30000L;
}
