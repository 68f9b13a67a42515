/*
 * Captures a snapshot of device and network state, time-stamped with Lsdk.currentTime. Creating a
 * LogNet creates a LogBean, whose DBean and NBean constructors do all the sampling: battery, app
 * CPU, memory and CPU temperature on one side, ping time, network type and Wi-Fi name and BSSID on
 * the other. A reading that fails is skipped and its field keeps its default. The setters let
 * values be replaced after sampling.
 */
package com.pingan.pfmcbase.log;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.util.KeepAll;
import com.pingan.pfmcbase.util.PingUtil;

import ouzd.system.TZManager;
import ouzd.util.TZCPU;
import ouzd.util.TZMemory;
import ouzd.util.TZNetwork;

@KeepAll
public class LogNet {
    private LogBean log = new LogBean();
    private long opt = Lsdk.currentTime();

    public LogBean getLog() {
        return log;
    }

    public void setLog(LogBean log) {
        this.log = log;
    }

    public long getOpt() {
        return opt;
    }

    public void setOpt(long opt) {
        this.opt = opt;
    }

    @KeepAll
    public static class LogBean {
        /**
         * Both beans are built eagerly, so constructing a LogBean, or a LogNet, runs every probe
         * below.
         */
        private DBean D = new DBean();
        private NBean N = new NBean();

        public DBean getD() {
            return D;
        }

        public void setD(DBean device) {
            this.D = device;
        }

        public NBean getN() {
            return N;
        }

        public void setN(NBean network) {
            this.N = network;
        }

        @KeepAll
        public static class DBean {
            private float CT;
            private float B;
            private float C;
            private float MR;
            private float MS;

            public DBean() {
                // cpu温度、CPU使用率、电池电量、内存使用率、内存使用大小
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21 以上可用
                    // Capacity is a percentage scaled to a fraction, so 85 becomes 0.85; below API
                    // 21 B stays 0.
                    B = TZManager.battery().getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    B = (B / 100f);
                }
                try {
                    // The CPU figure is truncated to an int and divided by 1000, so 1234 gives
                    // 1.234; any exception leaves C at 0.
                    int currentCpu = (int) TZCPU.appCPU();
                    C = currentCpu / 1000f;
                } catch (Exception e) {
                }

                try {
                    // The memory ratio is scaled by 100 and truncated, then divided by 100, which
                    // keeps two decimals: a ratio of 0.256 gives 25 and then 0.25.
                    MR = (int) ((TZMemory.appMemory() / TZMemory.getTotalMemory()) * 100L);
                    MR = MR / 100f;

                    // MS is appMemory divided by 1024 to two decimals: 2048 gives 204800 / 1024 =
                    // 200, then 2.0.
                    MS = TZMemory.appMemory() * 100 / 1024;
                    MS = MS / 100f;
                } catch (Exception e) {
                }

                try {
                    // The temperature string is parsed, integer-divided by 10, then divided by
                    // 100, so "45600" gives 4560 and then 45.6; a non-numeric string throws and CT
                    // stays 0.
                    int temp = Integer.parseInt(TZCPU.getCputemp()) / 10;
                    CT = temp / 100f;
                } catch (Exception e) {
                }

            }

            //  * cpu温度
            public float getCT() {
                return CT;
            }

            public void setCT(float cpuTemp) {
                this.CT = cpuTemp;
            }

            //  * 电池电量
            public float getB() {
                return B;
            }

            public void setB(float battery) {
                this.B = battery;
            }

            //  * CPU使用率
            public float getC() {
                return C;
            }

            public void setC(float cpu) {
                this.C = cpu;
            }

            //  * 内存使用率
            public float getMR() {
                return MR;
            }

            public void setMR(float memoryRate) {
                this.MR = memoryRate;
            }

            //  * 内存使用大小
            public float getMS() {
                return MS;
            }

            public void setMS(float memorySize) {
                this.MS = memorySize;
            }
        }

        @KeepAll
        public static class NBean {
            private long TC;//网络耗时
            /**
             * RB and SB are not sampled by the constructor, so they stay 0 unless their setters
             * are called.
             */
            private float RB;
            private float SB;
            private String T;//网络类型
            private String WN = "";//wifi名称
            private String WS = "";//wifiBSSID

            public NBean() {
                TC = PingUtil.getNetworkConsumingTime();
                // The enum constant's name has its NETWORK_ part removed, so a constant named
                // NETWORK_WIFI yields WIFI.
                T = TZNetwork.getNetworkType().name().replace("NETWORK_", "");
                if (T == null) {
                    T = "none";
                }

                // The Wi-Fi fields are filled only when the app is available and the connection
                // reports a non-null BSSID; otherwise, or on any exception, WN and WS keep their
                // empty defaults.
                if (PFMCBase.app() != null) {
                    try {
                        WifiManager wifi_service = (WifiManager) PFMCBase.app().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
                        if (wifiInfo.getBSSID() != null) {
                            setWN(wifiInfo.getSSID());
                            setWS(wifiInfo.getBSSID());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public String getWN() {
                return WN;
            }

            public void setWN(String wifiName) {
                // Every double quote is removed from the name, and null is stored as null.
                this.WN = wifiName != null ? wifiName.replace("\"", "") : wifiName;
            }

            public String getWS() {
                return WS;
            }

            public void setWS(String wifiBssid) {
                this.WS = wifiBssid;
            }

            public float getRB() {
                return RB;
            }

            public void setRB(float receivedBytes) {
                this.RB = receivedBytes;
            }

            public float getSB() {
                return SB;
            }

            public void setSB(float sentBytes) {
                this.SB = sentBytes;
            }

            //* 网络类型
            public String getT() {
                return T;
            }

            public void setT(String networkType) {
                this.T = networkType;
            }

            //* 网络耗时
            public long getTC() {
                return TC;
            }

            public void setTC(long consumingTime) {
                this.TC = consumingTime;
            }


        }


    }


}
