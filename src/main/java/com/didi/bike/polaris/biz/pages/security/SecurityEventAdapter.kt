package com.didi.bike.polaris.biz.pages.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ProcessViewModelStoreOwner
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.SecurityEventCheckItemBinding
import com.didi.bike.polaris.biz.databinding.SecurityEventExceptionItemBinding
import com.didi.bike.polaris.biz.databinding.SecurityEventFooterItemBinding
import com.didi.bike.polaris.biz.databinding.SecurityEventHeaderItemBinding
import com.didi.bike.polaris.biz.network.bean.SecurityMessage
import com.didi.bike.polaris.biz.pages.vehiclemessage.VehicleInfo
import com.didi.bike.polaris.biz.util.TimeFormatUtil
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * Header, then either one "all clear" row or one row per message, then a footer.
 */
class SecurityEventAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var messages: List<SecurityMessage> = emptyList()
    private var failed = false

    fun setMessages(list: List<SecurityMessage>, failed: Boolean) {
        messages = list
        this.failed = failed
        notifyDataSetChanged()
    }

    private val bodyCount: Int
        get() = if (messages.isEmpty()) 1 else messages.size

    override fun getItemCount(): Int = bodyCount + 2

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_HEADER
        position == itemCount - 1 -> TYPE_FOOTER
        messages.isEmpty() -> TYPE_CHECK
        else -> TYPE_EXCEPTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderHolder(SecurityEventHeaderItemBinding.inflate(inflater, parent, false))
            TYPE_CHECK -> CheckHolder(SecurityEventCheckItemBinding.inflate(inflater, parent, false))
            TYPE_EXCEPTION -> ExceptionHolder(SecurityEventExceptionItemBinding.inflate(inflater, parent, false))
            else -> FooterHolder(SecurityEventFooterItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> holder.bind()
            is CheckHolder -> holder.bind(failed)
            is ExceptionHolder -> holder.bind(messages[position - 1], position - 1 == messages.size - 1)
        }
    }

    class HeaderHolder(val binding: SecurityEventHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.header.setText(R.string.plr_security_recent_events)
            binding.allMessagesButton.setOnClickListener { v ->
                val device = ProcessViewModelStoreOwner.getProcessViewModel(BoundDeviceViewModel::class.java)
                    .getDeviceInfo()
                val args = Bundle()
                args.putSerializable(
                    "key_vehicle_info",
                    VehicleInfo(device?.faceImage, device?.deviceBrand, device?.deviceModel)
                )
                v.findNavController().navigate(R.id.fragmentVehicleMessage, args)
            }
        }
    }

    class CheckHolder(val binding: SecurityEventCheckItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(failed: Boolean) {
            binding.header.setText(if (failed) R.string.plr_text_server_busy else R.string.plr_security_all_clear)
            binding.stateIcon.setImageResource(R.drawable.ic_security_scan_locked)
        }
    }

    class ExceptionHolder(val binding: SecurityEventExceptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: SecurityMessage, last: Boolean) {
            binding.header.text = TimeFormatUtil.formatDateTime(message.timestamp)
            binding.title.text = message.title
            binding.message.text = message.content
            binding.stateIcon.setImageResource(R.drawable.ic_security_scan_unlocked)
            binding.dashLast.visibility = if (last) View.INVISIBLE else View.VISIBLE
            if (message.hasGuid) {
                binding.guideButton.visibility = View.VISIBLE
                binding.guideTitle.text = message.guidTitle
                binding.guideDetail.text = message.guidance
                binding.guideLayout.visibility = if (message.isExpanded) View.VISIBLE else View.GONE
                binding.guideButton.isSelected = message.isExpanded
                binding.guideButton.setOnClickListener {
                    message.isExpanded = !message.isExpanded
                    bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
                }
            } else {
                binding.guideButton.visibility = View.GONE
                binding.guideLayout.visibility = View.GONE
            }
        }
    }

    class FooterHolder(binding: SecurityEventFooterItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CHECK = 1
        private const val TYPE_EXCEPTION = 2
        private const val TYPE_FOOTER = 3
    }
}
