/*
 * Acts as a single-container screen whose content is picked by a command string in the launching
 * intent. onCreate hands its FragmentManager to DetailFragmentManager and, on a fresh start only,
 * asks it to add the fragment matching the command, passing the optional data bundle along.
 */
package com.didi.bike.polaris.biz.act.detail

import android.os.Bundle
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseActivity

internal class DetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        // This must run before showFragment, which reads the stored manager. It runs on every
        // creation, including recreation, so the manager belongs to the current instance.
        DetailFragmentManager.setFragmentManager(supportFragmentManager)
        // On recreation the FragmentManager restores the fragments added earlier, so adding again
        // would duplicate them. An intent without a command adds nothing.
        if (savedInstanceState == null) {
            intent.getStringExtra(cmdKey)?.let {
                DetailFragmentManager.showFragment(it, intent.getBundleExtra(dataKey))
            }
        }
    }

    /**
     * cmdKey and dataKey name the intent extras. The other values are the commands compared in
     * DetailFragmentManager.showFragment.
     */
    companion object {
        const val cmdKey = "DetailActivity_Cmd"
        const val dataKey = "DetailActivity_Data"
        const val bindingCarCmd = "DetailActivity_Binding_Car"
        const val findCarCmd = "DetailActivity_Find_Car"
        const val userSettingCmd = "DetailActivity_User_Setting"
        const val batteryInfoCmd = "DetailActivity_Battery_Info"
        const val ridingInfoCmd = "DetailActivity_Riding_Info"
        const val historyPathCmd = "DetailActivity_History_path"
        const val pathDetailCmd = "DetailActivity_Path_detail"
        const val vehicleMessageCmd = "DetailActivity_Vehicle_Message"
        const val searchStoresCmd = "DetailActivity_Search_Stores"
        const val storeDetailsCmd = "DetailActivity_Store_Details"
        const val carInfoCmd = "DetailActivity_Car_info"
    }
}
