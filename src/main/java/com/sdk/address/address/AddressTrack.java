/*
 * Reports address-page user actions as analytics events through Omega.trackEvent. Every public
 * method is static. Each one builds a String-keyed map from an AddressParam and the clicked POI,
 * city or query, then sends it through trackEvent; events with no parameters go through
 * trackEventName. Most methods that take an AddressParam return without reporting when it is null.
 * Many choose the event name from param.addressType (1 origin, 2 destination) and from whether the
 * query is empty, so other types send nothing. The shared helpers getAddressTypeName and
 * buildPoiParams keep the type_od label and the POI fields consistent across events.
 */
package com.sdk.address.address;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.AddressGetUserInfoCallback;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.HashMap;
import java.util.Map;

public class AddressTrack {

        /**
         * 删除waypoint 接送点埋点
         */
        public static void trackWaypointDelete() {
            // The four waypoint events carry no parameters, so they go through trackEventName with
            // a null map.
            trackEventName("gp_waypoint_delete_ck");
        }

        /**
         * 添加waypoint 接送点埋点
         */
        public static void trackWaypointAdd() {
            trackEventName("gp_waypoint_add_ck");
        }

        /**
         * waypoint 提交按钮点击
         */
        public static void trackWaypointSubmit() {
            trackEventName("gp_waypoint_submit_ck");
        }

        /**
         * 添加waypoint 曝光
         */
        public static void trackWaypointAddSwitch() {
            trackEventName("gp_waypoint_add_sw");
        }

        // 用于统计漏斗中各种错误类型的信息
        public enum ErrorType {
            /**
             * trackErrorType sends the constant name through toString, so renaming a constant
             * changes the reported type_error value.
             */
            no_result(),
            network_abnormal(),
            service_abnormal();
        }

        /**
         * Sends the event with a null parameter map; used by the waypoint, no-result and
         * have-result clicks.
         */
        private static void trackEventName(String eventName) {
            trackEvent(eventName, null);
        }

        /**
         * Single exit point for every event in this class; all other methods end here.
         */
        private static void trackEvent(String eventName, Map<String, Object> params) {
            Omega.trackEvent(eventName, params);
        }

        /**
         * Copies the POI's id, display name, address and coordinates into a fresh map under uid,
         * content, address, poi_lng and poi_lat. poi must be non-null, since its fields are read
         * directly. Shared by the work and history POI clicks so both events carry the same keys.
         */
        private static HashMap<String, Object> buildPoiParams(RpcCommonPoi poi) {
            HashMap<String, Object> buttonMap = new HashMap<>();
            buttonMap.put("uid", poi.poi_id);
            buttonMap.put("content", poi.displayName);
            buttonMap.put("address", poi.address);
            buttonMap.put("poi_lng", poi.longitude);
            buttonMap.put("poi_lat", poi.latitude);
            return buttonMap;
        }

        /**
         * Maps the address type code to the type_od label: 1 origin, 2 dest, 3 home, 4 company.
         * Any other value, e.g. 0 or -1, falls back to first_page.
         */
        private static String getAddressTypeName(int type) {
            String typeOd;

            if (type == 3) {
                typeOd = "home";
            } else if (type == 4) {
                typeOd = "company";
            } else if (type == 1) {
                typeOd = "origin";
            } else if (type == 2) {
                typeOd = "dest";
            } else {
                typeOd = "first_page";
            }
            return typeOd;
        }

        /**
         * 搜索建议结果页
         *
         * @param param
         * @param query
         * @param rank
         * @param rankSub
         * @param srchParam
         */
        public static void trackSugItemClick(AddressParam param, RpcPoiBaseInfo poiInfo,
                String query, String rank, String rankSub,
                RpcRecSug.TrackParameterForChild srchParam) {
            // Both the page parameters and the clicked POI are needed; without either, nothing is
            // reported.
            if (param == null || poiInfo == null) {
                return;
            }

            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("productid", param.productid);

            AddressGetUserInfoCallback getUserInfoCallback = param.getUserInfoCallback;
            // phone is added only when non-empty, while passenger_id is added whatever getUid
            // returns.
            if (getUserInfoCallback != null) {
                String phone = getUserInfoCallback.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    mapParams.put("phone", phone);
                }
                mapParams.put("passenger_id", param.getUserInfoCallback.getUid());
            }

            mapParams.put("content", poiInfo.displayname);
            mapParams.put("rank", rank);
            mapParams.put("rank_sub", rankSub);
            mapParams.put("uid", poiInfo.poi_id);
            mapParams.put("address", poiInfo.address);
            mapParams.put("poi_lng", poiInfo.lng);
            mapParams.put("poi_lat", poiInfo.lat);
            // Current coordinates are sent as strings, unlike poi_lng and poi_lat, which keep
            // their original type.
            RpcPoiBaseInfo currentAddress = param.currentAddress;
            if (currentAddress != null) {
                mapParams.put("lng", String.valueOf(currentAddress.lng));
                mapParams.put("lat", String.valueOf(param.currentAddress.lat));
            }

            mapParams.put("srctag", poiInfo.srctag);
            if (srchParam != null) {
                mapParams.put("searchid", srchParam.searchId);
                mapParams.put("searchname", srchParam.searchName);
            }

            // For origin (1), an empty query means the recommendation list was tapped
            // (fromrecomlst); otherwise it was the suggestion list (fromsuglst) and the query is
            // attached. Destination (2) follows the same pattern. Types such as 3 or 4 report
            // nothing, although the map was built.
            final int type = param.addressType;
            if (type == 1) { // 输入起点
                if (TextUtils.isEmpty(query)) {
                    trackEvent("tone_p_x_adrs_fromrecomlst_ck", mapParams);
                } else {
                    mapParams.put("query", query);
                    trackEvent("tone_p_x_sug_fromsuglst_ck", mapParams);
                }
            } else if (type == 2) {
                if (TextUtils.isEmpty(query)) {
                    trackEvent("tone_p_x_adrs_torecomlst_ck", mapParams);
                } else {
                    mapParams.put("query", query);
                    // Only the first POI tag's name is reported, and only when the tag list has
                    // entries and that name is non-empty.
                    if (!CollectionUtil.isEmpty(poiInfo.poi_tag)
                            && !TextUtils.isEmpty(poiInfo.poi_tag.get(0).name)) {
                        mapParams.put("tag_name", poiInfo.poi_tag.get(0).name);
                    }
                    trackEvent("tone_p_x_sug_tosuglst_ck", mapParams);
                }
            }
        }

        /**
         * 目的地透出开关
         *
         * @param param
         * @param status
         */
        public static void trackDestinationSwitch(AddressParam param, boolean status) {
            if (param == null) {
                return;
            }

            Map<String, Object> mapParams = new HashMap<>();
            if (param != null) {
                AddressGetUserInfoCallback getUserInfoCallback = param.getUserInfoCallback;
                if (getUserInfoCallback != null) {
                    mapParams.put("phone", getUserInfoCallback.getPhone());
                    mapParams.put("passenger_id", param.getUserInfoCallback.getUid());
                }
            }
            // The query is attached only when status is false, which also switches the event from
            // pas_destination_sw to pas_destination_quit.
            if (!status) {// 关闭开关对query做区分
                mapParams.put("query", param.query);
            }
            trackEvent(status ? "pas_destination_sw" : "pas_destination_quit",
                    mapParams);
        }

        /**
         * 快速选址页，取消按钮
         */
        public static void trackCancel(AddressParam param, String query) {
            if (param == null) {
                return;
            }

            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("productid", param.productid);

            AddressGetUserInfoCallback getUserInfoCallback = param.getUserInfoCallback;
            if (getUserInfoCallback != null) {
                String phone = getUserInfoCallback.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    mapParams.put("phone", phone);
                }
            }

            // Uses the same origin/destination and empty-query split as trackSugItemClick to pick
            // one of four cancel events; unlike that method, passenger_id is not sent.
            final int type = param.addressType;
            if (type == 1) {
                if (TextUtils.isEmpty(query)) {
                    trackEvent("tone_p_x_adrs_fromaddrcancl_ck", mapParams);
                } else {
                    trackEvent("tone_p_x_sug_fromaddrcancl_ck", mapParams);
                }
            } else if (type == 2) {
                if (TextUtils.isEmpty(query)) {
                    trackEvent("tone_p_x_adrs_toaddrcancl_ck", mapParams);
                } else {
                    trackEvent("tone_p_x_sug_toaddrcancl_ck", mapParams);
                }
            }
        }

        /**
         * 首页左上角切换城市
         */
        public static void trackSwitchCityFirstPage() {
            // Reports a city switch from the first page, with type_od fixed to first_page, under
            // the same event name as trackSwitchCity.
            Map<String, Object> mapParams = new HashMap<>();
            final String typePage = TextUtils.isEmpty("") ? "rec" : "sug";
            mapParams.put("type_od", "first_page");
            mapParams.put("type_page", typePage);
            trackEvent("tone_p_x_adrs_swtcity_ck", mapParams);
        }

        /**
         * 历史/搜索页右侧切换城市
         *
         * @param param
         * @param query
         */
        public static void trackSwitchCity(AddressParam param, String query) {
            if (param == null) {
                return;
            }

            Map<String, Object> mapParams = new HashMap<>();
            final String typeOd = getAddressTypeName(param.addressType);
            // type_page is rec when the query is null or empty and sug otherwise, so one event
            // covers both recommendation and search pages.
            final String typePage = TextUtils.isEmpty(query) ? "rec" : "sug";
            mapParams.put("type_od", typeOd);
            mapParams.put("type_page", typePage);
            trackEvent("tone_p_x_adrs_swtcity_ck", mapParams);
        }

        /**
         * 点击公司地址Poi
         *
         * @param param
         * @param poi
         */
        public static void trackWorkPoiClick(AddressParam param, RpcCommonPoi poi) {
            if (param == null) {
                return;
            }

            // Unlike most methods here, no phone or passenger id is attached: only the POI fields
            // from buildPoiParams are sent, and only for types 1 and 2.
            HashMap<String, Object> buttonMap = buildPoiParams(poi);
            final int type = param.addressType;
            if (type == 1) {
                trackEvent("tone_p_x_adrs_fromwkaddr_ck", buttonMap);
            } else if (type == 2) {
                trackEvent("tone_p_x_adrs_towkaddr_ck", buttonMap);
            }
        }

        /**
         * 记录上单反馈的地址描述
         *
         * @param edtText 地址描述
         * @param params 接送点传参
         */
        public static void trackDropoffSideDesc(AddressParam params, String edtText) {
            if (params == null) {
                return;
            }

            // phone and passenger_id are put even when empty, unlike trackSugItemClick, which
            // skips an empty phone.
            Map<String, Object> mapParams = new HashMap<>();
            if (params != null) {
                AddressGetUserInfoCallback getUserInfoCallback = params.getUserInfoCallback;
                if (getUserInfoCallback != null) {
                    mapParams.put("phone", getUserInfoCallback.getPhone());
                    mapParams.put("passenger_id", params.getUserInfoCallback.getUid());
                }
            }

            mapParams.put("dropoff_up_side_desc", edtText);
            trackEvent("dropoff_up_side_sw", mapParams);
        }

        /**
         * 逆地址请求失败，上传中心点lat,lng到埋点
         *
         * @param addressPetParam 选址参数
         * @param center 中心点
         */
        public static void trackRegoFailed(AddressParam addressPetParam, LatLng center) {
            if (addressPetParam == null) {
                return;
            }

            Map<String, Object> mapParams = new HashMap<>();
            AddressGetUserInfoCallback getUserInfoCallback = addressPetParam.getUserInfoCallback;
            if (getUserInfoCallback != null) {
                mapParams.put("phone", getUserInfoCallback.getPhone());
                mapParams.put("passenger_id", addressPetParam.getUserInfoCallback.getUid());
            }
            // Coordinates go under rego_lat and rego_lng as numbers only when a center is given;
            // the failure event is sent either way.
            if (center != null) {
                mapParams.put("rego_lat", center.latitude);
                mapParams.put("rego_lng", center.longitude);
            }
            trackEvent("drop_off_rego_failed", mapParams);
        }

        /**
         * 目的地确认按钮点击
         */
        public static void trackDropoffConfirmButton(AddressParam addressPetParam,
                RpcPoi addressResult, RpcPoi resultPoi) {
            // There is no early return: with every argument null, the event is still sent with an
            // empty map, and each group of keys is added only when its own null checks pass.
            Map<String, Object> mapParams = new HashMap<>();
            if (addressPetParam != null) {
                AddressGetUserInfoCallback getUserInfoCallback =
                        addressPetParam.getUserInfoCallback;
                if (getUserInfoCallback != null) {
                    mapParams.put("phone", getUserInfoCallback.getPhone());
                    mapParams.put("passenger_id", addressPetParam.getUserInfoCallback.getUid());
                }
            }

            // The _confirm keys come from addressResult, while poi_display_name below comes from
            // the separate resultPoi.
            if (addressResult != null && addressResult.isBaseInfoValid()) {
                mapParams.put("poiid_confirm", addressResult.base_info.poi_id);
                mapParams.put("poi_display_name_confirm", addressResult.base_info.displayname);
            }

            // Each card text needs extend_info, dropOffCardInfo and the card itself to be
            // non-null. Top and bottom are checked independently, so one can be sent without the
            // other.
            if (addressResult != null && addressResult.extend_info != null
                    && addressResult.extend_info.dropOffCardInfo != null
                    && addressResult.extend_info.dropOffCardInfo.cardTop != null) {
                mapParams.put("card_top_text",
                        addressResult.extend_info.dropOffCardInfo.cardTop.content);
            }

            if (addressResult != null && addressResult.extend_info != null
                    && addressResult.extend_info.dropOffCardInfo != null
                    && addressResult.extend_info.dropOffCardInfo.cardBottom != null) {
                mapParams.put("card_bottom_text",
                        addressResult.extend_info.dropOffCardInfo.cardBottom.content);
            }

            if (resultPoi != null && resultPoi.isBaseInfoValid()) {
                mapParams.put("poi_display_name", resultPoi.base_info.displayname);
            }

            trackEvent("dropoff_confirm_button_ck", mapParams);
        }

        /**
         * 目的地操作区开关打开或关闭
         *
         * @param param
         * @param status
         */
        public static void trackDestinationConfirmSwitch(AddressParam param, boolean status) {
            if (param == null) {
                return;
            }

            Map<String, Object> mapParams = new HashMap<>();
            if (param != null) {
                AddressGetUserInfoCallback getUserInfoCallback = param.getUserInfoCallback;
                if (getUserInfoCallback != null) {
                    mapParams.put("phone", getUserInfoCallback.getPhone());
                    mapParams.put("passenger_id", param.getUserInfoCallback.getUid());
                }
            }
            // status true reports pas_dropoff_confirm_sw and false reports
            // pas_dropoff_confirm_quit; no query is attached in either case.
            trackEvent(status ? "pas_dropoff_confirm_sw" : "pas_dropoff_confirm_quit",
                    mapParams);
        }

        /**
         * 目的地操作区-退出选址页
         */
        public static void trackDropoffConfirmBack(AddressParam param) {

            // A null param still sends dropoff_confirm_back_ck, with an empty map.
            Map<String, Object> mapParams = new HashMap<>();
            if (param != null) {
                AddressGetUserInfoCallback getUserInfoCallback = param.getUserInfoCallback;
                if (getUserInfoCallback != null) {
                    mapParams.put("phone", getUserInfoCallback.getPhone());
                    mapParams.put("passenger_id", param.getUserInfoCallback.getUid());
                }
            }
            trackEvent("dropoff_confirm_back_ck", mapParams);
        }

        /**
         * 搜索输入框点击
         *
         * @param param
         * @param query
         */
        public static void trackQueryInput(AddressParam param, RpcRecSug addressSugsrch,
                String query, String respTime) {
            if (param == null) {
                return;
            }

            // productid is converted to a string here, whereas trackSugItemClick and trackCancel
            // put it as is.
            final String productid = String.valueOf(param.productid);
            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("productid", productid);
            mapParams.put("query", query);
            // Requires a non-null addressSugsrch, whose search id and name are read directly.
            mapParams.put("searchid", addressSugsrch.search_id);
            mapParams.put("searchname", addressSugsrch.search_name);
            RpcPoiBaseInfo currentAddress = param.currentAddress;
            if (currentAddress != null) {
                mapParams.put("lng", String.valueOf(currentAddress.lng));
                mapParams.put("lat", String.valueOf(param.currentAddress.lat));
            }
            mapParams.put("resp_time", respTime);

            // Only types 1 and 2 produce an event; any other type builds the map and sends
            // nothing.
            final int type = param.addressType;
            if (type == 1) { // 输入起点
                trackEvent("tone_p_x_adrs_fromqryinput_ck", mapParams);
            } else if (type == 2) {
                trackEvent("tone_p_x_adrs_toqryinput_ck", mapParams);
            }
        }

        /**
         * 快速选址页，输入框中的清除输入按钮
         */
        public static void trackClearQuery(AddressParam param) {
            if (param == null) {
                return;
            }

            Map<String, Object> map = new HashMap<>();
            // One event name serves every address type; types are told apart only by type_od.
            map.put("type_od", getAddressTypeName(param.addressType));
            trackEvent("tone_p_x_adrs_toclearquery_ck", map);
        }

        /**
         * 切换城市页面，城市输入框点击
         *
         * @param addressPetParam
         * @param query
         * @param type
         */
        public static void trackCityQueryInput(AddressParam addressPetParam, String query,
                String type) {
            if (addressPetParam == null) {
                return;
            }

            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("type_od", getAddressTypeName(addressPetParam.addressType));
            mapParams.put("type_page", TextUtils.isEmpty(query) ? "rec" : "sug");
            // The query key carries the type argument, while the query argument only decides
            // type_page.
            mapParams.put("query", type);
            trackEvent("tone_p_x_adrs_cityqryinput_ck", mapParams);
        }

        /**
         * 点击城市Poi
         *
         * @param addressPetParam 当前用户对地址点的交互，见AddressParam的常量定义
         * @param city 城市
         */
        public static void trackCityResult(AddressParam addressPetParam, RpcCity city, String query,
                String type) {
            if (addressPetParam == null) {
                return;
            }

            Map<String, Object> mapParams = new HashMap<>();
            final String productid = String.valueOf(addressPetParam.productid);
            mapParams.put("productid", productid);
            AddressGetUserInfoCallback getUserInfoCallback =
                    addressPetParam.getUserInfoCallback;
            if (getUserInfoCallback != null) {
                String phone = getUserInfoCallback.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    mapParams.put("phone", phone);
                }
            }

            mapParams.put("type_od", getAddressTypeName(addressPetParam.addressType));
            mapParams.put("type_page", TextUtils.isEmpty(query) ? "rec" : "sug");
            if (city != null) {
                mapParams.put("content", city.name);
                mapParams.put("city_id", city.cityId);
            }

            // Here type, not query, picks the event: an empty type reports the recommended city
            // list (cityreclst); otherwise the suggestion list (citysuglst) is reported, with type
            // also sent as query.
            if (TextUtils.isEmpty(type)) {
                trackEvent("tone_p_x_adrs_cityreclst_ck", mapParams);
            } else {
                mapParams.put("query", type);
                trackEvent("tone_p_x_adrs_citysuglst_ck", mapParams);
            }
        }

        /**
         * 推荐输入点击
         * @param addressSugsrch 含有查询参数的回调结果
         */
        public static void trackRecInputResult(AddressParam addressPetParam,
                RpcRecSug addressSugsrch, String respTime) {
            if (addressPetParam == null) {
                return;
            }

            Map<String, Object> mapParams = new HashMap<>();
            // Like trackQueryInput, but without productid or query; types 1 and 2 pick between the
            // from and to recommendation-input events.
            mapParams.put("searchid", addressSugsrch.search_id);
            mapParams.put("searchname", addressSugsrch.search_name);
            RpcPoiBaseInfo currentAddress = addressPetParam.currentAddress;
            if (currentAddress != null) {
                mapParams.put("lng", String.valueOf(currentAddress.lng));
                mapParams.put("lat", String.valueOf(addressPetParam.currentAddress.lat));
            }
            mapParams.put("resp_time", respTime);
            final int type = addressPetParam.addressType;
            if (type == 1) {
                trackEvent("tone_p_x_adrs_fromrecominput_ck", mapParams);
            } else if (type == 2) {
                trackEvent("tone_p_x_adrs_torecominput_ck", mapParams);
            }
        }

        /**
         * 用户到POI映射页单击上报poi信息
         *
         * @param poiId SUG搜图点的poi_id
         */
        public static void trackReportPoi(String poiId) {
            // Like the report-type and result clicks, this event carries no user or page data.
            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("poi_id", poiId);
            trackEvent("choose_report_poi", mapParam);
        }

        /**
         * 用户搜图页，单击“没有”
         */
        public static void trackNoResult() {
            trackEventName("click_no_result");
        }

        /**
         * 用户搜图页，单击“有”
         */
        public static void trackHaveResult() {
            trackEventName("click_have_result");
        }

        public static void trackReportType(int reportType) {
            // Initial capacity 1 fits the single report_type entry.
            Map<String, Object> mapParam = new HashMap<>(1);
            mapParam.put("report_type", reportType);
            trackEvent("choose_report_type", mapParam);
        }

        /**
         * 用户选址页精确搜索结果中，“没有结果”，“网络错误”，“后端服务错误”
         *
         * @param addressPetParam 当前用户对地址点的交互，见AddressParam的常量定义
         * @param isAddressSug 当前id的作用（相当于eventid），true为"tone_p_sug_error",false为"tone_p_rec_error"
         * @param type 当前事件发生的情景，见ErrorType的常量定义
         */
        public static void trackErrorType(AddressParam addressPetParam, boolean isAddressSug,
                ErrorType type) {
            if (addressPetParam == null) {
                return;
            }

            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("type_od", getAddressTypeName(addressPetParam.addressType));
            // type must be non-null; its constant name, e.g. network_abnormal, becomes type_error.
            mapParam.put("type_error", type.toString());
            trackEvent(isAddressSug ? "tone_p_sug_error" : "tone_p_rec_error", mapParam);
        }

        public static void trackHistoryPoiClick(AddressParam addressPetParam, RpcCommonPoi poi) {
            if (addressPetParam == null) {
                return;
            }

            // Same shape as trackWorkPoiClick, differing only in the from/to hmaddr event names.
            HashMap<String, Object> buttonMap = buildPoiParams(poi);
            final int type = addressPetParam.addressType;
            if (type == 1) {
                trackEvent("tone_p_x_adrs_fromhmaddr_ck", buttonMap);
            } else if (type == 2) {
                trackEvent("tone_p_x_adrs_tohmaddr_ck", buttonMap);
            }
        }

    }
