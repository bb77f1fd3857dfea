package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentBluetoothKeyUnboundBinding

/**
 * The phone is no key of the vehicle yet: what the key does, and the button to add it.
 */
class BluetoothKeyUnboundFragment : Fragment() {

    private var binding: FragmentBluetoothKeyUnboundBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentBluetoothKeyUnboundBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.appBar.visibility = View.GONE
        val header = HeaderAdapter()
        header.set(getString(R.string.plr_bluetooth_key_unbound_title), getString(R.string.plr_bluetooth_key_unbound_desc))
        b.contentList.layoutManager = LinearLayoutManager(requireContext())
        b.contentList.adapter = ConcatAdapter(header, BindInstructionViewAdapter())
        b.actionButton.setText(R.string.plr_bluetooth_key_add)
        b.actionButton.setOnClickListener { bluetoothKeyHost().showPage(BluetoothKeyInstructionFragment(), true) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
