/*
 * Builds a GetParkingExpiryTimeUseCase by looking up its two dependencies in the container,
 * ExecutionConfiguration then UserRepository, and passing them in that constructor order.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.UserRepository
import au.com.melneren.toyotalink.domain.usecase.user.GetParkingExpiryTimeUseCase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GetParkingExpiryTimeUseCaseBinding :
    (NoArgSimpleBindingKodein<Any>) -> GetParkingExpiryTimeUseCase {
    /**
     * Each TypeReference is an anonymous subclass so its generic type is kept at runtime, and the
     * null argument asks for the untagged binding.
     */
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any>): GetParkingExpiryTimeUseCase =
        GetParkingExpiryTimeUseCase(
            receiver.dkodein.Instance(TT(object : TypeReference<ExecutionConfiguration>() {}), null),
            receiver.dkodein.Instance(TT(object : TypeReference<UserRepository>() {}), null)
        )
}
