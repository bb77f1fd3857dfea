package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentBluetoothKeyHostBinding
import com.didi.bike.polaris.biz.pages.closePage

/**
 * 蓝牙钥匙: hosts the check, instruction, bond, bound and unbound pages in its container.
 */
class BluetoothKeyHostFragment : Fragment() {

    private var binding: FragmentBluetoothKeyHostBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentBluetoothKeyHostBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_bluetooth_key_title)
        b.toolbar.setNavigationOnClickListener {
            if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack() else closePage()
        }
        if (savedInstanceState == null) {
            showPage(BluetoothKeyCheckFragment(), false)
        }
    }

    /**
     * With [addToBack] the page can be left back to the current one; otherwise the pages shown so
     * far are dropped.
     */
    fun showPage(page: Fragment, addToBack: Boolean) {
        if (!addToBack) {
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, page)
        if (addToBack) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

internal fun Fragment.bluetoothKeyHost(): BluetoothKeyHostFragment = requireParentFragment() as BluetoothKeyHostFragment
