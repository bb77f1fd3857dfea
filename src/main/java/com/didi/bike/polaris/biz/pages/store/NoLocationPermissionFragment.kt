/*
 * Shown when location permission is missing. It requests fine location as soon as its view is
 * created and pops itself off the navigation stack if the user grants it. The button instead swaps
 * this screen for PermissionRequestFragment, passing the permission in its arguments.
 */
package com.didi.bike.polaris.biz.pages.store

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.pages.common.PermissionRequestFragment

/**
 * 门店跳转，预先定位，如无定位权限重新请求，若申请成功，返回门店页面；若告知需要，进入[PermissionRequestFragment]处理
 */
class NoLocationPermissionFragment : Fragment(R.layout.fragment_store_no_location_permission){

    /**
     * Registered as a property so it exists before the fragment starts; a denial leaves this
     * screen in place.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()
        view.findViewById<Button>(R.id.btn_request_permission)
            .setOnClickListener {
                val targetBundle = PermissionRequestFragment.createArguments(Manifest.permission.ACCESS_FINE_LOCATION)
                // Popping first means Back from the permission screen does not return here.
                navController.popBackStack()
                navController.navigate(R.id.permissionRequestFragment, targetBundle)
            }

        // Runs on every view creation, so coming back to this view asks again.
        permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
