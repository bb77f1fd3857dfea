/*
 * Path fragments for log storage, each beginning with the platform separator.
 */
package com.didi.hawaii.log;

import java.io.File;

public class LogPaths {
    public static final String logDirName = File.separator + "hawaii_log";
    public static final String logFileSuffix = File.separator + ".WL";
}
