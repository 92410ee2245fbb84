package au.com.melneren.toyotalink.domain.usecase.mytoyota

import au.com.melneren.toyotalink.domain.data.model.mytoyota.Session

/**
 * Pairs a session with the login parameters that produced it.
 */
internal class CachedSession(val session: Session, val credentials: LoginUseCase.Parameters)
