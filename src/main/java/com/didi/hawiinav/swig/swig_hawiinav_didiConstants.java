/*
 * Publishes a set of int limits and status values whose numbers are defined on the native side and
 * read through static getters on swig_hawiinav_didiJNI. Every field is fetched once, when the
 * interface is first initialized, rather than being fixed in Java source. Because each value comes
 * from a method call, none is a compile-time constant. Callers therefore cannot use these fields
 * as switch case labels, and the Java compiler does not copy their values into other classes.
 */
package com.didi.hawiinav.swig;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers below add
 * nothing. Any class that implements this interface can use the names without qualification.
 */
public interface swig_hawiinav_didiConstants {
	/**
	 * The RG_MAX_SIZE_ fields that follow take their values from the native side at runtime. Code
	 * that sizes buffers or loops by them should read the field rather than copy a literal number,
	 * because the native value may differ from any number written in Java.
	 */
	public final static int RG_MAX_SIZE_ADDR = swig_hawiinav_didiJNI.RG_MAX_SIZE_ADDR_get();
	public final static int RG_MAX_SIZE_NAME = swig_hawiinav_didiJNI.RG_MAX_SIZE_NAME_get();
	public final static int RG_MAX_SIZE_TTS_CONTENT = swig_hawiinav_didiJNI.RG_MAX_SIZE_TTS_CONTENT_get();
	public final static int RG_MAX_SIZE_SENTENCE_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_SENTENCE_CNT_get();
	public final static int RG_MAX_SIZE_URL = swig_hawiinav_didiJNI.RG_MAX_SIZE_URL_get();
	public final static int RG_MAX_SIZE_ARROW_POS_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_ARROW_POS_CNT_get();
	public final static int RG_MAX_SIZE_LANE_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_LANE_CNT_get();
	public final static int RG_MAX_SIZE_MSG = swig_hawiinav_didiJNI.RG_MAX_SIZE_MSG_get();
	public final static int RG_MAX_SIZE_HINT = swig_hawiinav_didiJNI.RG_MAX_SIZE_HINT_get();
	public final static int RG_MAX_SIZE_HINT_DESC = swig_hawiinav_didiJNI.RG_MAX_SIZE_HINT_DESC_get();
	public final static int RG_MAX_SIZE_ROUTE_NAME = swig_hawiinav_didiJNI.RG_MAX_SIZE_ROUTE_NAME_get();
	public final static int RG_MAX_SIZE_COND_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_COND_CNT_get();
	public final static int RG_MAX_TAG_LENGTH = swig_hawiinav_didiJNI.RG_MAX_TAG_LENGTH_get();
	public final static int RG_MAX_NEW_INTERSECTION_NUMBER = swig_hawiinav_didiJNI.RG_MAX_NEW_INTERSECTION_NUMBER_get();
	public final static int RG_MAX_SIZE_EXIT_NUMBER = swig_hawiinav_didiJNI.RG_MAX_SIZE_EXIT_NUMBER_get();
	public final static int RG_MAX_SIZE_PARALLEL_POINTS_CNT = swig_hawiinav_didiJNI.RG_MAX_SIZE_PARALLEL_POINTS_CNT_get();
	public final static int RG_MAX_SIZE_GEOS_PER_LINK = swig_hawiinav_didiJNI.RG_MAX_SIZE_GEOS_PER_LINK_get();
	public final static int RG_MAX_SIZE_NEXT_LINKS = swig_hawiinav_didiJNI.RG_MAX_SIZE_NEXT_LINKS_get();
	public final static int RG_MAX_SIZE_DUPLICATE_COOR_INDEXS = swig_hawiinav_didiJNI.RG_MAX_SIZE_DUPLICATE_COOR_INDEXS_get();
	public final static int RG_MAX_SIZE_SHOWPOSS = swig_hawiinav_didiJNI.RG_MAX_SIZE_SHOWPOSS_get();
	public final static int RG_MAX_SIZE_MISSION_LINKS = swig_hawiinav_didiJNI.RG_MAX_SIZE_MISSION_LINKS_get();
	public final static int RG_MAX_SIZE_MISSION_COORS = swig_hawiinav_didiJNI.RG_MAX_SIZE_MISSION_COORS_get();
	public final static int RG_MAX_SIZE_BUTTON_INFO = swig_hawiinav_didiJNI.RG_MAX_SIZE_BUTTON_INFO_get();
	public final static int RG_MAX_SIZE_BUTTON_TITLE = swig_hawiinav_didiJNI.RG_MAX_SIZE_BUTTON_TITLE_get();
	/**
	 * The NG_RET_ fields are a separate group of result values. Compare results against these
	 * fields, not against literal integers, because their numbers are set by the native getters.
	 */
	public final static int NG_RET_OK = swig_hawiinav_didiJNI.NG_RET_OK_get();
	public final static int NG_RET_FAIL = swig_hawiinav_didiJNI.NG_RET_FAIL_get();
	public final static int NG_RET_PARAM_INVALID = swig_hawiinav_didiJNI.NG_RET_PARAM_INVALID_get();
	public final static int NG_RET_REFUSE_ADD_NEW_ROUTE = swig_hawiinav_didiJNI.NG_RET_REFUSE_ADD_NEW_ROUTE_get();
	public final static int NG_RET_FINISHED = swig_hawiinav_didiJNI.NG_RET_FINISHED_get();
	/**
	 * Although this and the following fields are mixed among the size limits, each is still read
	 * once, in declaration order, during interface initialization.
	 */
	public final static int RG_MAX_TWO_DISTANCE = swig_hawiinav_didiJNI.RG_MAX_TWO_DISTANCE_get();
	public final static int RoutIdEventIDMaxLen = swig_hawiinav_didiJNI.RoutIdEventIDMaxLen_get();
	public final static int RG_MAX_SIZE_TOAST_TEXT = swig_hawiinav_didiJNI.RG_MAX_SIZE_TOAST_TEXT_get();
	public final static int RG_MAX_CAMERA_IN_SAME_LOCATION = swig_hawiinav_didiJNI.RG_MAX_CAMERA_IN_SAME_LOCATION_get();
	public final static int RG_MAX_SHOW_CAMERA_DISTANCE = swig_hawiinav_didiJNI.RG_MAX_SHOW_CAMERA_DISTANCE_get();
	public final static int RG_MAX_SHOW_BUBBLES = swig_hawiinav_didiJNI.RG_MAX_SHOW_BUBBLES_get();
	/**
	 * This is the last field in the interface, so it is the last getter called while the interface
	 * is initialized.
	 */
	public final static int RG_MAX_SIZE_ENLARGE_PIC_POINTS_SIZE = swig_hawiinav_didiJNI.RG_MAX_SIZE_ENLARGE_PIC_POINTS_SIZE_get();
}
