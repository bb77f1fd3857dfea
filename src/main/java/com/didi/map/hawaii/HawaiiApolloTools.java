package com.didi.map.hawaii;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The Apollo switches of the same-route (SCTX) SDK.
 */
public class HawaiiApolloTools {

    private static boolean allow(String name) {
        IToggle toggle = Apollo.getToggle(name);
        return toggle != null && toggle.allow();
    }

    public static boolean isOmegaEnabled() {
        return allow("hawaii_sctx_omega");
    }

    public static boolean isTrafficEventEnabled() {
        return allow("hawaii_sctx_traffic_event");
    }

    public static boolean isTrafficLightEnabled() {
        return allow("hawaii_sctx_traffic_light");
    }

    public static boolean isCarpoolDowngradeDisabled() {
        return allow("hawaii_sctx_carpool_downgrade_disable");
    }

    public static boolean isHideStartMarkerEnabled() {
        return allow("hawaii_sctx_hide_start_marker");
    }

    public static IToggle getTestHostToggle() {
        return Apollo.getToggle("hawaii_sctx_test_host");
    }

    /**
     * The path the test-host toggle's experiment gives, "" without one.
     */
    public static String getTestHostPath(IToggle toggle) {
        IExperiment experiment = toggle == null ? null : toggle.getExperiment();
        if (experiment == null) {
            return "";
        }
        String path = experiment.getParam("path", "");
        return path == null ? "" : path;
    }
}
