/*
 * Keeps CategorySearchUseCase readable at runtime as a type argument for Kodein lookups.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.CategorySearchUseCase
import org.kodein.di.TypeReference

class CategorySearchUseCaseRef : TypeReference<CategorySearchUseCase>()
