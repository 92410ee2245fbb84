package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.android.usecase.GetInterprocessMessageUseCase
import org.kodein.di.TypeReference

/**
 * Captures GetInterprocessMessageUseCase as a runtime type key for one binding.
 */
class GetInterprocessMessageUseCaseBindType : TypeReference<GetInterprocessMessageUseCase>()
