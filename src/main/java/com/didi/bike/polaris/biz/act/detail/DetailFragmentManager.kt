/*
 * Turns a command string into a fragment added to DetailActivity's container, and offers start
 * helpers that build the matching intents. Each helper puts a command under cmdKey and,
 * optionally, a bundle under dataKey. DetailActivity reads both back and passes them to
 * showFragment. The only shared state is one process-wide FragmentManager reference.
 * DetailActivity.onCreate sets it through setFragmentManager before calling showFragment, and each
 * newly created DetailActivity overwrites it.
 */
package com.didi.bike.polaris.biz.act.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.batteryInfoCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.bindingCarCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.carInfoCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.cmdKey
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.dataKey
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.findCarCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.historyPathCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.pathDetailCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.ridingInfoCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.searchStoresCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.storeDetailsCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.userSettingCmd
import com.didi.bike.polaris.biz.act.detail.DetailActivity.Companion.vehicleMessageCmd
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.polaris.biz.network.bean.HistoryPath
import com.didi.bike.polaris.biz.network.bean.StoreListResp
import com.didi.bike.polaris.biz.pages.BindingCarFragment
import com.didi.bike.polaris.biz.pages.FindCarFragment
import com.didi.bike.polaris.biz.pages.HistoryPathDetailFragment
import com.didi.bike.polaris.biz.pages.MyCarFragment
import com.didi.bike.polaris.biz.pages.RideHistoryPathFragment
import com.didi.bike.polaris.biz.pages.RideInfoStatsFragment
import com.didi.bike.polaris.biz.pages.SearchStoreFragment
import com.didi.bike.polaris.biz.pages.battery.BatteryInfoHostFragment
import com.didi.bike.polaris.biz.pages.settings.SettingsFragment
import com.didi.bike.polaris.biz.pages.storedetails.StoreDetailsFragment
import com.didi.bike.polaris.biz.pages.vehiclemessage.VehicleInfo
import com.didi.bike.polaris.biz.pages.vehiclemessage.VehicleMessageFragment

internal object DetailFragmentManager {
  /**
   * Exposes the object to Java as a static field, DetailFragmentManager.instance.
   */
  @JvmField
  val instance = this

  /**
   * Reading this before setFragmentManager has run throws UninitializedPropertyAccessException.
   */
  private lateinit var fragmentManager: FragmentManager

  /**
   * cmd is compared against each command in turn, and an unknown command adds nothing. Every
   * branch adds, rather than replaces, a new fragment in R.id.fragment_view_container.
   * commitAllowingStateLoss avoids an exception if the activity state is already saved, but then
   * the addition may be missing after a restore.
   */
  fun showFragment(cmd: String, data: Bundle?) {
    if (cmd == bindingCarCmd) {
      val fragment: Fragment = BindingCarFragment()
      val bundle = Bundle()
      // With no data, a default DeviceInfo is used. Otherwise only the "deviceInfo" entry is
      // copied into a fresh bundle, and it is null if that key is absent. Any other keys in data
      // are dropped.
      val deviceInfo = if (data == null) {
        DeviceInfo()
      } else {
        data.getSerializable("deviceInfo")
      }
      bundle.putSerializable("deviceInfo", deviceInfo)
      fragment.arguments = bundle
      val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
      fragmentTransaction.add(R.id.fragment_view_container, fragment)
      fragmentTransaction.commitAllowingStateLoss()
    } else if (cmd == userSettingCmd) {
      val fragment: Fragment = SettingsFragment()
      val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
      fragmentTransaction.add(R.id.fragment_view_container, fragment)
      fragmentTransaction.commitAllowingStateLoss()
    } else if (cmd == findCarCmd) {
      val fragment: Fragment = FindCarFragment()
      // This branch and all the ones after it pass data on as the fragment arguments unchanged.
      // When the intent had no dataKey extra, the arguments are null.
      fragment.arguments = data
      fragmentManager.beginTransaction()
        .add(R.id.fragment_view_container, fragment)
        .commitAllowingStateLoss()
    } else if (cmd == batteryInfoCmd) {
      val fragment: Fragment = BatteryInfoHostFragment()
      fragment.arguments = data
      fragmentManager.beginTransaction()
        .add(R.id.fragment_view_container, fragment)
        .commitAllowingStateLoss()
    } else if (cmd == ridingInfoCmd) {
      val fragment: Fragment = RideInfoStatsFragment()
      fragment.arguments = data
      fragmentManager.beginTransaction()
        .add(R.id.fragment_view_container, fragment)
        .commitAllowingStateLoss()
    } else if (cmd == historyPathCmd) {
      val fragment: Fragment = RideHistoryPathFragment()
      fragment.arguments = data
      fragmentManager.beginTransaction()
        .add(R.id.fragment_view_container, fragment)
        .commitAllowingStateLoss()
    } else if (cmd == pathDetailCmd) {
      val fragment: Fragment = HistoryPathDetailFragment()
      fragment.arguments = data
      fragmentManager.beginTransaction()
        .add(R.id.fragment_view_container, fragment)
        .commitAllowingStateLoss()
    } else if (cmd == vehicleMessageCmd) {
      val fragment: Fragment = VehicleMessageFragment()
      fragment.arguments = data
      fragmentManager.beginTransaction()
        .add(R.id.fragment_view_container, fragment)
        .commitAllowingStateLoss()
    } else if (cmd == searchStoresCmd) {
      val fragment: Fragment = SearchStoreFragment()
      fragment.arguments = data
      fragmentManager.beginTransaction()
        .add(R.id.fragment_view_container, fragment)
        .commitAllowingStateLoss()
    } else if (cmd == storeDetailsCmd) {
      val fragment: Fragment = StoreDetailsFragment()
      fragment.arguments = data
      fragmentManager.beginTransaction()
          .add(R.id.fragment_view_container, fragment)
          .commitAllowingStateLoss()
    } else if (cmd == carInfoCmd) {
      val fragment: Fragment = MyCarFragment()
      fragment.arguments = data
      fragmentManager.beginTransaction()
          .add(R.id.fragment_view_container, fragment)
          .commitAllowingStateLoss()
    }
  }

  /**
   * Every start helper builds an explicit intent without FLAG_ACTIVITY_NEW_TASK, so the context
   * should be an Activity. Here only the command is set, so the battery fragment receives null
   * arguments.
   */
  fun startBatteryInfo(context: Context, deviceId: String) {
    val intent = Intent(context, DetailActivity::class.java)
    intent.putExtra(cmdKey, batteryInfoCmd)
    context.startActivity(intent)
  }

  fun startBindingCar(context: Context, deviceInfo: DeviceInfo) {
    val intent = Intent(context, DetailActivity::class.java)
    intent.putExtra(cmdKey, bindingCarCmd)
    val data = Bundle()
    // The "deviceInfo" key matches the one that showFragment's binding branch reads.
    data.putSerializable("deviceInfo", deviceInfo)
    intent.putExtra(dataKey, data)
    context.startActivity(intent)
  }

  fun startFindCar(context: Context) {
    val intent = Intent(context, DetailActivity::class.java)
    intent.putExtra(cmdKey, findCarCmd)
    // An empty bundle rather than none, so the fragment gets non-null, empty arguments.
    intent.putExtra(dataKey, Bundle())
    context.startActivity(intent)
  }

  fun startCarInfo(context: Context) {
    val data = Bundle()
    val intent = Intent(context, DetailActivity::class.java)
    intent.putExtra(cmdKey, carInfoCmd)
    intent.putExtra(dataKey, data)
    context.startActivity(intent)
  }

  fun startPathDetail(context: Context, data: HistoryPath) {
    val detailIntent = Intent(context, DetailActivity::class.java)
    detailIntent.putExtra(cmdKey, pathDetailCmd)
    val bundle = Bundle()
    // HistoryPathDetailFragment receives this bundle, with the path under "ridingInfo", as its
    // arguments.
    bundle.putSerializable("ridingInfo", data)
    detailIntent.putExtra(dataKey, bundle)
    context.startActivity(detailIntent)
  }

  fun startHistoryPath(context: Context) {
    // No data bundle is added, so RideHistoryPathFragment gets null arguments.
    val detailIntent = Intent(context, DetailActivity::class.java)
    detailIntent.putExtra(cmdKey, historyPathCmd)
    context.startActivity(detailIntent)
  }

  fun startRidingInfo(context: Context) {
    val detailIntent = Intent(context, DetailActivity::class.java)
    // As with history path, no data bundle, so RideInfoStatsFragment gets null arguments.
    detailIntent.putExtra(cmdKey, ridingInfoCmd)
    context.startActivity(detailIntent)
  }

  fun startSearchStores(context: Context, lat: Double, lng: Double, cityId: Int) {
    // The coordinates and city id travel as primitives under "lat", "lng" and "cityId".
    // SearchStoreFragment receives this bundle unchanged.
    val data = Bundle()
    data.putDouble("lat", lat)
    data.putDouble("lng", lng)
    data.putInt("cityId", cityId)
    val intent = Intent(context, DetailActivity::class.java)
    intent.putExtra(cmdKey, searchStoresCmd)
    intent.putExtra(dataKey, data)
    context.startActivity(intent)
  }

  fun startUserSetting(context: Context) {
    val intent = Intent(context, DetailActivity::class.java)
    intent.putExtra(cmdKey, userSettingCmd)
    intent.putExtra(dataKey, Bundle())
    context.startActivity(intent)
  }

  fun startStoreDetails(context: Context, storeInfo: StoreListResp.StoreItem) {
    val data = Bundle()
    // The store item is serialized under "key_store_info" and reaches StoreDetailsFragment as its
    // arguments.
    data.putSerializable("key_store_info", storeInfo)
    val intent = Intent(context, DetailActivity::class.java)
    intent.putExtra(cmdKey, storeDetailsCmd)
    intent.putExtra(dataKey, data)
    context.startActivity(intent)
  }

  fun startVehicleMessage(context: Context, vehicleInfo: VehicleInfo) {
    val data = Bundle()
    // The vehicle info is serialized under "key_vehicle_info" and reaches VehicleMessageFragment
    // as its arguments.
    data.putSerializable("key_vehicle_info", vehicleInfo)
    val intent = Intent(context, DetailActivity::class.java)
    intent.putExtra(cmdKey, vehicleMessageCmd)
    intent.putExtra(dataKey, data)
    context.startActivity(intent)
  }

  /**
   * Called by DetailActivity.onCreate before any showFragment call. It replaces any manager stored
   * by an earlier instance.
   */
  fun setFragmentManager(fragmentManager: FragmentManager) {
    this.fragmentManager = fragmentManager
  }
}
