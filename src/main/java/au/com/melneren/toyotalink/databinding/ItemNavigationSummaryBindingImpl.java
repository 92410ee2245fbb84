/*
 * Pushes the duration, distance and speed strings, a click listener and a continue-button flag
 * into the summary views. Each setter stores its value, sets its own bit in mDirtyFlags and
 * requests a rebind; executeBindings later takes and clears all bits under the lock and touches
 * only the views whose bit, or the full-refresh bit 0x20, is set. Strings pass through
 * NavigationSummaryAdapter summarise methods to become Spanned text, and the Boolean flag becomes
 * VISIBLE or GONE on the button. setVariable reaches the same setters by numeric variable id.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import au.com.melneren.toyotalink.presentation.navigation.data.adaptor.NavigationSummaryAdapter;

public class ItemNavigationSummaryBindingImpl extends ItemNavigationSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and fills a five-slot array with the views marked by binding tags;
     * with no include table and no id table, tags are the only lookup.
     */
    public ItemNavigationSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemNavigationSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is fixed by the layout's tags: 4 is the button, 2 distance, 1 duration, 3
        // speed, and 0 the root.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The tags served only as markers for the lookup, so each captured view's tag is reset to
        // null.
        this.buttonContinue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleDistance.setTag(null);
        this.titleDuration.setTag(null);
        this.titleSpeed.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone is enough, because every check in
                // executeBindings includes that bit.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the all-ones starting value, before invalidateAll has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave variableSet false so the caller learns the value was not taken; a
        // value of the wrong type for a known id fails at the cast.
        if (7 == variableId) {
            setDuration((String) variable);
        }
        else if (6 == variableId) {
            setDistance((String) variable);
        }
        else if (30 == variableId) {
            setSpeed((String) variable);
        }
        else if (22 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (29 == variableId) {
            setShowContinueButton((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDuration(@Nullable String Duration) {
        // The value is stored before the bit is set, so a rebind triggered by this call reads the
        // new string.
        this.mDuration = Duration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property 7 changed; the same id is the one setVariable routes here.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setDistance(@Nullable String Distance) {
        this.mDistance = Distance;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSpeed(@Nullable String Speed) {
        this.mSpeed = Speed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setShowContinueButton(@Nullable java.lang.Boolean ShowContinueButton) {
        this.mShowContinueButton = ShowContinueButton;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing the flags under one lock means a setter running concurrently
        // sets its bit again and triggers a further pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String duration = mDuration;
        java.lang.String distance = mDistance;
        java.lang.String speed = mSpeed;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.Boolean showContinueButton = mShowContinueButton;
        int showContinueButtonViewGONEViewVISIBLE = 0;
        android.text.Spanned durationToSpanned = null;
        android.text.Spanned distanceToSpanned = null;
        android.text.Spanned speedToSpanned = null;

        // safeUnbox turns a null Boolean into false, so an unset flag gives GONE and the button
        // takes no space. Example: setShowContinueButton(true) sets 0x10, 0x10 & 0x30 is nonzero,
        // and the button becomes VISIBLE.
        if ((dirtyFlags & 0x30L) != 0) {
                boolean showContinueButtonUnbox = ViewDataBinding.safeUnbox(showContinueButton);
                dirtyFlags |= showContinueButtonUnbox ? 0x80L : 0x40L;

                // read showContinueButton ? View.VISIBLE : View.GONE
                showContinueButtonViewGONEViewVISIBLE = showContinueButtonUnbox ? View.VISIBLE : View.GONE;
        }
        // Each summarise call runs only when its own bit or 0x20 is set. Example: after only
        // setSpeed, dirtyFlags is 0x4, so only the 0x24 checks pass and only titleSpeed is
        // rewritten.
        if ((dirtyFlags & 0x21L) != 0) {
            durationToSpanned = NavigationSummaryAdapter.summariseDuration(duration);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            distanceToSpanned = NavigationSummaryAdapter.summariseDistance(distance);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            speedToSpanned = NavigationSummaryAdapter.summariseSpeed(speed);
        }
        // A null listener is passed straight through, which clears any earlier listener on the
        // button.
        if ((dirtyFlags & 0x28L) != 0) {
            this.buttonContinue.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.buttonContinue.setVisibility(showContinueButtonViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.titleDistance, distanceToSpanned);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.titleDuration, durationToSpanned);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.titleSpeed, speedToSpanned);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): duration
        flag 1 (0x2L): distance
        flag 2 (0x4L): speed
        flag 3 (0x8L): onClickListener
        flag 4 (0x10L): showContinueButton
        flag 5 (0x20L): null
        flag 6 (0x40L): showContinueButton ? View.VISIBLE : View.GONE
        flag 7 (0x80L): showContinueButton ? View.VISIBLE : View.GONE
    flag mapping end*/
}
