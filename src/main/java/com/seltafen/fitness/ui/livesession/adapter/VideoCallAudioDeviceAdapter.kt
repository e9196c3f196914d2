/*
 * Lists audio output devices in a RecyclerView, marks the currently selected one with a check
 * icon, and picks an icon by device type. Taps are passed to the onDeviceSelected callback and do
 * not change the selection here. The selection changes only when updateAudioSource supplies a new
 * list and selected device, which rebinds every row.
 */
package com.seltafen.fitness.ui.livesession.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemAudioDeviceBinding
import com.twilio.audioswitch.AudioDevice

class VideoCallAudioDeviceAdapter(
    var audioDevices: List<AudioDevice>,
    var selectedAudioDevice: AudioDevice?,
    var onDeviceSelected: (AudioDevice) -> Unit
) :
    RecyclerView.Adapter<VideoCallAudioDeviceAdapter.DeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_audio_device, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val audioDevice = audioDevices[position]
        holder.bind(audioDevice)
    }

    override fun getItemCount(): Int = audioDevices.size

    inner class DeviceViewHolder(
        view: View,
        private val binding: ItemAudioDeviceBinding = ItemAudioDeviceBinding.bind(view)
    ) :
        RecyclerView.ViewHolder(view) {

        fun bind(audioDevice: AudioDevice) {
            binding.tvDeviceName.text = audioDevice.name
            // The row is compared by equality with the adapter-level selection, so a null
            // selection leaves every row unmarked. INVISIBLE keeps the icon's space so device
            // names stay aligned.
            if (selectedAudioDevice == audioDevice) {
                binding.ivSelected.visibility = View.VISIBLE
            } else {
                binding.ivSelected.visibility = View.INVISIBLE
            }

            // Any device type other than a Bluetooth or wired headset falls back to the speaker
            // icon.
            binding.ivIcon.setImageResource(
                when (audioDevice) {
                    is AudioDevice.BluetoothHeadset -> com.seltafen.fitness.R.drawable.ic_call_bluetooth
                    is AudioDevice.WiredHeadset -> com.seltafen.fitness.R.drawable.ic_call_headphones
                    is AudioDevice.Speakerphone -> com.seltafen.fitness.R.drawable.ic_call_speaker
                    else -> com.seltafen.fitness.R.drawable.ic_call_speaker
                }
            )
            // The click listener is replaced on each bind, so a recycled row reports the device it
            // now shows.
            itemView.setOnClickListener {
                onDeviceSelected(audioDevice)
            }
        }
    }

    fun updateAudioSource(audioDevice: List<AudioDevice>, selectedDevice: AudioDevice?) {
        this.audioDevices = audioDevice
        selectedAudioDevice = selectedDevice
        notifyDataSetChanged()
    }
}
