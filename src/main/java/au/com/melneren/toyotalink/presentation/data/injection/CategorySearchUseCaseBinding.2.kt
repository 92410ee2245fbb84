package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.CategorySearchUseCase
import org.kodein.di.TypeReference

/**
 * Subclassing fixes CategorySearchUseCase as a type argument readable at runtime.
 */
class CategorySearchUseCaseBinding : TypeReference<CategorySearchUseCase>()
