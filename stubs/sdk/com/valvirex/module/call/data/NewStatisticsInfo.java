// Stand-in for the XY NemoSDK: call statistics.
package com.valvirex.module.call.data;

public class NewStatisticsInfo {
}
