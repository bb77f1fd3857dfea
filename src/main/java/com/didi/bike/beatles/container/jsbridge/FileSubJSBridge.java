package com.didi.bike.beatles.container.jsbridge;

import android.text.TextUtils;

import com.didi.bike.beatles.container.BeatlesMinaConfig;
import com.didi.bike.beatles.container.util.FileUtil;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.beatles.container.util.ShadowBoxHelper;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Files of a page's bundle: temp files (downloads, picked images) are saved into its store
 * directory, listed, described and removed there. Paths are the virtual-domain urls pages use.
 */
public class FileSubJSBridge {
    private final ShadowBoxHelper shadowBoxHelper;

    public FileSubJSBridge(BeatlesMinaConfig config) {
        LogUtil.info("FileSubJSBridge init");
        shadowBoxHelper = new ShadowBoxHelper(config.getStaticBaseDir(), config.getAppName());
    }

    private File storeDir() {
        File dir = new File(shadowBoxHelper.toAbsolutePath("store"));
        dir.mkdirs();
        return dir;
    }

    private static JSONObject fail(String message) {
        JSONObject response = new JSONObject();
        JSONUtil.putBoolean(response, "success", false);
        JSONUtil.putInt(response, "errorCode", -1);
        JSONUtil.putString(response, "message", message);
        return response;
    }

    public void saveFile(JSONObject param, CallbackFunction callback) {
        LogUtil.info("FileSubJSBridge saveFile: " + param);
        String temp = shadowBoxHelper.toAbsolutePath(param.optString("tempFilePath"));
        if (TextUtils.isEmpty(temp) || !FileUtil.checkFile(1, temp)) {
            callback.a(fail("file not found"));
            return;
        }
        File target = new File(storeDir(), new File(temp).getName());
        if (!FileUtil.moveFile(temp, target.getAbsolutePath())) {
            callback.a(fail("file move failed"));
            return;
        }
        JSONObject response = new JSONObject();
        JSONUtil.putBoolean(response, "success", true);
        JSONUtil.putString(response, "savedFilePath", shadowBoxHelper.toRelativePath(target.getAbsolutePath()));
        callback.a(response);
    }

    public void getFileInfo(JSONObject param, CallbackFunction callback) {
        LogUtil.info("FileSubJSBridge getFileInfo: " + param);
        String path = shadowBoxHelper.toAbsolutePath(param.optString("filePath"));
        if (TextUtils.isEmpty(path) || !FileUtil.checkFile(1, path)) {
            callback.a(fail("file not found"));
            return;
        }
        JSONObject response = new JSONObject();
        JSONUtil.putBoolean(response, "success", true);
        JSONUtil.put(response, "size", new File(path).length());
        JSONUtil.putString(response, "digest", FileUtil.getFileMd5(path));
        callback.a(response);
    }

    public void getSavedFileList(JSONObject param, CallbackFunction callback) {
        LogUtil.info("FileSubJSBridge getSavedFileList");
        JSONArray list = new JSONArray();
        File[] files = storeDir().listFiles();
        if (files != null) {
            for (File file : files) {
                JSONObject item = new JSONObject();
                JSONUtil.putString(item, "filePath", shadowBoxHelper.toRelativePath(file.getAbsolutePath()));
                JSONUtil.put(item, "size", file.length());
                JSONUtil.put(item, "createTime", file.lastModified() / 1000);
                list.put(item);
            }
        }
        JSONObject response = new JSONObject();
        JSONUtil.putBoolean(response, "success", true);
        JSONUtil.put(response, "fileList", list);
        callback.a(response);
    }

    public void removeSavedFile(JSONObject param, CallbackFunction callback) {
        LogUtil.info("FileSubJSBridge removeSavedFile: " + param);
        String path = shadowBoxHelper.toAbsolutePath(param.optString("filePath"));
        if (TextUtils.isEmpty(path) || !path.startsWith(storeDir().getAbsolutePath() + File.separator)
                || !FileUtil.checkFile(1, path)) {
            callback.a(fail("file not found"));
            return;
        }
        JSONObject response = new JSONObject();
        JSONUtil.putBoolean(response, "success", FileUtil.delete(path));
        callback.a(response);
    }
}
