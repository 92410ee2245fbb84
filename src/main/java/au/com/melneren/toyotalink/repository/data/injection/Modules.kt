/*
 * Hosts the dependencies from CommonModule and defines the tags that name bindings.
 */
package au.com.melneren.toyotalink.repository.data.injection

import au.com.melneren.support.kotlin.injection.DependencyHost

object Modules : DependencyHost(listOf(CommonModule)) {
    enum class Tag {
        BRAND
    }
}
