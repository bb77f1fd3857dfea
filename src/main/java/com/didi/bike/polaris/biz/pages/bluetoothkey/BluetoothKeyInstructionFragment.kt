package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentBluetoothKeyInstructionBinding
import com.didi.bike.polaris.biz.viewmodel.ApolloConfigViewModel
import com.didi.bike.polaris.config.ApolloConfig

/**
 * How to pair: the steps to do on the vehicle before the phone starts bonding.
 */
class BluetoothKeyInstructionFragment : Fragment() {

    private val configViewModel by activityViewModels<ApolloConfigViewModel>()
    private var binding: FragmentBluetoothKeyInstructionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentBluetoothKeyInstructionBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.appBar.visibility = View.GONE
        b.instructionText.setText(R.string.plr_bluetooth_key_instruction)
        configViewModel.getConfigLiveData(ApolloConfig.pairingPhoneApolloKey, ApolloBluetoothKeyConfig::class.java)
            .observe(viewLifecycleOwner) { config ->
                val url = config?.instructionImageUrl
                if (!url.isNullOrEmpty()) {
                    binding?.let { Glide.with(this).load(url).into(it.instructionImage) }
                }
            }
        b.actionButton.setText(R.string.plr_bluetooth_key_start_pair)
        b.actionButton.setOnClickListener { bluetoothKeyHost().showPage(BluetoothKeyBondFragment(), true) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
