package au.com.melneren.support.kotlin.usecase

/**
 * Allows multiple disposables to be disposed at the same time. Disposables can be added if the CompositeDisposable has not been disposed.
 */
class CompositeDisposable() : Disposable {

    /**
     * Convenience constructor for constructing with initial disposables.
     */
    constructor(disposables: Iterable<Disposable>) : this() {
        resources.addAll(disposables)
    }

    /**
     * Convenience constructor for constructing with initial disposables.
     */
    constructor(vararg disposables: Disposable) : this() {
        resources.addAll(disposables)
    }

    /**
     * Whether the CompositeDisposable has been disposed.
     */
    override var isDisposed: Boolean = false
    /**
     * A list, so duplicates are kept. Adding the same disposable twice means it is disposed twice,
     * and remove takes out only the first occurrence.
     */
    private val resources = mutableListOf<Disposable>()

    /**
     * Dispose of this Disposable and all of its other disposables
     */
    override fun dispose() {
        if (isDisposed) {
            return
        }
        // Iterates over a copy so that a resource which removes itself from this composite while
        // being disposed does not change the list being iterated.
        for (resource in resources.toList()) {
            resource.dispose()
        }
        resources.clear()
        isDisposed = true
    }

    /**
     * If not disposed, add the provided disposable to this composite. If disposed, the disposable will be disposed.
     */
    fun add(disposable: Disposable): Boolean {
        // Once disposed, nothing is stored. The disposable is disposed straight away and true is
        // still returned.
        return if (isDisposed) {
            disposable.dispose()
            true
        } else {
            resources.add(disposable)
        }
    }

    /**
     * If not disposed, adds provided disposables to this composite. If disposed, the disposables will be disposed immediately.
     */
    fun addAll(vararg disposables: Disposable): Boolean {
        return if (isDisposed) {
            for (item in disposables)
                item.dispose()
            true
        } else {
            resources.addAll(disposables)
        }
    }

    /**
     * Removes the disposable from the composite. Optionally disposes this item if it was removed.
     */
    fun remove(disposable: Disposable, dispose: Boolean = false): Boolean {
        // Returns false and disposes nothing when the disposable is not held, including after the
        // composite is disposed.
        return if (resources.remove(disposable)) {
            if (dispose) {
                disposable.dispose()
            }
            true
        } else {
            false
        }
    }

    /**
     * Removes and disposes all resources from this composite.
     */
    fun clear() {
        // Unlike dispose, this leaves isDisposed false, so disposables added afterwards are kept.
        if (isDisposed) {
            return
        }
        for (resource in resources.toList()) {
            resource.dispose()
        }
        resources.clear()
    }

    /**
     * Returns the number of items in this composite. If disposed, will return 0.
     */
    fun size() = if (isDisposed) 0 else resources.size

}
