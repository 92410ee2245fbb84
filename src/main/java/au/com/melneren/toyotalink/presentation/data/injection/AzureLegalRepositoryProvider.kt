/*
 * Builds an AzureLegalRepository for Kodein. Only the coroutine launcher comes from the container;
 * the blob store base URL and brand are read from BuildConfig constants that are fixed at build
 * time.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.toyotalink.domain.repository.native_.AzureLegalRepository
import au.com.melneren.toyotalink.repository.BuildConfig
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object AzureLegalRepositoryProvider : (NoArgSimpleBindingKodein<*>) -> AzureLegalRepository {

	/**
	 * Changing either blob store value needs a rebuild, not a new binding. A binding context that
	 * is not DKodeinAware makes the cast throw.
	 */
	override fun invoke(binding: NoArgSimpleBindingKodein<*>): AzureLegalRepository = generateRepository(
		coroutineLauncher = (binding as DKodeinAware).dkodein.Instance(TT(AzureLegalRepositoryCoroutineLauncherRef()), tag = null),
		blobStoreBaseURLString = BuildConfig.AZURE_FILESTORE_BASE_URL,
		blobStoreBrand = BuildConfig.BRAND
	)

	/**
	 * Arguments are passed by position, so their order must match the AzureLegalRepository
	 * constructor.
	 */
	private fun generateRepository(
		coroutineLauncher: CoroutineLauncher,
		blobStoreBaseURLString: String,
		blobStoreBrand: String,
	) = AzureLegalRepository(
		coroutineLauncher,
		blobStoreBaseURLString,
		blobStoreBrand
	)
}
