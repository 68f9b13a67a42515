/*
 * Reads CPU facts from the Linux /sys and /proc files on an Android device: the core count, the
 * highest clock in kHz, this app's share of CPU time and the raw text of the first thermal zone.
 * getCPUMaxFreqKHz uses getNumberOfCPUCores to choose which cpuN directories to read. When no
 * per-core value is read, it falls back to findCpuInfoValue and parseIntAt over /proc/cpuinfo.
 * appCPU keeps two open stat files and the previous tick totals in static fields, so each call
 * measures the span since the call before it.
 */
package ouzd.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TZCPU {
	/**
	 * Returned by the readers when a value cannot be found or read.
	 */
	public static final int DEVICEINFO_UNKNOWN = -1;

	/**
	 * 获得CPU核心数
	 *
	 * @return Returns the numer of cores(int), for example, 2
	 */
	public static int getNumberOfCPUCores() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			// Treated as single core on Gingerbread and older.
			return 1;
		}
		int cores;
		try {
			// Counts the directory entries passed by cpuDirFilter, so cpu0 to cpu7 gives 8;
			// listFiles returns null when the directory cannot be listed, and the
			// NullPointerException catch turns that into -1.
			cores = new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter).length;
		} catch (SecurityException e) {
			cores = DEVICEINFO_UNKNOWN;
		} catch (NullPointerException e) {
			cores = DEVICEINFO_UNKNOWN;
		}
		return cores;
	}

	/**
	 * 获取CPU最大频率（单位KHZ）
	 *
	 * "/sys/devices/system/cpu/cpuN/cpufreq/cpuinfo_max_freq" 存储最大频率的文件的路径
	 *
	 * @return
	 *   返回CPU最大频率（单位KHZ）
	 */
	public static int getCPUMaxFreqKHz() {

		int maxFreq = -1;
		try {

			// The core count is read again on each pass; when it is -1 the loop runs zero times
			// and the /proc/cpuinfo fallback below is used.
			for (int i = 0; i < getNumberOfCPUCores(); i++) {
				String filename =
						"/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
				File cpuInfoMaxFreqFile = new File(filename);
				if (cpuInfoMaxFreqFile.exists()) {
					byte[] buffer = new byte[128];
					FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
					try {
						stream.read(buffer);
						int endIndex = 0;
						//Trim the first number out of the byte buffer.
						while (buffer[endIndex] >= '0'
								&& buffer[endIndex] <= '9'
								&& endIndex < buffer.length) endIndex++;
						// For file content "1800000\n" the scan stops at the newline with endIndex
						// 7, giving 1800000; the largest value over all cores is kept.
						String str = new String(buffer, 0, endIndex);
						Integer freqBound = Integer.parseInt(str);
						if (freqBound > maxFreq) maxFreq = freqBound;
					} catch (NumberFormatException e) {
						//Fall through and use /proc/cpuinfo.
					} finally {
						stream.close();
					}
				}
			}
			// /proc/cpuinfo reports MHz, so the value is scaled to kHz: "cpu MHz : 1500.000"
			// yields 1500 and then 1500000. If the key is absent, -1 × 1000 = -1000 is not above
			// -1, so the result stays -1.
			if (maxFreq == -1) {
				FileInputStream stream = new FileInputStream("/proc/cpuinfo");
				try {
					int freqBound = findCpuInfoValue("cpu MHz", stream) * 1000;
					if (freqBound > maxFreq) maxFreq = freqBound;
				} finally {
					stream.close();
				}
			}
		}catch(IOException e){

		}

		return maxFreq;
	}

	/**
	 * Looks for key at the start of a line within one read of up to 1024 bytes and returns the
	 * integer after it, or -1 when the key is not in that chunk.
	 */
	private static int findCpuInfoValue(String key, FileInputStream stream) {
		byte[] buffer = new byte[1024];
		try {
			int size = stream.read(buffer);
			int i = 0;
			while (i < size) {
				// Position 0 is tested so that the first line can match without a preceding
				// newline; after a newline, i moves to the first character of the next line.
				if (buffer[i] == '\n' || i == 0) {
					if (buffer[i] == '\n') i++;
					for (int j = i; j < size; j++) {
						int k = j - i;
						if (buffer[j] != key.charAt(k)) break;
						if (k == key.length() - 1) {
							// j sits on the key's last character, so parsing starts there and
							// skips the separator to reach the digits.
							return parseIntAt(buffer, j);
						}
					}
				}
				i++;
			}
		} catch (IOException e) {
			// Fall through.
		} catch (NumberFormatException e) {
			// Fall through.
		}
		return DEVICEINFO_UNKNOWN;
	}

	/**
	 * Skips non-digits from i up to the end of the line, then parses the first run of digits; a
	 * decimal point ends the run, so "1500.000" gives 1500. Returns -1 if the line ends before any
	 * digit.
	 */
	private static int parseIntAt(byte[] buffer, int i) {
		while (i < buffer.length && buffer[i] != '\n') {
			if (buffer[i] >= '0' && buffer[i] <= '9') {
				int startIndex = i++;
				while (i < buffer.length && buffer[i] >= '0' && buffer[i] <= '9') i++;
				// This String constructor sets each char's high byte to 0 and takes i - startIndex
				// bytes from startIndex.
				String str = new String(buffer, 0, startIndex, i - startIndex);
				return Integer.parseInt(str);
			}
			i++;
		}
		return DEVICEINFO_UNKNOWN;
	}

	// 监控CPU kernel 进程
	private static Long prevAppTime = null;
	private static Long prevCpuTime = null;
	/**
	 * Kept open between calls and rewound with seek(0) so that each call reads the current
	 * contents without reopening.
	 */
	private static RandomAccessFile statFile = null;
	private static RandomAccessFile appStatFile = null;

	/**
	 * 监控本App占用CPU
	 */
	public static double appCPU() {
		double appCPU = 0;
		long cpu_time = 0;
		long app_time = 0;

		try {
			// If either file is missing, both are opened again; a file that fails to open stays
			// null and its tick total stays 0.
			if (statFile == null || appStatFile == null) {
				try {
					if (statFile != null) {
						statFile.close();
						statFile = null;
					}
					File fstate = new File("/proc/stat");
					if (fstate.exists())
						statFile = new RandomAccessFile("/proc/stat", "r");
				} catch (Exception e) {
				}

				try {
					if (appStatFile != null) {
						appStatFile.close();
						appStatFile = null;
					}
					appStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
				} catch (Exception e) {
				}
			}
			else {
				statFile.seek(0L);
				appStatFile.seek(0L);
			}

			if (statFile != null) {
				String cpuinfo = statFile.readLine();
				// The aggregate line starts with "cpu" and two spaces, so index 1 is empty and
				// indexes 2 to 8 are the first seven tick counters, summed into the total CPU
				// time.
				String[] cpuinfos = cpuinfo.split(" ");
				cpu_time = Long.parseLong(cpuinfos[2])
						+ Long.parseLong(cpuinfos[3])
						+ Long.parseLong(cpuinfos[4])
						+ Long.parseLong(cpuinfos[5])
						+ Long.parseLong(cpuinfos[6])
						+ Long.parseLong(cpuinfos[7])
						+ Long.parseLong(cpuinfos[8]);
			}
			if (appStatFile != null) {
				String appinfo = appStatFile.readLine();
				String[] appinfos = appinfo.split(" ");
				// Indexes 13 and 14 are the process's user and system ticks.
				app_time = Long.parseLong(appinfos[13])
						+ Long.parseLong(appinfos[14]);
			}

			// The first call only records the baseline and returns 0.
			if (prevCpuTime == null && prevAppTime == null) {
				prevCpuTime = cpu_time;
				prevAppTime = app_time;
				return 0;
			}
			else if (prevCpuTime == null || prevCpuTime == 0) {
				appCPU = app_time - prevAppTime;
			} else {
				// The share of ticks since the previous call: 5 app ticks over 200 total ticks
				// gives 2.5.
				appCPU = (double)(app_time - prevAppTime)/(double)(cpu_time - prevCpuTime)*100;
			}
			prevCpuTime = cpu_time;
			prevAppTime = app_time;
		} catch (Exception e) {
			return 0.0d;
		}
		return appCPU;
	}

	static public String getCputemp() {
		StringBuffer CPU_TEMP_DIR = new StringBuffer();
		BufferedReader cpuTempOut = null;
		try {
			// Each line read is appended with no separator; on any failure the text gathered so
			// far, which may be empty, is returned.
			cpuTempOut = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"));
			String line;
			while ((line = cpuTempOut.readLine()) != null) {
				System.out.println("readline:" + line);
				CPU_TEMP_DIR.append(line);
			}

			cpuTempOut.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return CPU_TEMP_DIR.toString();
	}

	/**
	 * Accepts names made of "cpu" followed only by digits, such as cpu3 but not cpufreq; a bare
	 * "cpu" also passes because the digit loop runs zero times.
	 */
	private final static FileFilter cpuDirFilter = new FileFilter()
	{
		@Override
		public boolean accept(File pathname)
		{
			String path = pathname.getName();
			// Accepts "cpu" followed only by digits.
			if (path.startsWith("cpu"))
			{
				for (int i = 3; i < path.length(); i++)
				{
					if (path.charAt(i) < '0' || path.charAt(i) > '9')
					{
						return false;
					}
				}
				return true;
			}
			return false;
		}
	};
}
