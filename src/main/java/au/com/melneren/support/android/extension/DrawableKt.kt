/*
 * Records, by a caller-chosen id, which TransitionDrawable transitions have started, so start,
 * reverse and reset each act once per state change. The id list is shared module state, not tied
 * to one drawable.
 */
package au.com.melneren.support.android.extension

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

private val transitionStates = mutableListOf<String>()

/**
 * Returns false if the id is already recorded, or if the receiver is null or not a
 * TransitionDrawable.
 */
fun Drawable?.tryStartTransition(id: String, durationMillis: Int): Boolean =
    if (transitionStates.contains(id)) false
    else (this as? TransitionDrawable)?.let {
        transitionStates.add(id)
        it.startTransition(durationMillis)
        true
    } ?: false


/**
 * Reverse and reset need the id to be recorded and then remove it, so a later start with that id
 * can run again.
 */
fun Drawable?.tryReverseTransition(id: String, durationMillis: Int): Boolean =
    if (!transitionStates.contains(id)) false
    else (this as? TransitionDrawable)?.let {
        transitionStates.remove(id)
        it.reverseTransition(durationMillis)
        true
    } ?: false


fun Drawable?.tryResetTransition(id: String): Boolean =
    if (!transitionStates.contains(id)) false
    else (this as? TransitionDrawable)?.let {
        transitionStates.remove(id)
        it.resetTransition()
        true
    } ?: false
