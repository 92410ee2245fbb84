/*
 * Reacts to Bluetooth broadcasts. Every broadcast first records whether a watch is paired as a
 * global analytics parameter, whatever the device. It then logs the intent's device and each
 * bonded device. It starts the micro server only when a bonded device that passes isValidVehicle
 * connects or changes bond state. Dependencies come from the application-wide Kodein container
 * because the receiver takes no constructor arguments.
 */
package au.com.melneren.toyotalink.presentation.receiver

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import au.com.melneren.support.android.extension.getBluetoothDevice
import au.com.melneren.support.android.extension.getBondStateDescription
import au.com.melneren.support.android.extension.isValidVehicle
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.microserver.MicroServerController
import au.com.melneren.toyotalink.presentation.util.WearableUtil

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class BluetoothBroadcastReceiver
	: BroadcastReceiver(), KodeinAware {

	override val kodein: Kodein = Application.kodein

	private val analyticsController: AnalyticsController by instance()
	private val loggingController: LoggingController by instance()

	private val microServerController: MicroServerController by instance()

	override fun onReceive(
			context: Context,
			intent: Intent
	) {
		checkForWatch(intent)
		val bluetoothDevice: BluetoothDevice? = intent.getBluetoothDevice()
		loggingController.i(this, ("${intent.action} @ ${bluetoothDevice?.address} " +
				"(${bluetoothDevice?.name}), bondState: ${bluetoothDevice?.getBondStateDescription()}, " +
				"isValidVehicle: ${bluetoothDevice != null && bluetoothDevice.isValidVehicle()}"))
		BluetoothAdapter.getDefaultAdapter()?.bondedDevices?.forEach {
			// The bonded device whose address matches the intent's device is marked with an
			// asterisk in the log.
			loggingController.i(this, ("Found bonded bluetooth device ${it.address}" +
					"${if (it.address == bluetoothDevice?.address) "*" else ""}" +
					" (${it.name}), bondState: ${it.getBondStateDescription()}, " +
					"isValidVehicle: ${it.isValidVehicle()}"))
		}
		// A null device or one failing isValidVehicle gets only the logging above.
		if (bluetoothDevice != null && bluetoothDevice.isValidVehicle()) {
			// A valid vehicle that is not bonded yet stops here. A later bond state change
			// broadcast for the bonded device passes this check and starts the server.
			if (bluetoothDevice.bondState != BluetoothDevice.BOND_BONDED) {
				loggingController.i(this, ("Bluetooth device ${bluetoothDevice.address} " +
						"(${bluetoothDevice.name}) is not yet bonded, " +
						"aborting Microserver start"))
				return
			}
			// Any other action, such as a disconnect, leaves the server untouched.
			when (intent.action) {
				android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED,
				android.bluetooth.BluetoothDevice.ACTION_BOND_STATE_CHANGED ->
					microServerController.start()
			}
		}
	}

	private fun checkForWatch(
			intent: Intent
	) {
		analyticsController.addGlobalParameter(
				AnalyticsParameter.HAS_PAIRED_WATCH.code,
				WearableUtil.hasPairedWatch())
	}
}
