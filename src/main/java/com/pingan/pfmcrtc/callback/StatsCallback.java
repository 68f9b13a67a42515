package com.pingan.pfmcrtc.callback;

import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcrtc.mode.RtcStatsBean;

import java.util.List;

/**
 * Views the network quality matrix interface
 */
public interface StatsCallback extends Callback{

    /**
     * Returns the network status of the meeting currently
     *
     * @param chatStatsBeans
     */
    void onStats(List<RtcStatsBean> chatStatsBeans);
}
