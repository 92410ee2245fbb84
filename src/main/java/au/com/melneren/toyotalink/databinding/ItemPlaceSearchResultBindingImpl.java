/*
 * Implements the search result row's bindings with a dirty-bit scheme: each setter stores its
 * value, sets one bit and requests a rebind, and executeBindings later turns the set bits into
 * view updates. Bit 0x1 marks the model, 0x2 the recent flag, 0x4 the click listener and 0x8 a
 * full refresh. Bits 0x10 and 0x20 are set only during a pass, to record whether the recent flag
 * resolved false or true. Text, icon, tint and visibility all come from SearchResultAdapter static
 * helpers, and the distance text is fetched only when the row is not a recent entry.
 */
package au.com.melneren.toyotalink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.EntuneToyota.R;

@SuppressWarnings("unchecked")
public class ItemPlaceSearchResultBindingImpl extends ItemPlaceSearchResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The divider is located by id into slot 5 instead of by a binding tag; executeBindings
        // never updates it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPlaceSearchResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root (0), icon (1), title (2), description (3), distance (4) and
        // divider (5), matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPlaceSearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags are only needed while mapping, so they are cleared here to free each
        // view's tag.
        this.description.setTag(null);
        this.distance.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the row gets adapter-derived values even before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any pending per-variable bits are replaced by the
                // single refresh bit, which every mask in executeBindings includes.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x8 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 17, 16 and 22 route to the three setters. Any other id returns false, and a value of
        // the wrong type throws ClassCastException at the cast.
        if (17 == variableId) {
            setModel((au.com.melneren.toyotalink.domain.data.model.geo.SearchResult) variable);
        }
        else if (16 == variableId) {
            setIsRecent((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable au.com.melneren.toyotalink.domain.data.model.geo.SearchResult Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock, so a concurrent executeBindings either picks it up in
            // its snapshot or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified first; requestRebind then defers the view work, so no view is
        // touched inside the setter.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setIsRecent(@Nullable java.lang.Boolean IsRecent) {
        this.mIsRecent = IsRecent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        au.com.melneren.toyotalink.domain.data.model.geo.SearchResult model = mModel;
        int modelSubtitleVisibility = 0;
        int modelGetDistanceVisibilityIsRecent = 0;
        java.lang.CharSequence modelGetTitleTextIsRecent = null;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        boolean isRecentBoolean = false;
        java.lang.Boolean isRecent = mIsRecent;
        android.graphics.drawable.Drawable modelGetIconIsRecent = null;
        int modelGetIconBackgroundTintIsRecent = 0;
        java.lang.CharSequence modelGetSubtitleTextIsRecent = null;
        java.lang.String modelGetDistanceModel = null;
        java.lang.String isRecentNullModelGetDistance = null;

        // Mask 0xb means the model, the recent flag or a full refresh changed. Example: setModel
        // alone leaves 0x1, which passes this test and 0x9 but fails 0xc, so the click listener is
        // not reapplied.
        if ((dirtyFlags & 0xbL) != 0) {

                if ((dirtyFlags & 0x9L) != 0) {
                    // read model.subtitleVisibility
                    modelSubtitleVisibility = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchResultAdapter.getSubtitleVisibility(model);
                }
                // read safeUnbox(isRecent)
                isRecentBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isRecent);
            // The branch bits only widen the local copy. They gate the distance lookup below and
            // are never stored back into mDirtyFlags.
            if((dirtyFlags & 0xbL) != 0) {
                // 0x20: isRecent is true, 0x10: isRecent is false
                if(isRecentBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read model.getSubtitleText(safeUnbox(isRecent))
                modelGetSubtitleTextIsRecent = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchResultAdapter.getSubtitleText(model, isRecentBoolean);
                // read model.getIcon(safeUnbox(isRecent))
                modelGetIconIsRecent = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchResultAdapter.getIcon(model, isRecentBoolean);
                // read model.getTitleText(safeUnbox(isRecent))
                modelGetTitleTextIsRecent = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchResultAdapter.getTitleText(model, isRecentBoolean);
                // read model.getDistanceVisibility(safeUnbox(isRecent))
                modelGetDistanceVisibilityIsRecent = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchResultAdapter.getDistanceVisibility(model, isRecentBoolean);
                // read model.getIconBackgroundTint(safeUnbox(isRecent))
                modelGetIconBackgroundTintIsRecent = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchResultAdapter.getIconBackgroundTint(model, isRecentBoolean);
        }
        // Only the false branch reads the distance, so recent entries never call getDistance. A
        // null isRecent unboxes to false, sets 0x10, and the distance is fetched.
        if ((dirtyFlags & 0x10L) != 0) {

                // read model.distance
                modelGetDistanceModel = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchResultAdapter.getDistance(model);
        }

        if ((dirtyFlags & 0xbL) != 0) {

                // read safeUnbox(isRecent) ? null : model.distance
                isRecentNullModelGetDistance = ((isRecentBoolean) ? (null) : (modelGetDistanceModel));
        }

        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, modelGetSubtitleTextIsRecent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distance, isRecentNullModelGetDistance);
            // getDistanceVisibility decides visibility on its own, whatever text was just set
            // above.
            this.distance.setVisibility(modelGetDistanceVisibilityIsRecent);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, modelGetIconIsRecent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelGetTitleTextIsRecent);
            // View.setBackgroundTintList exists only from API 21, so older devices skip the icon
            // tint.
            if (getBuildSdkInt() >= 21) {

                // The int from getIconBackgroundTint is wrapped as a single-colour ColorStateList.
                this.icon.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(modelGetIconBackgroundTintIsRecent));
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Depends only on the model, so a change to the recent flag alone (0x2) leaves
            // description visibility as it was.
            this.description.setVisibility(modelSubtitleVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Mask 0xc means the listener or a full refresh changed. The listener goes on the
            // root, so the whole row is the tap target, and a null listener removes any existing
            // one.
            this.mboundView0.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
