/*
 * Keeps the map's configuration files in the config directory from Prefs current. copyConfigFiles
 * seeds that directory from bundled assets: it overwrites every file when needCopyDefault is true
 * and otherwise fills in only what is needed. checkConfigUpdate builds a registry of server file
 * names and versions from a fixed list plus the records saved in Prefs, and posts it as a protobuf
 * request from a background MapTask. Each file whose MD5 matches is written under a temporary
 * name. onPostExecute then renames those files to their local names, notifies observers of this
 * singleton with each local name, saves the registry and reloads sdk_config.json. A static flag
 * makes checkConfigUpdate return at once while it is set.
 */
package com.didi.map.config;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.MD5;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.Prefs;
import com.didi.map.common.utils.AssetsUtils;
import com.didi.map.common.utils.ErrorReporter;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.constant.HostConstant;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.outer.map.MapDebugView;
import com.didi.util.NavLog;
import com.google.protobuf.InvalidProtocolBufferException;

import didi_map_config_proto.DidiMapConfigProtoMapConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapConfigHelper extends Observable {
    /**
     * Appended to an entry's server name to form the temporary file written in doInBackground and
     * renamed in onPostExecute, so both steps must build the name the same way.
     */
    private final String tempFileSuffix = "map_temp_uffix_name";

    /**
     * Record for one tracked file. serverFile holds the verified download between the background
     * step and the rename, and the rename clears it.
     */
    public static class ConfigFileEntry {
        public String name;
        public int version = 0;
        public String md5;
        public DidiMapConfigProtoMapConfig.MapDataFile serverFile = null;

        /**
         * Reads the "name,version,md5" form that toString writes, and a missing field keeps its
         * current value. For example, "p_ic.png,3,ab12" gives name p_ic.png, version 3 and md5
         * ab12. A non-numeric version is printed and leaves version unchanged. An entry saved with
         * a null md5 comes back with md5 set to the text "null". Null or empty input changes
         * nothing.
         */
        public void parse(String entryStr) {
            if (entryStr == null || entryStr.length() == 0) {
                return;
            }
            String strs[] = entryStr.split(",");
            if (strs.length >= 1) {
                name = strs[0];
            }
            if (strs.length >= 2) {
                try {
                    version = Integer.parseInt(strs[1]);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (strs.length >= 3) {
                md5 = strs[2];
            }

        }

        @Override
        public String toString() {
            return name + "," + version + "," + md5;
        }
    }

    public static class ConfigFileRegistry {
        /**
         * Server names of the tracked files, index-aligned with fileTypes. The constructor
         * rewrites slots 0–3 and 12–15 of this static array in place, so it holds the names chosen
         * by the most recently built registry.
         */
        public static final String fileNames[] = {
                "mpcf_passenger2018.dt",
                "p_ic.png",
                "p_ic_nv.png",
                "p_ic_dk.png",
                "sdk_config.json",
                "mpcfv2_driver.dt",
                "p_ic_dkv2_driver.dcf",
                "p_ic_dkv2_driver.png",
                "p_ic_nvv2_driver.dcf",
                "p_ic_nvv2_driver.png",
                "p_icv2_driver.dcf",
                "p_icv2_driver.png",
                "mpcfpb_driver.dt",
                "p_ic_1_driver.dcf",
                "p_ic_dk_1_driver.dcf",
                "p_ic_nv_1_driver.dcf",
        };

        /**
         * Starting version for each name in fileNames, with the same length (16). addEntry puts it
         * in the entry's version field, so a file with no saved record is reported to the server
         * at this number.
         */
        public static final int fileTypes[] = {0, 2, 0, 0, 2, 0, 0, 0, 0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,};

        /**
         * May be null, in which case nothing is loaded from or saved to preferences.
         */
        public Prefs prefs = null;
        /**
         * Keyed by server file name, which is also the name sent in the update request and matched
         * against the response.
         */
        public HashMap<String, ConfigFileEntry> entries = new HashMap<String, ConfigFileEntry>();

        /**
         * Maps a server file name to its name on disk by dropping role or year markers. For
         * example, "mpcfpb_passenger.dt" becomes "mpcfpb.dt", and an unlisted name such as
         * "sdk_config.json" is returned unchanged. A null argument throws, because equals is
         * called on it.
         */
        public static String toLocalFileName(String serverFileName) {
            if (serverFileName.equals("mpcf_driver2018.dt") || serverFileName.equals("mpcf_passenger2018.dt")) {
                return "mpcf.dt";
            } else if (serverFileName.equals("p_ic.passenger.dcf")) {
                return "p_ic.dcf";
            } else if (serverFileName.equals("p_ic_dk2018.dcf")) {
                return "p_ic_dk.dcf";
            } else if (serverFileName.equals("p_ic_nv2018.dcf")) {
                return "p_ic_nv.dcf";
            } else if (serverFileName.equals("mpcfv2_driver.dt")) {
                return "mpcfv2.dt";
            } else if (serverFileName.equals("p_ic_dkv2_driver.dcf")) {
                return "p_ic_dkv2.dcf";
            } else if (serverFileName.equals("p_ic_dkv2_driver.png")) {
                return "p_ic_dkv2.png";
            }  else if (serverFileName.equals("p_ic_nvv2_driver.dcf")) {
                return "p_ic_nvv2.dcf";
            } else if (serverFileName.equals("p_ic_nvv2_driver.png")) {
                return "p_ic_nvv2.png";
            } else if (serverFileName.equals("p_icv2_driver.dcf")) {
                return "p_icv2.dcf";
            } else if (serverFileName.equals("p_icv2_driver.png")) {
                return "p_icv2.png";
            } else if (serverFileName.equals("mpcfpb_driver.dt") || serverFileName.equals("mpcfpb_passenger.dt")) {
                return "mpcfpb.dt";
            } else if (serverFileName.equals("p_ic_1_driver.dcf") || serverFileName.equals("p_ic_1_passenger.dcf")) {
                return "p_ic_1.dcf";
            } else if (serverFileName.equals("p_ic_dk_1_driver.dcf") || serverFileName.equals("p_ic_dk_1_passenger.dcf")) {
                return "p_ic_dk_1.dcf";
            } else if (serverFileName.equals("p_ic_nv_1_driver.dcf") || serverFileName.equals("p_ic_nv_1_passenger.dcf")) {
                return "p_ic_nv_1.dcf";
            } else {
                return serverFileName;
            }
        }

        /**
         * Chooses role-specific names, registers all 16 defaults, then applies the saved records.
         * A parsed record is put by name, so it replaces the default with the same name, and saved
         * names missing from the list are added too. When needCopyDefault is true, the saved set
         * is emptied instead, so every file is reported at its default version.
         */
        public ConfigFileRegistry(Prefs prefs) {
            if (MapParamConstant.isDriver) {
                fileNames[0] = "mpcf_driver2018.dt";
                // The main config file starts at version 1 for either role.
                fileTypes[0] = 1;
            } else {
                fileNames[0] = "mpcf_passenger2018.dt";
                fileTypes[0] = 1;
                fileNames[12] = "mpcfpb_passenger.dt";
                fileNames[13] = "p_ic_1_passenger.dcf";
                fileNames[14] = "p_ic_dk_1_passenger.dcf";
                fileNames[15] = "p_ic_nv_1_passenger.dcf";
            }

            // With the resource pack on, slots 1–3 become .dcf names, which toLocalFileName maps
            // to p_ic.dcf, p_ic_nv.dcf and p_ic_dk.dcf.
            if (com.didi.map.core.base.impl.MapJniWrapper.useResPack) {
                fileNames[1] = "p_ic.passenger.dcf";
                fileNames[2] = "p_ic_nv2018.dcf";
                fileNames[3] = "p_ic_dk2018.dcf";
            }

            this.prefs = prefs;
            int i = 0;

            for (i = 0; i < fileNames.length; ++i) {
                addEntry(fileNames[i], fileTypes[i]);
            }

            if (this.prefs == null) {
                return;
            }
            if (MapConfigHelper.needCopyDefault(prefs)) {
                HashSet<String> modulesNames = new HashSet<String>();
                this.prefs.setMapConfigInfo(modulesNames);
            } else {
                Set<String> moduleSet = prefs.getMapConfigInfo();
                // With no saved set, only the defaults remain.
                if (moduleSet == null) {
                    return;
                }
                for (String module : moduleSet) {
                    ConfigFileEntry entry = new ConfigFileEntry();
                    NavLog.d("keepnv", "read file cfg:" + module);
                    entry.parse(module);
                    entries.put(entry.name, entry);
                }
            }

        }

        /**
         * Replaces any entry with the same name. The int is stored as the version, and md5 stays
         * null until an update succeeds.
         */
        public void addEntry(String name, int type) {
            ConfigFileEntry entry = new ConfigFileEntry();
            entry.name = name;
            entry.version = type;
            entries.put(name, entry);
        }

        /**
         * Replaces the whole saved set with each entry's toString form. The debug view is notified
         * before the write.
         */
        public void saveEntries() {
            if (prefs == null) {
                return;
            }
            Set<String> moduleSet = new HashSet<String>();
            for (Map.Entry<String, ConfigFileEntry> entry : entries.entrySet()) {
                moduleSet.add(entry.getValue().toString());
            }
            MapDebugView.notifiedDebugView("type_config_files", null);
            prefs.setMapConfigInfo(moduleSet);
        }
    }

    /**
     * Copies the two GPS-state values into Prefs. A missing or non-int key throws JSONException,
     * which is swallowed, and by then the first value may already be stored.
     */
    private static void saveGpsStateConfig(Context ct, JSONObject jsonobj) {
        try {
            Prefs sp = Prefs.getInstance(ct);
            sp.setOmegaGpsStateInterval(jsonobj.getInt("omega_gps_state_interval"));
            sp.setOmegaGpsStateSpan(jsonobj.getInt("omega_gps_state_span"));
        } catch (JSONException e) {

        }
    }

    /**
     * Sets Observable's changed flag on the given helper so that the next notifyObservers call
     * reaches observers; without that flag, Observable ignores the notification.
     */
    public static void markChanged(MapConfigHelper helper) {
        helper.setChanged();
    }

    /**
     * Returns true when the saved SDK version is empty or sorts before "2954" in a
     * case-insensitive string comparison. For example, "2900" and "10000" give true, since '1'
     * sorts before '2', while "2954" and "3000" give false.
     */
    private static boolean isDefaultCopied(Prefs prefs){
        if (StringUtil.isEmpty("2954"))
        {
            return false;
        }

        String sdkVer = prefs.getSdkVersion();
        if (StringUtil.isEmpty(sdkVer))
        {
            return true;
        }

        if ("2954".compareToIgnoreCase(sdkVer) > 0)
        {
            return true;
        }

        return false;
    }

    private static MapConfigHelper instance = null;
    /**
     * Process-wide guard, read and set under the class lock in checkConfigUpdate.
     */
    private static boolean checkingUpdate = false;
    private MapConfigHelper() {

    }
    /**
     * Lazily creates the single helper under the class lock. Observers added to this instance
     * receive the local names of updated files.
     */
    public static MapConfigHelper getInstance() {
        synchronized(MapConfigHelper.class) {
            if (instance == null)
            {
                instance = new MapConfigHelper();
            }
        }
       return instance;
    }

    /**
     * Reads sdk_config.json in 1024-char chunks and stores the GPS-state settings of each sdk_cfg
     * element whose version_android range covers "0.0.5". A two-item [min,max] matches when min <=
     * "0.0.5" <= max in string order, a single item matches when it is <= "0.0.5", and any other
     * length is skipped. A missing version_android key throws and ends the whole loop. Errors are
     * printed, and the reader is closed in finally.
     */
    private static void parseSdkConfig(Context ct, Prefs prefs) {
        InputStreamReader inputstreamreader = null;
        try {
            File f =new File(prefs.getHwcfDir(), "sdk_config.json");
            inputstreamreader = new InputStreamReader(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            // The copy runs only after opening has failed, so this call returns without parsing;
            // the copied file is read on a later call.
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "sdk_config.json", "sdk_config.json");
        }

        if (inputstreamreader == null) {
            return;
        }
        String s = new String();
        try {
            while (true) {
                char[] data = new char[1024];
                int len = inputstreamreader.read(data, 0, 1024);
                if (len < 0) {
                    break;
                }
                s = s + new String(data, 0, len);
            }
            JSONObject jsonobj = new JSONObject(s);
            JSONArray jsonarray = jsonobj.getJSONArray("sdk_cfg");
            if (jsonarray == null) {
                return;
            }

            for (int i = 0; i < jsonarray.length(); ++i) {
                JSONObject jsonobj_e = jsonarray.getJSONObject(i);
                JSONArray ver_range = jsonobj_e.getJSONArray("version_android");
                if (ver_range.length() >= 2) {
                    String ver_min = ver_range.getString(0);
                    String ver_max = ver_range.getString(1);
                    // For example, ["0.0.1","0.1.0"] matches, while ["0.0.6","1.0"] is skipped
                    // because "0.0.5" sorts before "0.0.6".
                    if (ver_min == null || ver_max == null || "0.0.5".compareTo(ver_min) < 0
                            || "0.0.5".compareTo(ver_max) > 0) {
                        continue;
                    }
                } else if (ver_range.length() != 1) {
                    continue;
                } else {
                    String ver = ver_range.getString(0);
                    if (ver == null || "0.0.5".compareTo(ver) < 0) {
                        continue;
                    }
                }
                // A later matching element overwrites the values stored by an earlier one.
                saveGpsStateConfig(ct, jsonobj_e);
            }

            return;
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputstreamreader != null) {
                try {
                    inputstreamreader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used by copyConfigFiles and the registry constructor to choose between a full reset and
     * handling only missing or saved files.
     */
    public static boolean needCopyDefault(Prefs prefs) {
        if (isDefaultCopied(prefs)) {
            return true;
        } else {
            return false;
        }
    }

    public static void loadSdkConfig(Context context, Prefs prefs) {
        parseSdkConfig(context, prefs);
    }

    public void checkConfigUpdate(final Context ct, Prefs prefs) {
        // Only the test-and-set of the flag is locked, which is enough to stop two callers from
        // both proceeding; everything after it runs outside the lock.
        synchronized (MapConfigHelper.class) {
            if (checkingUpdate == true) {
                return;
            }

            checkingUpdate = true;
        }


        // Built on the calling thread and passed to the task as params[2].
        final ConfigFileRegistry registry = new ConfigFileRegistry(prefs);

        DidiMapConfigProtoMapConfig.MapDataUpdateReq.Builder builder = DidiMapConfigProtoMapConfig.MapDataUpdateReq.newBuilder();

        // Lists every registered file with its current version and method 1.
        for(Map.Entry<String, ConfigFileEntry> entry : registry.entries.entrySet()) {
            DidiMapConfigProtoMapConfig.MapDataInfo.Builder infoBuilder =
                    DidiMapConfigProtoMapConfig.MapDataInfo.newBuilder();
            infoBuilder.setName(entry.getKey());
            infoBuilder.setVersion(entry.getValue().version);
            infoBuilder.setMethod(1);

            builder.addLocalDatas(infoBuilder);
        }

        String imei = MapUtil.getIMei(ct);
        // A missing IMEI is sent as "test", so the request always carries a value.
        if (imei == null || imei.length() == 0) {
            imei = "test";
        }

        builder.setSdkVersion("0.0.5");
        builder.setImei(imei);
        builder.setDevice("andriod ");

        DidiMapConfigProtoMapConfig.MapDataUpdateReq req = builder.build();
        final String url = HostConstant.getCONFIG_UPDATE_URL();


        // The params are url, the serialized request and the registry, in that order, matching the
        // casts in doInBackground.
        new MapTask() {
            public ConfigFileRegistry registry;

            @Override
            public Object doInBackground(Object[] params) {
                try {
                    registry = (ConfigFileRegistry) params[2];

                    byte data[] = (byte[]) params[1];
                    String url = (String) params[0];
                    NavLog.log("checkConfigUpdate url");
                    NetUtil.NetResponse response = NetUtil.doPost(url, data);
                    // A missing or empty body is reported and returns null, so onPostExecute does
                    // nothing.
                    if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
                        String result = "doPost failed:" + url;
                        ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "reponse data is Null", url,3);
                        return null;
                    }
                    DidiMapConfigProtoMapConfig.MapDataUpdateRes res = null;
                    try {
                        res =    DidiMapConfigProtoMapConfig.MapDataUpdateRes.parseFrom(response.bytResponse);
                    } catch (InvalidProtocolBufferException e) {
                        ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "reponse parse error", url,3);
                        e.printStackTrace();
                    }

                    // A parse failure leaves res null and ends the task with null.
                    if (res == null) {
                        return null;
                    }

                    // Any non-zero ret is treated as failure and nothing is written.
                    if (res.getRet() != 0) {
                        ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "parse result data is Null", url,3);
                        return null;
                    }

                    // Files not in the registry are skipped. A file whose MD5 matches the
                    // server's, ignoring case, is written as name plus suffix and kept in
                    // serverFile. A mismatch is reported, and that file keeps its old version.
                    for (DidiMapConfigProtoMapConfig.MapDataFile file : res.getUpdateFilesList()) {
                        ConfigFileEntry entry = registry.entries.get(file.getName());
                        if (entry == null) {
                            continue;
                        }

                        byte datafile[] = file.getFilebody().toByteArray();
                        String fileMd5 = MD5.toMD5(datafile);
                        try {
                            if (fileMd5.toLowerCase().equals(file.getMd5().toLowerCase())) {
                                AssetsUtils.writeFile(registry.prefs.getHwcfDir(), entry.name
                                        + tempFileSuffix, datafile);
                                NavLog.d("navsdk", "update config file :" + file.getName());
                                entry.serverFile = file;
                            } else {
                                String info = "failed by md5 md5 calc by data is:" + fileMd5 + ",md5 server return is:" + file.getMd5() + ",when update config file :" + registry.prefs.getHwcfDir();
                                ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", info, url,3);
                                NavLog.d("navsdk", info);
                            }
                        } catch (Exception e) {
                            ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "exception:" + e.getMessage(), url,3);
                            e.printStackTrace();
                        }
                    }

                    return registry;
                } catch (Exception exception) {
                    ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "exception:" + exception.getMessage(), url,3);
                    exception.printStackTrace();
                    return registry;
                }
            }

            // Reads the registry field set in doInBackground, not the local variable of
            // checkConfigUpdate.
            @Override
            public void onPostExecute(Object registryObj) {
                super.onPostExecute(registryObj);
                if (registryObj == null)
                {
                    return ;
                }

                // Only entries with serverFile set are moved. A successful rename adopts the
                // server's version and md5, clears serverFile and notifies observers with the
                // local name. If the rename returns false, the entry keeps its old version and
                // serverFile.
                for(Map.Entry<String, ConfigFileEntry> tempEntry : registry.entries.entrySet()) {

                    ConfigFileEntry entry = tempEntry.getValue();
                    try {
                        if (entry.serverFile == null) {
                            continue;
                        }

                        String localFileName = ConfigFileRegistry.toLocalFileName(entry.name);
                        if (AssetsUtils.renameFile(registry.prefs.getHwcfDir(), entry.name
                                + tempFileSuffix, localFileName)) {
                            entry.version = entry.serverFile.getVersion();
                            entry.md5 = entry.serverFile.getMd5();
                            entry.serverFile = null;
                            MapConfigHelper.markChanged(MapConfigHelper.getInstance());
                            MapConfigHelper.getInstance().notifyObservers(localFileName);
                            HWLog.logInfo(1,"keepnv", "MapConfigHelper update success" + entry.toString()
                                    + "localFileName=" + localFileName);
                            Check.markSuccess("\u5e95\u56fe\u914d\u7f6e\u66f4\u65b0");
                        }
                    } catch (Exception e) {
                        Check.markFailure("\u5e95\u56fe\u914d\u7f6e\u66f4\u65b0");
                        e.printStackTrace();
                        HWLog.logError(1, "MapConfigHelper", "error=" + e.getMessage());
                    }
                }

                // Saves every entry, changed or not, then reloads sdk_config.json so that a newly
                // renamed copy takes effect.
                registry.saveEntries();
                loadSdkConfig(ct, registry.prefs);
            }

        }.execute(new Object[]{url, req.toByteArray(), registry});
    }

    /**
     * Seeds the config directory from assets. When needCopyDefault is true, every listed file is
     * overwritten; otherwise most are copied only when missing, and the main config file goes
     * through copyAssetIfNeeded. A null Context does nothing.
     */
    public void copyConfigFiles(Context ct) {
        if (ct == null) {
            return;
        }
        SystemUtil.init(ct);
        Prefs prefs = Prefs.getInstance(ct);
        if (needCopyDefault(prefs)) {
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "rtt_config.json", "rtt_config.json");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "sdk_config.json", "sdk_config.json");
            // The main config file uses a role-specific name, while the v2 and pb files below use
            // driver names for either role.
            if (MapParamConstant.isDriver) {
                AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "mpcf.dt", "mpcf_driver2018.dt");
            } else {
                AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "mpcf.dt", "mpcf_passenger2018.dt");
            }
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_dk.dcf", "p_ic_dk.dcf");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_dk.png", "p_ic_dk.png");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic.dcf", "p_ic.dcf");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic.png", "p_ic.png");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_nv.dcf", "p_ic_nv.dcf");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_nv.png", "p_ic_nv.png");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "map.pak", "map.pak");
            //v2_driver
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "mpcfv2.dt", "mpcfv2_driver.dt");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_dkv2.dcf", "p_ic_dkv2_driver.dcf");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_dkv2.png", "p_ic_dkv2_driver.png");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_nvv2.dcf", "p_ic_nvv2_driver.dcf");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_nvv2.png", "p_ic_nvv2_driver.png");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_icv2.dcf", "p_icv2_driver.dcf");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_icv2.png", "p_icv2_driver.png");

            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "mpcfpb.dt", "mpcfpb_driver.dt");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_1.dcf", "p_ic_1_driver.dcf");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_dk_1.dcf", "p_ic_dk_1_driver.dcf");
            AssetsUtils.copyAssetOverwrite(ct, prefs.getHwcfDir(), "p_ic_nv_1.dcf", "p_ic_nv_1_driver.dcf");
            HWLog.logInfo(1,"keepnv", "MapConfigHelper copy from default");

            // Written only after all copies, so if the process stops partway through, the version
            // stays old and the full copy runs again next time.
            prefs.setSdkVersion("2954");
        } else {
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "rtt_config.json", "rtt_config.json");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "sdk_config.json", "sdk_config.json");
            if (MapParamConstant.isDriver) {
                AssetsUtils.copyAssetIfNeeded(ct, prefs.getHwcfDir(), "mpcf.dt", "mpcf_driver2018.dt");
            } else {
                AssetsUtils.copyAssetIfNeeded(ct, prefs.getHwcfDir(), "mpcf.dt", "mpcf_passenger2018.dt");
            }

            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_dk.dcf", "p_ic_dk.dcf");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_dk.png", "p_ic_dk.png");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic.dcf", "p_ic.dcf");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic.png", "p_ic.png");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_nv.dcf", "p_ic_nv.dcf");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_nv.png", "p_ic_nv.png");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "map.pak", "map.pak");

            //v2
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "mpcfv2.dt", "mpcfv2_driver.dt");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_dkv2.dcf", "p_ic_dkv2_driver.dcf");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_dkv2.png", "p_ic_dkv2_driver.png");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_nvv2.dcf", "p_ic_nvv2_driver.dcf");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_nvv2.png", "p_ic_nvv2_driver.png");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_icv2.dcf", "p_icv2_driver.dcf");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_icv2.png", "p_icv2_driver.png");

            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "mpcfpb.dt", "mpcfpb_driver.dt");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_1.dcf", "p_ic_1_driver.dcf");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_dk_1.dcf", "p_ic_dk_1_driver.dcf");
            AssetsUtils.copyAssetIfMissing(ct, prefs.getHwcfDir(), "p_ic_nv_1.dcf", "p_ic_nv_1_driver.dcf");
        }
    }
}
