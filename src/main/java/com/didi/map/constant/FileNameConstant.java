/*
 * Holds the folder and file names the map code uses for data, icons, configuration, logs and
 * bundled assets as compile-time strings. Folder names ending in "/" are joined directly with a
 * following name, and several are built on MAP_FOLDER_ROOT, so WMS_FOLDER resolves to
 * "/hawii/dt/wms/". Driver and passenger variants of one resource differ only by a suffix in the
 * name.
 */
package com.didi.map.constant;

/**
 * 文件名常量类
 */
public final class FileNameConstant {

    /**
     * 设置根目录名称
     */
    public static final String ROOT_FOLDER = "didi/";
    /**
     * Starts and ends with "/", so it sits between a base path and a subpath without extra
     * separators.
     */
    public static final String MAP_FOLDER_ROOT = "/hawii/";
    public static final String HEATMAP_FOLDER = "/hawii/hm";// 热力图目录
    public static final String MAP_GUARD_FOLDER = "/mgd/";//地图安全权限目录
    public static final String MAP_CONFIG_PASSENGER = "mpcf_passenger2018.dt";
    public static final String MAP_CONFIG_NORMAL = "mpcf_driver2018.dt";

    /**
     * Resolves to "/hawii/dt/av/rd/"; RENDER_SUB_FOLDER is relative, with no leading slash.
     */
    public static final String RENDER_FOLDER = MAP_FOLDER_ROOT + "dt/av/rd/";
    public static final String RENDER_SUB_FOLDER = "dt/v3/rd/";

    //wms目录
    public static final String WMS_FOLDER = MAP_FOLDER_ROOT + "dt/wms/";
    //卫星图目录
    public static final String SAT_FOLDER = MAP_FOLDER_ROOT + "dt/st/";
    // 点标注图标
    public static final String POI_ICON = "p_ic.png";
    /**
     * Passenger variants insert ".passenger" before the extension, e.g. "p_ic.png" becomes
     * "p_ic.passenger.png".
     */
    public static final String POI_ICON_DARK = "p_ic_dk.png";
    public static final String POI_ICON_DARK_PASSENGER = "p_ic_dk.passenger.png";
    public static final String POI_ICON_NAV = "p_ic_nv.png";
    public static final String POI_ICON_NAV_PASSENGER = "p_ic_nv.passenger.png";
    public static final String POI_ICON_PASSENGER = "p_ic.passenger.png";
    //visual one
    public static final String POI_ICON_ONE = "p_ic_1.dcf";
    /**
     * Same base names as the PNG icons with "_1" added and a ".dcf" extension.
     */
    public static final String POI_ICON_NAV_ONE = "p_ic_nv_1.dcf";
    public static final String POI_ICON_DRAK_ONE = "p_ic_dk_1.dcf";

    /**
     * Role-specific versions append "_driver" or "_passenger" before ".dcf".
     */
    public static final String POI_ICON_ONE_DRIVER = "p_ic_1_driver.dcf";
    public static final String POI_ICON_NAV_ONE_DRIVER = "p_ic_nv_1_driver.dcf";
    public static final String POI_ICON_DRAK_ONE_DRIVER = "p_ic_dk_1_driver.dcf";

    public static final String POI_ICON_ONE_PASSENGER = "p_ic_1_passenger.dcf";
    public static final String POI_ICON_NAV_ONE_PASSENGER = "p_ic_nv_1_passenger.dcf";
    public static final String POI_ICON_DRAK_ONE_PASSENGER = "p_ic_dk_1_passenger.dcf";
    //visual two
    public static final String POI_ICON_ICV_V2 = "p_icv2_driver.png";
    /**
     * Driver PNG icons for the v2 style; LOC_POI_ICON_* below are the same names without
     * "_driver".
     */
    public static final String POI_ICON_NVV_V2 = "p_ic_nvv2_driver.png";
    public static final String POI_ICON_DKV_V2 = "p_ic_dkv2_driver.png";

    // 压缩包文件
    public static final String POI_ICON_PACK = "p_ic.dcf";
    /**
     * ".dcf" counterparts of the PNG icons above, e.g. "p_ic_dk.png" and "p_ic_dk.dcf".
     */
    public static final String POI_ICON_DARK_PACK = "p_ic_dk.dcf";
    public static final String POI_ICON_NAV_PACK = "p_ic_nv.dcf";

    public static final String POI_ICON_PASSENGER_SERVER = "p_ic.passenger.dcf";

    /**
     * Starts with the ASSET_MAP_FOLDER prefix, so it equals ASSET_MAP_FOLDER +
     * "mark_location_big.png".
     */
    public static final String MARKER_LOCATION_FILE = "map/mark_location_big.png";

    // 地图配置信息
    public static final String MAP_CONFIG = "mpcf.dt";
    public static final String MAP_CONFIG_DRIVER_V2 = "mpcfv2_driver.dt";
    public static final String MAP_CONFIG_PASSENGER_V2 = "mpcfv2_passenger.dt";
    public static final String MAP_CONFIG_PB = "mpcfpb.dt";
    public static final String MAP_CONFIG_PB_PASSENGER = "mpcfpb_passenger.dt";
    public static final String MAP_CONFIG_PB_DRIVER = "mpcfpb_driver.dt";

    /**
     * The LOC_ names drop the role suffix: "mpcfv2.dt" here versus "mpcfv2_driver.dt" in
     * MAP_CONFIG_DRIVER_V2.
     */
    public static final String LOC_MAP_CONFIG_DRIVER_V2 = "mpcfv2.dt";
    public static final String LOC_POI_CONFIG_ICON_ICV_V2 = "p_icv2.dcf";
    public static final String LOC_POI_CONFIG_ICON_NVV_V2 = "p_ic_nvv2.dcf";
    public static final String LOC_POI_CONFIG_ICON_DKV_V2 = "p_ic_dkv2.dcf";

    /**
     * Driver ".dcf" forms of the LOC_POI_CONFIG_* names, with "_driver" added before the
     * extension.
     */
    public static final String POI_CONFIG_ICON_ICV_V2 = "p_icv2_driver.dcf";
    public static final String POI_CONFIG_ICON_NVV_V2 = "p_ic_nvv2_driver.dcf";
    public static final String POI_CONFIG_ICON_DKV_V2 = "p_ic_dkv2_driver.dcf";

    public static final String LOC_POI_ICON_ICV_V2 = "p_icv2.png";
    public static final String LOC_POI_ICON_NVV_V2 = "p_ic_nvv2.png";
    public static final String LOC_POI_ICON_DKV_V2 = "p_ic_dkv2.png";

    public static final String POI_ICON_DARK_PACK_2018 = "p_ic_dk2018.dcf";
    public static final String POI_ICON_NAV_PACK_2018 = "p_ic_nv2018.dcf";

    // 地图包
    public static final String POI_MAP_PACK = "map.pak";

    // 导航日志文件名
    public static final String NAVI_LOG_FILENAME = "nv.log";
    // 信息配置目录
    public static final String CONFIG_FOLDER = "/hwcf/";
    // 渲染文件配置目录
    public static final String RENDER_FOLDER_CONFIG = MAP_FOLDER_ROOT + "dt/av/rd";
    /**
     * Same as RENDER_SUB_FOLDER without the trailing slash; RENDER_FOLDER_CONFIG above likewise
     * matches RENDER_FOLDER without it.
     */
    public static final String RENDER_SUB_FOLDER_CONFIG = "dt/v3/rd";

    /**
     * Relative asset paths with trailing slashes, so a file name is appended directly.
     */
    public static final String ASSET_MAP_FOLDER = "map/";//地图资源
    public static final String ASSET_CUSTOMIZED = "customized/";//自定义资源
    public static final String ASSET_NAVI_FOLDER = "navi/";//导航

    // 日志目录
    public static final String LOG_FOLDER = "log/";
    /**
     * Relative subfolder, like LOG_FOLDER, with a trailing slash for appending file names.
     */
    public static final String NAVI_FOLDER = "nv/";

    public static final String SDK_CONFIG = "sdk_config.json";

    public static final String RTT_CONFIG = "rtt_config.json";
}
