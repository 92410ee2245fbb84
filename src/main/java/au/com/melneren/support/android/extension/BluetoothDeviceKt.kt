package au.com.melneren.support.android.extension

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.ParcelUuid

/**
 * Extract a [BluetoothDevice] from the [Intent]
 */
fun Intent.getBluetoothDevice(): BluetoothDevice? =
    extras?.getParcelable(BluetoothDevice.EXTRA_DEVICE)

/**
 * Check whether a Bluetooth device is a supported vehicle (by looking for a set of supported profile UUIDs).
 *
 * Returns true if the device supports all the required profiles, false otherwise.
 */
fun BluetoothDevice.isValidVehicle(): Boolean =
    uuids?.copyOf()?.let { deviceUUIDs ->
        deviceUUIDs.isNotEmpty() && BLUETOOTH_PROFILE_UUIDS.all { deviceUUIDs.contains(it) }
    }
        ?: false

/**
 * Every state other than bonded or bonding, including unrecognised values, reports BOND_NONE.
 */
fun BluetoothDevice.getBondStateDescription(): String =
    when (bondState) {
        BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
        BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
        else -> "BOND_NONE"
    }

/**
 * A device must list all four of these profile UUIDs to count as a vehicle. A null or empty uuids
 * array never matches.
 */
private val BLUETOOTH_PROFILE_UUIDS = arrayOf(
    ParcelUuid.fromString("0000111e-0000-1000-8000-00805f9b34fb"),
    ParcelUuid.fromString("0000110b-0000-1000-8000-00805f9b34fb"),
    ParcelUuid.fromString("0000110e-0000-1000-8000-00805f9b34fb"),
    ParcelUuid.fromString("00001133-0000-1000-8000-00805f9b34fb")
)
