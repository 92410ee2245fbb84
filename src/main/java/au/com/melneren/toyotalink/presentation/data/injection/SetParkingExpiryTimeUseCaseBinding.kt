/*
 * Builds a SetParkingExpiryTimeUseCase with the same two untagged lookups as
 * GetParkingExpiryTimeUseCaseBinding: ExecutionConfiguration first, then UserRepository, matching
 * the constructor's parameter order.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.repository.UserRepository
import au.com.melneren.toyotalink.domain.usecase.user.SetParkingExpiryTimeUseCase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SetParkingExpiryTimeUseCaseBinding :
    (NoArgSimpleBindingKodein<Any>) -> SetParkingExpiryTimeUseCase {
    /**
     * Both lookups go through dkodein, so each resolves only when invoke runs. If either type has
     * no untagged binding, construction fails.
     */
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any>): SetParkingExpiryTimeUseCase =
        SetParkingExpiryTimeUseCase(
            receiver.dkodein.Instance(TT(object : TypeReference<ExecutionConfiguration>() {}), null),
            receiver.dkodein.Instance(TT(object : TypeReference<UserRepository>() {}), null)
        )
}
