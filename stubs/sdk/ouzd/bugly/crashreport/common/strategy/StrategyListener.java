// Stand-in for the Bugly crash-report SDK internals: told when the strategy changes.
package ouzd.bugly.crashreport.common.strategy;

public interface StrategyListener {
    void onStrategyChanged(StrategyBean strategy);
}
