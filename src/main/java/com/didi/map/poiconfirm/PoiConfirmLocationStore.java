/*
 * Process-wide store for confirming a drop-off location on the map. fetchLocation starts a
 * drop-off point request, and the request's listener turns the response into a
 * PoiConfirmReverseInfo. That result goes through handleResponse or handleFailure to the caller's
 * FetchCallback. Callers then feed results back with setReverseInfo, setPoiList and the select
 * methods, which fill the shared fields for the current address, fence and candidate list. The
 * select methods also broadcast the ACTION_MODIFY_ABOARD_ADDRESS event, and reset returns the
 * instance fields to null.
 */
package com.didi.map.poiconfirm;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.map.poiconfirm.model.Location;
import com.didi.map.poiconfirm.model.PoiConfirmAddress;
import com.didi.map.poiconfirm.model.PoiConfirmCityModel;
import com.didi.map.poiconfirm.model.PoiConfirmLatLngInfo;
import com.didi.map.poiconfirm.model.PoiConfirmReverseInfo;
import com.didi.map.poiconfirm.track.PoiConfirmTrack;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.Event;
import com.didi.sdk.store.BaseStore;
import com.didi.sdk.store.FetchCallback;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.dropoff.DropOffPointInfo;
import com.sdk.poibase.model.dropoff.DropOffPointParam;
import com.sdk.poibase.model.poi.FenceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoiConfirmLocationStore extends BaseStore {
   public static final String ACTION_MODIFY_ABOARD_ADDRESS = "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS";
   /**
    * Country id compared with the response's countryId in handleResponse to decide whether result
    * pois take the response's city.
    */
   private static int expectedType = 86;
   private FenceInfo fenceInfo = null;
   /**
    * Volatile so that the double-checked locking in getInstance publishes a fully built instance
    * to other threads.
    */
   private static volatile PoiConfirmLocationStore instance;
   private PoiConfirmAddress previousAddress;
   private LatLng latLng;
   /**
    * Owned list of candidate pois: setPoiList and setReverseInfo copy into it, and getPoiList
    * hands out copies.
    */
   private List<RpcPoi> poiList;
   private PoiConfirmReverseInfo reverseInfo;
   private PoiConfirmCityModel cityModel;
   private RpcPoi selectedPoi;
   private String poiSource;
   private PoiConfirmAddress address;
   private String confirmTag;
   private RpcPoi pendingPoi;

   private PoiConfirmLocationStore() {
      super("framework-PoiConfirmLocationStore");
   }

   /**
    * Static entry points that the request listener uses to reach the private handlers.
    */
   public static void notifyFailure(PoiConfirmLocationStore store, IOException e, FetchCallback callback) {
      store.handleFailure(e, callback);
   }

   public static PoiConfirmLocationStore getInstance() {
      if(instance == null) {
         synchronized(PoiConfirmLocationStore.class) {
            if(instance == null) {
               instance = new PoiConfirmLocationStore();
            }
         }
      }

      return instance;
   }

   private void handleFailure(IOException e, FetchCallback<PoiConfirmReverseInfo> callback) {
      // A failure whose IOException message is exactly "Canceled" is only logged, and the callback
      // is not told. Any other failure, including a null exception, reports code -1.
      if(e != null && "Canceled".equals(e.getMessage())) {
         PoiBaseLog.info("PoiConfirmLocationStore", "取消了请求");
      } else {
         if(callback != null) {
            callback.onFail(-1);
         }

      }
   }

   private void handleResponse(PoiConfirmSelectorConfig config, PoiConfirmReverseInfo info, FetchCallback<PoiConfirmReverseInfo> callback) {
      // Pois are stamped before the null and errno checks, and even when no callback is given.
      this.stampPoiTimes(info);
      PoiBaseLog.info("PoiConfirmLocationStore", " response: " + info);
      if(callback != null) {
         if(info == null) {
            callback.onFail(-1);
         } else {
            int errno = info.errno;
            if(errno == 0) {
               // A success code still fails with -1 when both the recommended and the result lists
               // are empty; one non-empty list is enough to continue.
               if(!CollectionUtil.isEmpty(info.getRecEndPois()) || !CollectionUtil.isEmpty(info.getResultPois())) {
                  // The response's city id and name are copied into each result poi that has
                  // base_info only when showTitle is set and countryId equals expectedType.
                  // Recommended pois are left as they are.
                  if(config.showTitle && info.countryId == expectedType && !CollectionUtil.isEmpty(info.resultPois)) {
                     Iterator iterator = info.resultPois.iterator();

                     while(iterator.hasNext()) {
                        RpcPoi poi = (RpcPoi)iterator.next();
                        if(poi.base_info != null) {
                           poi.base_info.city_id = info.cityId;
                           poi.base_info.city_name = info.city;
                        }
                     }
                  }

                  callback.onSuccess(info);
               } else {
                  callback.onFail(-1);
               }
            } else {
               // A nonzero errno is passed to the callback unchanged.
               callback.onFail(errno);
            }

         }
      }
   }

   public static void notifySuccess(PoiConfirmLocationStore store, PoiConfirmSelectorConfig config, PoiConfirmReverseInfo info, FetchCallback callback) {
      store.handleResponse(config, info, callback);
   }

   public void stampPoiTimes(PoiConfirmReverseInfo info) {
      if(info != null) {
         // One time value is taken up front, so every poi in both lists carries the same stamp.
         long currentTimeMillis = System.currentTimeMillis();
         Iterator iterator;
         RpcPoi poi;
         if(info.getResultPois() != null) {
            iterator = info.getResultPois().iterator();

            while(iterator.hasNext()) {
               poi = (RpcPoi)iterator.next();
               poi.curTimeMills = currentTimeMillis;
            }
         }

         if(info.getRecEndPois() != null) {
            iterator = info.recEndPois.iterator();

            while(iterator.hasNext()) {
               poi = (RpcPoi)iterator.next();
               poi.curTimeMills = currentTimeMillis;
            }
         }
      }

   }

   /**
    * Returns every instance field to null; the static expectedType is not touched.
    */
   public void reset() {
      this.reverseInfo = null;
      this.address = null;
      this.latLng = null;
      this.previousAddress = null;
      if(this.poiList != null) {
         this.poiList.clear();
         this.poiList = null;
      }

      this.fenceInfo = null;
      this.cityModel = null;
      this.selectedPoi = null;
      this.poiSource = null;
      this.pendingPoi = null;
      this.confirmTag = null;
   }

   public void requestDropOffPoints(final PoiConfirmSelectorConfig config, PoiConfirmLatLngInfo locationInfo, Location startLocation, final FetchCallback<PoiConfirmReverseInfo> callback) {
      // The request carries the current poiSource, so setPoiSource must be called first to affect
      // it.
      final DropOffPointParam param = PoiConfirmCommonUtil.buildDropOffParam(config, locationInfo, startLocation, this.poiSource);
      PoiBaseLog.info("pinlocationstore", "getstartpoint request, index: " + Integer.toHexString(param.hashCode()) + ", param: " + param);
      PoiBaseApiFactory.createPoiBaseApiWithOption(config.context, config.showTitle).fetchDropOffPoint(param, new IHttpListener<DropOffPointInfo>() {
         @Override
         public void onSuccess(DropOffPointInfo response) {
            // The response is converted with config.type. When that yields info with no
            // recommended pois, the empty result is tracked with the search address and search id
            // before the usual response handling.
            PoiConfirmReverseInfo reverseInfo = PoiConfirmReverseInfo.fromDropOffInfo(response, config.type);
            if(reverseInfo != null && CollectionUtil.isEmpty(reverseInfo.getRecEndPois())) {
               PoiConfirmTrack.trackNoRecPoi(param.searchTargetAddress, response.searchId);
            }

            PoiConfirmLocationStore.notifySuccess(PoiConfirmLocationStore.this, config, reverseInfo, callback);
         }

         @Override
         public void onFail(IOException e) {
            PoiConfirmLocationStore.notifyFailure(PoiConfirmLocationStore.this, e, callback);
         }
      });
      // The pending poi is cleared as soon as fetchDropOffPoint returns, whatever the request's
      // outcome.
      this.setPendingPoi((RpcPoi)null);
   }

   public void fetchLocation(PoiConfirmSelectorConfig config, PoiConfirmLatLngInfo locationInfo, Location startLocation, FetchCallback<PoiConfirmReverseInfo> callback) {
      if(config != null && config.context != null) {
         if(locationInfo != null) {
            PoiBaseLog.info("PoiConfirmLocationStore", "fetch location:" + locationInfo.latLng.latitude + "," + locationInfo.latLng.longitude);
         }

         // Only type 1 issues a request; for any other type, or a missing config or context, the
         // callback is never invoked.
         if(config.type == 1) {
            this.requestDropOffPoints(config, locationInfo, startLocation, callback);
         }
      }

   }

   public String getConfirmTag() {
      return this.confirmTag;
   }

   public FenceInfo getFenceInfo() {
      return this.fenceInfo;
   }

   public String getReverseInfoId() {
      return this.reverseInfo != null?this.reverseInfo.language:null;
   }

   /**
    * Always returns true; the absorb flag is read but not used.
    */
   public boolean hasReverseInfo() {
      if(this.reverseInfo != null) {
         boolean recommendAbsorb = this.reverseInfo.recommendAbsorb;
      }

      return true;
   }

   public RpcPoi getSelectedPoi() {
      return this.selectedPoi;
   }

   public String getPoiSource() {
      return this.poiSource;
   }

   public PoiConfirmAddress getAddress() {
      return this.address;
   }

   public LatLng getLatLng() {
      return this.latLng;
   }

   public PoiConfirmAddress getPreviousAddress() {
      return this.previousAddress;
   }

   public PoiConfirmCityModel getCityModel() {
      return this.cityModel;
   }

   /**
    * Each stored poi gets the current reverse info's searchId in place before a copy of the list
    * is returned. The result is never null, and it is empty when no pois are stored.
    */
   public List<RpcPoi> getPoiList() {
      ArrayList<RpcPoi> result = new ArrayList<>();
      if(!CollectionUtil.isEmpty(this.poiList)) {
         Iterator iterator = this.poiList.iterator();

         while(iterator.hasNext()) {
            RpcPoi poi = (RpcPoi)iterator.next();
            if(this.reverseInfo != null) {
               poi.searchId = this.reverseInfo.searchId;
            }
         }

         result.addAll(this.poiList);
      }

      return result;
   }

   public RpcPoi getPendingPoi() {
      return this.pendingPoi;
   }

   /**
    * Returns true at the first poi whose is_recommend_absorb is not 1. For flags 1, 1, 0 the third
    * poi ends the loop with true, while flags 1, 1 or an empty list give false. Every poi must
    * have base_info.
    */
   public boolean hasNonAbsorbedPoi() {
      List list = this.getPoiList();
      if(list != null && !list.isEmpty()) {
         Iterator iterator = list.iterator();

         RpcPoi poi;
         do {
            if(!iterator.hasNext()) {
               return false;
            }

            poi = (RpcPoi)iterator.next();
         } while(1 == poi.base_info.is_recommend_absorb);

         return true;
      } else {
         return false;
      }
   }

   /**
    * True for the two sources "rec_poi" and "sug_poi"; a null source gives false.
    */
   public boolean isRecommendSource() {
      return "rec_poi".equals(this.poiSource) || "sug_poi".equals(this.poiSource);
   }

   /**
    * The new reverseInfo is stored first and is kept whichever branch runs below.
    */
   public void selectAddress(PoiConfirmReverseInfo reverseInfo, LatLng latLng, RpcPoi poi, String specialPoiList, int type, boolean isBook) {
      this.reverseInfo = reverseInfo;
      boolean isUserPoi = false;
      RpcPoi targetPoi;
      // A poi passed in by the caller counts as user-chosen, while the fallback best poi does not.
      // A non-empty specialPoiList overwrites the poi's field in both cases.
      if(poi != null) {
         targetPoi = poi;
         if(!TextUtils.isEmpty(specialPoiList)) {
            poi.specialPoiList = specialPoiList;
         }

         isUserPoi = true;
      } else {
         // Fall back to the best poi of the reverse result
         targetPoi = this.reverseInfo.getBestPoi();
         if(targetPoi != null && !TextUtils.isEmpty(specialPoiList)) {
            targetPoi.specialPoiList = specialPoiList;
         }
      }

      // Success needs a target poi and a non-empty recommended list: the old address moves to
      // previousAddress, and event code 1 carries the new one. Otherwise event code 2 carries only
      // the LatLng, and address, previousAddress and latLng stay as they were.
      if(targetPoi != null && this.reverseInfo != null && !CollectionUtil.isEmpty(this.reverseInfo.recEndPois)) {
         this.previousAddress = this.address;
         if(this.reverseInfo.cityId == -1) {
            PoiBaseLog.info("PoiConfirmLocationStore", "getcityid is null");
         }

         this.address = new PoiConfirmAddress(targetPoi, isUserPoi, targetPoi.base_info.displayname);
         // The title comes from the reverse info's language field, and the fence is whatever
         // setFenceInfo or setReverseInfo stored last.
         this.address.setTitle(this.reverseInfo.language);
         this.address.setFenceInfo(this.fenceInfo);
         this.latLng = latLng;
         this.dispatchEvent(new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 1, this.address));
      } else {
         this.dispatchEvent(new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 2, latLng));
      }

   }

   public void selectAddressFromPoi(RpcPoi getPoi, boolean type, LatLng latLng, int confirmStyle, boolean isBook, String markString) {
      // Unlike selectAddress, this always replaces the address and sends code 1; the poi and its
      // base_info must be non-null.
      this.previousAddress = this.address;
      this.address = new PoiConfirmAddress(getPoi, type, getPoi.base_info.displayname);
      this.address.setTitle(markString);
      this.latLng = latLng;
      // The fence is attached only while reverse info is stored; otherwise the new address has no
      // fence set.
      if(this.reverseInfo != null) {
         this.address.setFenceInfo(this.fenceInfo);
      }

      this.dispatchEvent(new DefaultEvent("com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS", 1, this.address));
   }

   public void setConfirmTag(String tag) {
      this.confirmTag = tag;
   }

   public void setFenceInfo(FenceInfo info) {
      this.fenceInfo = info;
   }

   /**
    * Reuses the owned list and copies the given pois into it; the argument list itself is not
    * kept.
    */
   public void setPoiList(List<RpcPoi> list) {
      if(this.poiList != null) {
         this.poiList.clear();
      } else {
         this.poiList = new ArrayList();
      }

      this.poiList.addAll(list);
   }

   public void setSelectedPoi(RpcPoi poi) {
      this.selectedPoi = poi;
   }

   public void setPoiSource(String source) {
      this.poiSource = source;
   }

   public void setPreviousAddress(PoiConfirmAddress previousAddress) {
      this.previousAddress = previousAddress;
   }

   public void setCityModel(PoiConfirmCityModel cityModel) {
      this.cityModel = cityModel;
   }

   public void setReverseInfo(PoiConfirmReverseInfo info) {
      this.reverseInfo = info;
      if(this.reverseInfo != null) {
         // A drop-off fence counts only when it has a non-empty fenceId; otherwise any earlier
         // fence is cleared.
         if(this.reverseInfo.dropOffFenceInfo != null && !TextUtils.isEmpty(this.reverseInfo.dropOffFenceInfo.fenceId)) {
            this.fenceInfo = this.reverseInfo.dropOffFenceInfo;
         } else {
            this.fenceInfo = null;
         }

         // The candidate list is replaced by a copy of the recommended pois, or left empty when
         // there are none. A null info changes only reverseInfo and leaves the fence and the list
         // as they were.
         if(this.poiList != null) {
            this.poiList.clear();
         } else {
            this.poiList = new ArrayList();
         }

         ArrayList<RpcPoi> recEndPois = this.reverseInfo.recEndPois;
         if(recEndPois != null) {
            this.poiList.addAll(recEndPois);
         }
      }

   }

   public void setPendingPoi(RpcPoi poi) {
      this.pendingPoi = poi;
   }

   @Override
   public void dispatchEvent(Event event) {
      super.dispatchEvent(event);
   }
}
