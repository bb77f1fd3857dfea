/*
 * Captures uncaught Java exceptions and native crash markers, and packs crash data into a single
 * zip file in a per-app log directory. The constructor may start a background thread (run) that
 * streams logcat into a per-process .log file. It then starts native capture, stores the native
 * crash time in a preferences slot indexed by crashCount, and installs this object as the default
 * uncaught-exception handler, keeping the previous handler to chain to. On a Java crash, saveCrash
 * writes a type-0 zip holding a JSON manifest and recent logcat. packCrashZip instead zips the
 * .log files and the newest native dump with a type-1 manifest, then deletes those sources. The
 * static logDir cache and the logcatMatched flag are shared by every instance and thread.
 */
package com.didi.sdk.reiff;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *  This class is responsible for gathering all crash and to package them into one file.
 */
public class CrashGather implements Thread.UncaughtExceptionHandler, Runnable {

    private static final String logTag = "CrashGather";

    /**
     * Resolved once by getLogDir and then reused for the rest of the process, whichever Context
     * later calls pass.
     */
    private static File logDir;
    private static final String LAUNCH_DIR = "omega_launch";
    private static final String CRASH_FILE_NAME = "omega_lc";
    private static final String LOG_SUFFIX = ".log";
    /**
     * With the default of 3, listLogFiles breaks once the list holds more than 6 files, so it
     * returns at most 7.
     */
    private static int maxLogFileCount = 3;//listing of log files stops past twice this count
    /**
     * Caps how many lines readLogcat keeps, and is also passed to logcat as the -t or -T count.
     */
    private static int logcatLineLimit = 1000;
    /**
     * Keys end with the trailing space plus a slot index, for example "native_crash_time 2";
     * saveNativeCrashTime and getNativeCrashTimes must build keys with this same prefix.
     */
    private static final String NATIVE_CRASH_TIME_KEY = "native_crash_time ";
    /**
     * Written by readLogcat and read by waitForLogcat straight after each read; being static, it
     * is shared between all callers.
     */
    private static boolean logcatMatched;
    private Context context;
    /**
     * Gates the logcat thread against minCrashCount and picks the preferences slot used by
     * saveNativeCrashTime.
     */
    private int crashCount = 0;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Volatile because the logcat writer thread and the crashing thread read it; setting it false
     * ends the writer loop after its current line and makes uncaughtException skip saveCrash.
     */
    private volatile boolean enabled = true;
    private String processName;
    private int minCrashCount = 1;

    /**
     * Every step is inside a catch of Throwable, so a failure part way through is only printed,
     * and the later steps, including installing the handler, are then skipped.
     */
    public CrashGather(Context context, String processName, int crashCount) {
        this.context = context;
        this.crashCount = crashCount;
        this.processName = processName;

        try {
            String msg = "CrashGather: processName - " + processName;
            // With minCrashCount 1, a crashCount of 0 never starts the logcat recorder.
            if (this.crashCount >= minCrashCount) {
                // Logcat recording starts only while no crash file is present in the log
                // directory.
                if (!hasCrashFile(context)) {
                    //record the logcat
                    new Thread(this, "thread-logGather").start();
                }
            }

            msg = "crashCount: " + crashCount;

            //native Initialization
            NativeCrashGather.setContext(context);
            // initNative clears its loaded flag, so native init is attempted at most once per
            // process even if several instances are built.
            NativeCrashGather.initNative();
            // getNativeCrashTime deletes the native crash marker when it finds it, so this reading
            // consumes it; 0 is stored when there was no marker.
            saveNativeCrashTime(context, crashCount);

            //Initialization of Java crash capture
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * waitForLogcat, Wait for the filtered string to appear in LogCat.
     * (In case logs does not contain offending error message)
     * @param typeFilter
     */
    private static String waitForLogcat(String typeFilter) {
        // Reads once, then re-reads up to 3 more times 200 ms apart while a non-empty filter has
        // not appeared, adding at most about 600 ms of sleep; it returns the last read whether or
        // not it matched.
        String log = readLogcat(logcatLineLimit, typeFilter);
        if (!TextUtils.isEmpty(typeFilter) && !logcatMatched) {
            for (int i = 0; i < 3; ++i) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt only skips the rest of that pause; the loop goes on to the next
                    // read.
                    e.printStackTrace();
                }
                log = readLogcat(logcatLineLimit, typeFilter);
                if (logcatMatched) {
                    break;
                }
            }
        }
        return log;
    }

    /**
     * write data into ZipOutputStream
     * @param rawDataFiles
     * @param files
     * @param outFile
     */
    private static void writeZip(List<Map.Entry<String, byte[]>> rawDataFiles,
                                 List<File> files, File outFile) {
        // IOExceptions are swallowed, so the output file can be left partly written or empty with
        // no signal to the caller.
        ZipOutputStream zipOut = null;
        try {
            zipOut = new ZipOutputStream(
                    new BufferedOutputStream(new FileOutputStream(outFile)));
            // Raw in-memory entries go in before files, so 0.json and 1.log come first in the
            // archive.
            writeEntries(rawDataFiles, zipOut);
            addFilesToZip(files, zipOut);
        } catch (IOException e) {
        } finally {
            if (zipOut != null) {
                try {
                    // Closing finishes the zip, writing its central directory, and must run even
                    // after a failed write.
                    zipOut.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * delete log files
     * @param context
     */
    public static void deleteLogFiles(Context context) {
        try {
            File logRootDir = getLogDir(context);
            if (logRootDir != null && logRootDir.isDirectory()) {
                File[] files = logRootDir.listFiles();
                for (File file : files) {
                    // Only names ending in ".log" are removed, so the crash zip (no suffix) and
                    // other files are kept.
                    if (file != null && file.getName().endsWith(LOG_SUFFIX)) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * delete file pointed to by a pathname
     * @param file
     */
    public static synchronized void deleteFile(File file) {
        // Class-wide synchronized, so this method is serialized with any other static synchronized
        // method of the class.
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * add files to ZipOutputStream
     * @param files
     * @param zos
     * @throws IOException
     */
    private static void addFilesToZip(List<File> files, ZipOutputStream zos) throws IOException {
        if (files == null || files.size() <= 0) {
            return;
        }

        for (File file : files) {
            if (file == null || !file.exists()) {
                continue;
            }

            String msg = "fileToZip: " + file.getName();

            // Each file is closed in finally even if writing its entry fails; the IOException
            // itself still goes up to writeZip.
            FileInputStream fis = new FileInputStream(file);
            try {
                byte[] buffer = new byte[2048];
                int index = 0;
                // The entry is named by the bare file name, with no directory part.
                ZipEntry ze = new ZipEntry(file.getName());
                zos.putNextEntry(ze);

                while ((index = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, index);
                }

                zos.closeEntry();
            } finally {
                fis.close();
            }
        }
    }

    /**
     * save STACK data to Crash file
     * @param t
     * @param e
     */
    private void saveCrash(Thread t, Throwable e) {
        // A null thread or throwable writes nothing.
        if (null == t || null == e) {
            return;
        }

        try {
            final Map<String, String> params = new HashMap<String, String>();
            // Common params are filled first, so the crash fields put below replace any key of the
            // same name.
            ReiffHelper.fillCommonParams(params, context);

            // Type "0" marks a Java crash zip; packCrashZip writes type "1".
            params.put("type", "0");
            params.put("error_type", e.getClass().getName());
            params.put("error_msg", e.getMessage() == null ? "" : e.getMessage());
            params.put("error_stacktrace", Log.getStackTraceString(e));
            params.put("all_stacktrace", getAllThreadStacks());

            // Waits for the exception class name to appear in logcat, so the captured log is more
            // likely to include this crash.
            String logcatLog = waitForLogcat(e.getClass().getName());
            File crashFile = getCrashFile(context);
            String manifest = mapToJson(params);

            List<Map.Entry<String, byte[]>> rawDataFiles = buildZipEntries(manifest, logcatLog);

            // Any earlier crash file is removed first, so only the newest Java crash is kept.
            if (crashFile.exists()) {
                deleteFile(crashFile);
            }

            // No file list is passed, so the zip holds only 0.json and, when logcat returned text,
            // 1.log.
            writeZip(rawDataFiles, null, crashFile);

            String msg = "Save crash file:" + crashFile.getPath() + " success, "
                    + "packed " + rawDataFiles.size()
                    + " files, size:" + crashFile.length() + ".";
        } catch (Throwable t1) {
            // Catching every Throwable here lets uncaughtException still hand the crash to the
            // chained handler.
            t1.printStackTrace();
        }
    }

    /**
     * Gets the stack information for all threads
     * @return
     */
    private String getAllThreadStacks() {
        try {
            StringBuilder sb = new StringBuilder(2048);

            // Takes a snapshot of all live threads, but getThreadInfo reads each stack again
            // instead of using the map's value.
            Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();

            Set<Map.Entry<Thread, StackTraceElement[]>> entries = map.entrySet();

            //Group all stacks in a single process
            for (Map.Entry<Thread, StackTraceElement[]> entry : entries) {
                Thread thread = entry.getKey();
                sb.append(getThreadInfo(thread));
                sb.append("\n");
            }

            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * get log directory
     * @param context
     * @return
     */
    private static File getLogDir(Context context) {
        // Only the first call resolves the directory; later calls return the cached one.
        if (logDir == null) {
            File ext = null;
            try {
                // May throw or return null when external storage is unavailable; in both cases the
                // internal files directory is used.
                ext = context.getExternalFilesDir(LAUNCH_DIR);
            } catch (Throwable t) {
            }
            if (null == ext) {
                logDir = context.getFilesDir();
            } else {
                // From KITKAT the app-specific external directory is used directly; earlier
                // versions use it only when both storage permissions return 0 (granted).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    logDir = ext;
                } else {
                    try {
                        int readExternalStorage = context.checkCallingOrSelfPermission(
                                "android.permission.READ_EXTERNAL_STORAGE");
                        int writeExternalStorage = context.checkCallingOrSelfPermission(
                                "android.permission.WRITE_EXTERNAL_STORAGE");
                        boolean res = (readExternalStorage == 0) && (writeExternalStorage == 0);
                        if (res) {
                            logDir = ext;
                        } else {
                            logDir = context.getFilesDir();
                        }
                    } catch (Throwable t) {
                        logDir = context.getFilesDir();
                    }
                }
            }
        }
        return logDir;
    }

    /**
     * get crash file
     * @param context
     * @return
     */
    public static File getCrashFile(Context context) {
        // Always a new File under the log directory, named without the .log suffix, so
        // deleteLogFiles and listLogFiles skip it.
        return new File(getLogDir(context), CRASH_FILE_NAME);
    }

    /**
     * Overwrites the crash file path with a fresh type-1 zip and returns that path even if writing
     * silently failed; null only when a Throwable escapes.
     */
    public static File packCrashZip(Context context) {
        //packaging
        try {
            final File outFile = getCrashFile(context);
            // getCrashFile builds a new File, so this test never fails.
            if (null != outFile) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "1");
                // Reports preferences slots 0 to 3; times saved under a crashCount of 4 or more
                // are not included.
                params.put("native_crash_time", getNativeCrashTimes(context, 4));

                // Called after "type" is set, so a common param of the same name would replace it,
                // unlike in saveCrash.
                ReiffHelper.fillCommonParams(params, context);

                String msg = "getLocatZip: " + params;

                String manifest = mapToJson(params);
                // Built before the zip is written, so the crash file itself, lacking the .log
                // suffix, is never in this list.
                List<File> files = listAllCrashFiles(context);

                // No logcat text is passed, so the only raw entry is 0.json.
                List<Map.Entry<String, byte[]>> rawDataFiles = buildZipEntries(manifest, null);
                File crashZip = getCrashFile(context);

                // Same path as outFile; the .log files and the native dump are appended after the
                // manifest.
                writeZip(rawDataFiles, files, crashZip);

                //delete local file
                deleteLogFiles(context);

                //native delete
                NativeCrashGather.deleteNativeFiles();
            }

            return outFile;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Gets the file stream to parse the system LogCat log
     * @param numLines
     * @param dump
     * @return
     * @throws IOException
     */
    private static BufferedReader openLogcatReader(
            int numLines, boolean dump) throws IOException {
        Process process = execLogcat(numLines, dump);
        // An 8 KB buffer over the logcat process output; closing the reader does not stop the
        // process.
        return new BufferedReader(new InputStreamReader(process.getInputStream()), 8 * 1024);
    }

    /**
     * Builds for example "logcat -t 1000 -v threadtime"; with dump true on SDKs newer than
     * LOLLIPOP it uses "-T 1000", which prints the last lines and then keeps streaming instead of
     * exiting.
     */
    private static Process execLogcat(int numLines, boolean dump) throws IOException {
        List<String> cmdString = new ArrayList<String>();
        cmdString.add("logcat");

        // A count of 0 or less adds no -t/-T option at all.
        if (numLines > 0) {
            // Dump the latest logcat
            if (dump && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                cmdString.add("-T");
            } else {
                cmdString.add("-t");
            }
            cmdString.add(String.valueOf(numLines));
        }

        cmdString.add("-v");
        cmdString.add("threadtime");

        String[] cmdArray = cmdString.toArray(new String[cmdString.size()]);
        return Runtime.getRuntime().exec(cmdArray);
    }

    private static String readLogcat(int numLines, String typeFilter) {
        // Reset on every read, so waitForLogcat sees only whether this read matched.
        logcatMatched = false;
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = openLogcatReader(numLines, false);
            String line = null;
            int lines = 0;
            // The count is checked before readLine, so at most numLines lines are read and no
            // extra line is consumed.
            while (lines < numLines && (line = br.readLine()) != null) {
                sb.append(line).append("\n");
                if (!logcatMatched && !TextUtils.isEmpty(typeFilter)) {
                    // Once a line matches, the flag stays true for the rest of this read.
                    logcatMatched = line.contains(typeFilter);
                }
                lines++;
            }
        } catch (Throwable t) {

        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Any failure ends reading, and whatever text was gathered so far is returned, possibly
        // empty.
        return sb.toString();
    }

    /**
     * get logDir + "/" + name + LOG_SUFFIX
     * @param context
     * @param name
     * @return
     */
    private static File getNamedLogFile(Context context, String name) {
        // The name passes through ReiffHelper.sanitizeName before the .log suffix is added.
        return new File(getLogDir(context), ReiffHelper.sanitizeName(name) + LOG_SUFFIX);
    }

    /**
     * list the log files in getLogDir
     * @param context
     * @return
     */
    public static List<File> listLogFiles(Context context) {
        List<File> files = new ArrayList<File>();
        try {
            File logRootDir = getLogDir(context);
            if (logRootDir != null && logRootDir.isDirectory()) {
                File[] logs = logRootDir.listFiles();
                for (File file : logs) {
                    if (file != null && file.getName().endsWith(LOG_SUFFIX)) {
                        files.add(file);
                    }
                    // Checked after each add, so with maxLogFileCount 3 the loop stops at the 7th
                    // match.
                    if (files.size() > maxLogFileCount * 2) {
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
            // Any failure returns the files gathered so far.
            ignored.printStackTrace();
        }
        return files;
    }

    /**
     * Get crash time
     * @param context
     * @param maxCount
     * @return
     */
    public static String getNativeCrashTimes(Context context, int maxCount) {
        try {
            SharedPreferences sp = ReiffHelper.getPrefs(context);
            JSONArray array = new JSONArray();
            for (int i = 0; i < maxCount; i++) {
                // A slot that was never written reads as 0; for example, maxCount 4 with only slot
                // 1 set gives [0,t,0,0].
                long time = sp.getLong(NATIVE_CRASH_TIME_KEY + i, 0);
                array.put(time);
            }

            return array.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            // "[]" is returned only when building the array fails.
            return "[]";
        }
    }

    public static List<File> listAllCrashFiles(Context context) {
        List<File> files = listLogFiles(context);
        // Only the single newest .dmp is added, not every native dump.
        File nativeFile = NativeCrashGather.getLatestDump();
        if (nativeFile != null) {
            files.add(nativeFile);
        }
        return files;
    }

    /**
     * get thread info
     * @param thread
     * @return
     */
    private static String getThreadInfo(Thread thread) {
        StringBuilder sb = new StringBuilder(2048);
        try {
            if (thread != null) {
                // Each thread produces id, name, priority, optional group, state and stack lines.
                sb.append("threadId： ").append(thread.getId()).append("\n");
                sb.append("name: ").append(thread.getName()).append("\n");
                sb.append("priority: ").append(thread.getPriority()).append("\n");

                if (thread.getThreadGroup() != null) {
                    sb.append("groupName: ").append(
                            thread.getThreadGroup().getName()).append("\n");
                }

                sb.append("state: ").append(thread.getState()).append("\n");
                sb.append("stacktrace: ").append("\n");

                for (StackTraceElement st : thread.getStackTrace()) {
                    // Frames are written as method(file:line), without the class name.
                    sb.append("\tat ").append(
                            st.getMethodName()).append("(").append(
                            st.getFileName()).append(":").append(st.getLineNumber()).append(")\n");
                }
            }
        } catch (Exception e) {
            String msg = "getThreadInfo Error:" + e.getMessage();
        } finally {
            // The return in finally hands back whatever was appended before a failure, and stops
            // any throwable from leaving this method.
            return sb.toString();
        }
    }

    //Whether a native or Java crash was recorded
    public static boolean hasCrash(Context context) {
        //Determine the native crash
        NativeCrashGather.setContext(context);
        // This reading deletes the native marker, so a second call sees no native crash; the -1
        // error value is not above 0 and also counts as none.
        if (NativeCrashGather.getNativeCrashTime() > 0) {
            return true;
        }

        //java crash
        if (hasCrashFile(context)) {
            return true;
        }

        return false;
    }

    /**
     * check crash file
     * @param context
     * @return
     */
    private static boolean hasCrashFile(Context context) {
        File crashFile = getCrashFile(context);
        // Only the crash zip's presence is checked, not its contents.
        return crashFile != null && crashFile.exists();
    }

    private static void killApp() {
        // System.exit only runs if killing its own process has not already ended it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * write log to file
     * @param context
     */
    private void writeLogcatToFile(Context context, String name, int maxFileCount) {
        // Used as the body of the logcat thread; the maxFileCount argument is not read here.
        RandomAccessFile lastFile = null;
        Process process = null;
        BufferedReader br = null;
        try {
            // "rws" makes each write reach storage synchronously, so lines written before a crash
            // are on disk.
            lastFile = new RandomAccessFile(getNamedLogFile(context, name), "rws");
            // Truncates the previous content for this process name, so each run starts a fresh
            // file.
            lastFile.setLength(0);
            // With dump true, newer SDKs stream logcat continuously; older ones print the last
            // lines and end.
            process = execLogcat(logcatLineLimit, true);
            br = new BufferedReader(new InputStreamReader(process.getInputStream()), 8 * 1024);

            String log = br.readLine();
            int lines = 0;
            // Stops when disabled, at end of stream, or at the first empty line.
            while (enabled && !TextUtils.isEmpty(log)) {
                log = log + "\n";
                lastFile.write(log.getBytes());
                log = br.readLine();
                lines++;
            }

            String msg = "logcatWriteFile: line :" + lines;
        } catch (Throwable t1) {
        } finally {
            try {
                if (process != null) {
                    // The process is destroyed first, which stops a streaming logcat before its
                    // reader and the file are closed.
                    process.destroy();
                }

                if (br != null) {
                    br.close();
                }

                if (lastFile != null) {
                    lastFile.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * convert Map to json
     * @param params
     * @return
     */
    private static String mapToJson(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            // Null or empty input gives "{}".
            return "{}";
        }

        JSONObject json = new JSONObject();
        Set<String> keys = params.keySet();
        try {
            for (String key : keys) {
                json.put(key, params.get(key));
            }
        } catch (Exception e) {
            // Any failed put discards every key and returns "{}".
            return "{}";
        }
        return json.toString();
    }

    /**
     * build ZipEntry
     * @param manifest
     * @param logcatLog
     * @return
     */
    private static List<Map.Entry<String, byte[]>> buildZipEntries(String manifest, String logcatLog) {
        List<Map.Entry<String, byte[]>> rawDataFiles = new LinkedList<Map.Entry<String, byte[]>>();

        if (!TextUtils.isEmpty(manifest)) {
            // mapToJson returns at least "{}", so in practice the manifest entry is always
            // present.
            rawDataFiles.add(new AbstractMap.SimpleEntry<>("0.json", manifest.getBytes()));
        }

        if (!TextUtils.isEmpty(logcatLog)) {
            // Empty logcat text adds no 1.log entry.
            rawDataFiles.add(new AbstractMap.SimpleEntry<>("1.log", logcatLog.getBytes()));
        }

        return rawDataFiles;
    }

    /**
     * save native crash time
     * @param context
     * @param crashCount
     */
    private static void saveNativeCrashTime(Context context, int crashCount) {
        try {
            SharedPreferences sp = ReiffHelper.getPrefs(context);

            long nativeCrashTime = NativeCrashGather.getNativeCrashTime();
            String msg = "Nativecrash: " + nativeCrashTime;

            // apply writes asynchronously; the slot index is the crash count, so each count keeps
            // its own time.
            sp.edit().putLong(NATIVE_CRASH_TIME_KEY + crashCount, nativeCrashTime).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * write ZipOutputStream
     * @param rawDataFiles
     * @param zos
     * @throws IOException
     */
    private static void writeEntries(List<Map.Entry<String, byte[]>> rawDataFiles,
                                     ZipOutputStream zos) throws IOException {
        // Null or empty input writes nothing.
        if (rawDataFiles == null || rawDataFiles.size() <= 0) {
            return;
        }

        for (Map.Entry<String, byte[]> rawDataFile : rawDataFiles) {
            final String fileName = rawDataFile.getKey();
            byte[] data = rawDataFile.getValue();
            ZipEntry ze = new ZipEntry(fileName);
            zos.putNextEntry(ze);
            // Each entry's whole byte array is written in one call.
            zos.write(data);
            zos.closeEntry();
        }
    }

    @Override
    public void run() {
        // Runs on the "thread-logGather" thread started by the constructor.
        writeLogcatToFile(context, this.processName, this.crashCount);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // When disabled, saving is skipped but the crash is still chained or the process killed.
        if (enabled) {
            saveCrash(thread, throwable);
        }

        // The previous handler gets the crash after the file is saved; with none, this process
        // kills itself.
        if (defaultHandler != null) {
            // Invoke the original control chain Handler
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            killApp();
        }

    }

    public void setEnabled(boolean enabled) {
        // Takes effect on the writer thread's next loop check because the field is volatile.
        this.enabled = enabled;
    }

}
