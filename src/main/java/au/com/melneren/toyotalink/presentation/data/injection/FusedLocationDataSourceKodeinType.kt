/*
 * Type reference capturing Kodein, used to build the lookup key for the container passed to
 * FusedLocationDataSource.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TypeReference

class FusedLocationDataSourceKodeinType : TypeReference<Kodein>()
