/*
 * Drives the parking expiry alarm screen. Each resume loads the stored expiry time and renders it.
 * Snoozing hands off to the notification helper and goes back when the helper calls back.
 * Dismissing clears notifications, stores a null expiry time, and goes back only after that store
 * completes.
 */
package au.com.melneren.toyotalink.presentation.presenter

import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.toyotalink.domain.usecase.user.GetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import au.com.melneren.toyotalink.presentation.view.ParkingExpiryAlarmView

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ParkingExpiryAlarmPresenter(override val kodein: Kodein)
	: Presenter<ParkingExpiryAlarmView>(), KodeinAware {

	private val parkingExpiryTimeUseCase: GetParkingExpiryTimeUseCase by instance()
	private val setParkingExpiryTimeUseCase: SetParkingExpiryTimeUseCase by instance()
	private val parkedLocationNotificationHelper: ParkedLocationNotificationHelper by instance()

	override fun resume() {
		super.resume()
		getParkingExpiryTime()
	}

	private fun getParkingExpiryTime() {
		execute(parkingExpiryTimeUseCase, callback = { it ->
			it.value?.let(view::render)
		})
	}

	fun snoozeAlarm() {
		parkedLocationNotificationHelper.snoozeParkingReminderAlarm {
			view.goBack()
		}
	}

	fun dismissAlarm() {
		parkedLocationNotificationHelper.clearNotifications()
		// A null expiry time is what this dismissal stores in place of the current one.
		val parameters = SetParkingExpiryTimeUseCase.Parameters(null)
		execute(setParkingExpiryTimeUseCase, parameters, callback = {
			view.goBack()
		})
	}
}
