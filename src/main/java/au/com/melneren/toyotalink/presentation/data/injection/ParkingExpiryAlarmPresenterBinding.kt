/*
 * Builds a ParkingExpiryAlarmPresenter on each invoke from the Kodein container, resolved by type
 * with a null tag. An anonymous TypeReference subclass keeps the Kodein type available at runtime.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.presenter.ParkingExpiryAlarmPresenter
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object ParkingExpiryAlarmPresenterBinding : (NoArgBindingKodein<Any>) -> ParkingExpiryAlarmPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): ParkingExpiryAlarmPresenter =
        ParkingExpiryAlarmPresenter(receiver.dkodein.Instance(TT(object : TypeReference<Kodein>() {}), null))
}
