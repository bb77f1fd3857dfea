/*
 * Starts hot-patch loading at application startup: launch runs a chain of guards, then installs
 * the chosen patch's dex and native libraries and reports how it went. The guards are device
 * eligibility, an app-version check that may delete old patches, and skipping any process whose
 * name ends in ":hotpatch". DexInstaller.performHack must run before loadPatch, because loadPatch
 * checks the hack with checkHack and throws if it is not active. Throwables raised after the
 * eligibility check are caught in launch and sent as a failure report for the current patch
 * instead of reaching the caller.
 */
package com.didi.sdk.onehotpatch;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.onehotpatch.commonstatic.bean.MetaBean;
import com.didi.sdk.onehotpatch.commonstatic.bean.PatchModule;
import com.didi.sdk.onehotpatch.commonstatic.log.Logger;
import com.didi.sdk.onehotpatch.commonstatic.report.Report;
import com.didi.sdk.onehotpatch.commonstatic.util.UtilsHub;
import com.didi.sdk.onehotpatch.loader.dex.DexInstaller;
import com.didi.sdk.onehotpatch.loader.so.SoInstaller;

public class ONEPatchFacade {

    public static void launch(Application application) {
        if (PatchManager.canNotUseHotpatch(application)) {
            Logger.log("this device cant not use hotpatch!");
            return;
        }
        try {
            /* app 版本变化，清空补丁 */
            if(PatchManager.checkAppVersionAndDeletePatch(application)){
                Logger.log("remove old app patchs");
                return;
            }

            String processName = PatchManager.getProcessNameByPid(application, android.os.Process.myPid());
            // The dedicated ":hotpatch" process is left out before the hack is applied; a null
            // process name does not cause a skip.
            if (processName != null && processName.endsWith(":hotpatch")) {
                return;
            }

            DexInstaller.performHack(application);

            final PatchModule patchModule = PatchManager.getLoadPatch(application, true);
            Logger.log("use patch is " + patchModule);
            if (patchModule == null) {
                return;
            }
            // Only the loadPatch call is timed; for example, start 1000 and end 1250 give a
            // reported loadTime of 250 ms.
            long start = System.currentTimeMillis();
            loadPatch(application, patchModule);
            long end = System.currentTimeMillis();
            long totalTime = end - start;

            Logger.log("install patch spent time:" + totalTime);
            Report.ReportModule module = new Report.ReportModule();
            module.isLoadSuccess = true;
            module.loadTime = totalTime;

            Report.report(application, patchModule, module);
        } catch (Throwable e) {
            Logger.log("Exception Msg:" + e.getMessage());
            String errorStack = UtilsHub.dumpException(e);
            Logger.log("Exception StackTrace:" + errorStack);

            // The one-argument lookup picks the patch to blame for the failure; if it finds none,
            // no report is sent.
            final PatchModule patchModule = PatchManager.getLoadPatch(application);
            if(patchModule != null) {
                Logger.log("launchHotpatch failed:" + patchModule.version);
                Report.ReportModule module = new Report.ReportModule();
                module.isLoadSuccess = false;
                module.errorMsg = "ONEPatchFacade:" + errorStack;

                Report.report(application, patchModule, module);
            }
        }
    }

    /**
     * Throws when the metadata is missing or the hack is not active, and both end in a failure
     * report from launch. It returns quietly, loading nothing, when the version or SDK limits do
     * not match.
     */
    private static void loadPatch(Application application, PatchModule module)
            throws Throwable {

        MetaBean metaBean = PatchManager.getPatchMeta(application, module);
        if (metaBean == null) {
            throw new Exception("metabean is null");
        }

        /* 检查Hack是否有效 */
        boolean hackSuc = DexInstaller.checkHack(application);
        if (hackSuc) {
            if (needLoadPatch(application, metaBean)) {

                // The class loader from the dex install is passed to SoInstaller, so the dex must
                // be loaded before the native libraries.
                ClassLoader classLoaders = DexInstaller.loadPatch(application, module);
                SoInstaller.loadPatch(application, module, classLoaders);
            }
        } else {
            throw new Exception("patch engine not effect!!, not find the hack class");
        }
    }

    /**
     * Returns true only when target_version equals the app's version string and SDK_INT lies in
     * the inclusive range [min_sdk, max_sdk]. For example, min 21 and max 30 accept 21 and 30 but
     * not 31.
     */
    private static boolean needLoadPatch(Context context, MetaBean metaBean) {
        if (metaBean != null) {
            /*  补丁最小版本以及最大版本约束 */
            String versionName = UtilsHub.getVersionNameAndCode(context);
            int sdkInt = Build.VERSION.SDK_INT;
            if ((metaBean.target_version.equals(versionName) && (sdkInt >= metaBean.min_sdk && sdkInt <= metaBean.max_sdk))) {
                return true;
            }
            Logger.log(String.format("App版本(%s)与补丁版本(%s)不一致", versionName,  metaBean.target_version));
        }
        return false;
    }

}
