package au.com.melneren.toyotalink.presentation.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import au.com.melneren.support.kotlin.extension.contains

object WearableUtil {

    /**
     * Checks if user has a paired wearable device (smart watch)
     *
     * @return true if the user has a paired wearable device; false otherwise
     */
    fun hasPairedWatch(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val pairedDevices = bluetoothAdapter.bondedDevices
        // Counts only devices classed as wrist watches; other wearable classes do not match.
        return pairedDevices.contains {
            it.bluetoothClass.deviceClass == BluetoothClass.Device.WEARABLE_WRIST_WATCH
        }
    }
}
