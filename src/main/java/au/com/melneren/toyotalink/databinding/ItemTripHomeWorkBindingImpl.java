/*
 * Puts two Trip values and two click listeners onto the Home/Work row. Each setter stores its
 * value, sets one bit in mDirtyFlags under the object lock, notifies observers and requests a
 * rebind. executeBindings later takes a snapshot of the bits, clears them, and writes only the
 * groups of views whose bits are set. Trip data is turned into text, visibility, an icon and a
 * tint colour by TripAdapter static helpers, and the listeners go on the two containers. Bit 0x10
 * means full refresh and is part of every mask, so invalidateAll redraws every view.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.melneren.EntuneToyota.R;

public class ItemTripHomeWorkBindingImpl extends ItemTripHomeWorkBinding  {

    /**
     * No included layouts; sViewsWithIds maps view ids to slots in the bindings array for views
     * that mapBindings finds by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The dividers take slots 9 and 10, the last two of the 11 slots filled by mapBindings; no
        // bound value is ever written to them.
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(au.com.melneren.toyotalink.R.id.divider_bottom, 10);
    }
    /**
     * Slot 0, the row root; it is held only so its tag can be cleared below, and no binding writes
     * to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTripHomeWorkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an 11-slot array; the constructor below casts each
        // slot to a fixed view type, so the layout and these indices must agree or the casts fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemTripHomeWorkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to views as follows: 1–4 are Home's container, icon, title and description,
        // and 5–8 are the same for Work. A local field count of 0 means no observable fields are
        // registered.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags on every mapped view except the two dividers that were found by id.
        this.containerHome.setTag(null);
        this.containerWork.setTag(null);
        this.descriptionHome.setTag(null);
        this.descriptionWork.setTag(null);
        this.iconHome.setTag(null);
        this.iconWork.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleHome.setTag(null);
        this.titleWork.setTag(null);
        // setRootTag links root to this binding, and invalidateAll then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is enough, because every mask in
                // executeBindings includes it, so all four view groups are rebound.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x10 after invalidateAll, counts as pending until
            // executeBindings sets the field to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 25, 24, 18 and 19 are the same ids each matching setter passes to
        // notifyPropertyChanged, so both routes end in the same setter.
        if (25 == variableId) {
            setOnWorkClickListener((android.view.View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            setOnHomeClickListener((android.view.View.OnClickListener) variable);
        }
        else if (18 == variableId) {
            setModelHome((au.com.melneren.toyotalink.domain.data.model.geo.Trip) variable);
        }
        else if (19 == variableId) {
            setModelWork((au.com.melneren.toyotalink.domain.data.model.geo.Trip) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All four setters follow one pattern: assign the field, OR in their own bit under the lock so
     * it cannot interleave with the snapshot-and-clear in executeBindings, notify the id, then
     * request a rebind.
     */
    public void setOnWorkClickListener(@Nullable android.view.View.OnClickListener OnWorkClickListener) {
        this.mOnWorkClickListener = OnWorkClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setOnHomeClickListener(@Nullable android.view.View.OnClickListener OnHomeClickListener) {
        this.mOnHomeClickListener = OnHomeClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setModelHome(@Nullable au.com.melneren.toyotalink.domain.data.model.geo.Trip ModelHome) {
        this.mModelHome = ModelHome;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setModelWork(@Nullable au.com.melneren.toyotalink.domain.data.model.geo.Trip ModelWork) {
        this.mModelWork = ModelWork;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A setter that runs after this point sets
        // a fresh bit and gets its own pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the whole pass uses one consistent set of values even
        // if a setter runs during it.
        android.view.View.OnClickListener onWorkClickListener = mOnWorkClickListener;
        android.view.View.OnClickListener onHomeClickListener = mOnHomeClickListener;
        au.com.melneren.toyotalink.domain.data.model.geo.Trip modelHome = mModelHome;
        au.com.melneren.toyotalink.domain.data.model.geo.Trip modelWork = mModelWork;
        java.lang.String modelHomeGetName = null;
        java.lang.String modelWorkGetSubtitleText = null;
        java.lang.String modelHomeGetSubtitleText = null;
        android.graphics.drawable.Drawable modelWorkGetIcon = null;
        java.lang.String modelWorkGetName = null;
        int modelWorkGetSubtitleVisibility = 0;
        android.graphics.drawable.Drawable modelHomeGetIcon = null;
        int modelHomeGetIconBackgroundColor = 0;
        int modelWorkGetIconBackgroundColor = 0;
        int modelHomeGetSubtitleVisibility = 0;

        // 0x14 is modelHome (0x4) plus full refresh (0x10). Example: after only setModelHome,
        // dirtyFlags is 0x4. Then 0x4 & 0x14 = 0x4, so Home is recomputed, while 0x4 & 0x18, 0x4 &
        // 0x12 and 0x4 & 0x11 are all 0, so Work and both listeners are skipped.
        if ((dirtyFlags & 0x14L) != 0) {



                // A null modelHome leaves the title null, but the TripAdapter helpers below are
                // still called with the possibly null Trip.
                if (modelHome != null) {
                    // read modelHome.name
                    modelHomeGetName = modelHome.getName();
                }
                // read au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleVisibility(modelHome)
                modelHomeGetSubtitleVisibility = au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleVisibility(modelHome);
                // read au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleText(modelHome)
                modelHomeGetSubtitleText = au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleText(modelHome);
                // read au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIconBackgroundColor(modelHome, false)
                modelHomeGetIconBackgroundColor = au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIconBackgroundColor(modelHome, false);
                // read au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIcon(modelHome, false)
                modelHomeGetIcon = au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIcon(modelHome, false);
        }
        // 0x18 is modelWork (0x8) plus full refresh; it mirrors the Home block using Work's Trip.
        if ((dirtyFlags & 0x18L) != 0) {


                    if (modelWork != null) {
                        // read modelWork.name
                        modelWorkGetName = modelWork.getName();
                    }
                // read au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIconBackgroundColor(modelWork, false)
                modelWorkGetIconBackgroundColor = au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIconBackgroundColor(modelWork, false);
                // read au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIcon(modelWork, false)
                modelWorkGetIcon = au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIcon(modelWork, false);
            // read au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleText(modelWork)
            modelWorkGetSubtitleText = au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleText(modelWork);
            // read au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleVisibility(modelWork)
            modelWorkGetSubtitleVisibility = au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleVisibility(modelWork);
        }
        // 0x12 is the Home listener bit plus refresh. A null listener is passed through as well,
        // which removes any listener previously set on containerHome.
        if ((dirtyFlags & 0x12L) != 0) {

            this.containerHome.setOnClickListener(onHomeClickListener);
        }
        // 0x11 is the Work listener bit plus refresh; it attaches only to containerWork.
        if ((dirtyFlags & 0x11L) != 0) {

            this.containerWork.setOnClickListener(onWorkClickListener);
        }
        // Uses the same mask as the compute block, so views only receive values computed in this
        // pass; locals still at their defaults (null or 0) are never applied.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionHome, modelHomeGetSubtitleText);
            this.descriptionHome.setVisibility(modelHomeGetSubtitleVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconHome, modelHomeGetIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleHome, modelHomeGetName);
            // setBackgroundTintList exists from API 21; below that the icon keeps its untinted
            // background and the colour computed above is discarded.
            if (getBuildSdkInt() >= 21) {

                this.iconHome.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(modelHomeGetIconBackgroundColor));
            }
        }
        // Same mask as the Work compute block, for the same reason as the Home write block.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionWork, modelWorkGetSubtitleText);
            this.descriptionWork.setVisibility(modelWorkGetSubtitleVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconWork, modelWorkGetIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleWork, modelWorkGetName);
            if (getBuildSdkInt() >= 21) {

                this.iconWork.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(modelWorkGetIconBackgroundColor));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onWorkClickListener
        flag 1 (0x2L): onHomeClickListener
        flag 2 (0x4L): modelHome
        flag 3 (0x8L): modelWork
        flag 4 (0x10L): null
    flag mapping end*/
}
