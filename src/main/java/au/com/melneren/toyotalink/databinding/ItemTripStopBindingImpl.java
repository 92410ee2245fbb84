/*
 * Writes a stop's name and address, its position number and a leg summary into one row, and
 * attaches a click listener to the row root. It uses the same dirty-bit scheme: the four setters
 * each set one of the bits 0x1 to 0x8, 0x10 means full refresh, and executeBindings takes a
 * snapshot of the bits and clears them before updating only the matching views. The summary is
 * shown only while a Route.Leg is bound, and its text comes from TripStopAdapter.getSummary.
 * Title, description and index are read directly from the inputs.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.melneren.EntuneToyota.R;

public class ItemTripStopBindingImpl extends ItemTripStopBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider is found by id and placed in slot 5, the last of the 6 slots; nothing writes
        // to it.
        sViewsWithIds.put(R.id.divider, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTripStopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 6 slots; the constructor casts slot 1 as index, 2 as title, 3 as
        // description, 4 as summary and 5 as divider, so the layout must match these positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTripStopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on slots 0 to 4 once they are mapped; the divider found by id is left as
        // it is.
        this.description.setTag(null);
        this.index.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.summary.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only 0x10, which every mask in executeBindings includes, so the next
                // pass rewrites every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 17, 27, 12 and 22 are the same ids the matching setters pass to
        // notifyPropertyChanged.
        if (17 == variableId) {
            setModel((au.com.melneren.toyotalink.domain.data.model.geo.Trip.Stop) variable);
        }
        else if (27 == variableId) {
            setRouteLeg((au.com.melneren.toyotalink.domain.data.model.geo.Route.Leg) variable);
        }
        else if (12 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else if (22 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, ORs in its own bit under the lock, notifies its id and
     * requests a rebind.
     */
    public void setModel(@Nullable au.com.melneren.toyotalink.domain.data.model.geo.Trip.Stop Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setRouteLeg(@Nullable au.com.melneren.toyotalink.domain.data.model.geo.Route.Leg RouteLeg) {
        this.mRouteLeg = RouteLeg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setIndex(@Nullable java.lang.Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
        // Reads and clears the flags in one locked step, so a later setter call gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        au.com.melneren.toyotalink.domain.data.model.geo.Trip.Stop model = mModel;
        au.com.melneren.toyotalink.domain.data.model.geo.Route.Leg routeLeg = mRouteLeg;
        java.lang.Integer index = mIndex;
        int summaryVisibility = 0;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        boolean routeLegNull = false;
        java.lang.String modelName = null;
        java.lang.String indexToString = null;
        java.lang.String modelAddress = null;
        java.lang.String trip_StopAdapterGetSummaryRouteLeg = null;

        // 0x11 is model plus refresh. A null model leaves both the address and the name null, and
        // those nulls are then written to description and title.
        if ((dirtyFlags & 0x11L) != 0) {

                if (model != null) {
                    // read model.address
                    modelAddress = model.getAddress();
                    // read model.name
                    modelName = model.getName();
                }
        }
        // 0x12 is routeLeg plus refresh; the summary text and its visibility are both derived from
        // the same leg.
        if ((dirtyFlags & 0x12L) != 0) {

                // routeLegNull ends up true exactly when a leg is bound.
                if (routeLeg != null) {
                    // read routeLeg != null
                    routeLegNull = true;
                }
            // read au.com.melneren.toyotalink.presentation.trip.data.adaptor.TripStopAdapter.getSummary(routeLeg)
            trip_StopAdapterGetSummaryRouteLeg = au.com.melneren.toyotalink.presentation.trip.data.adaptor.TripStopAdapter.getSummary(routeLeg);
            if((dirtyFlags & 0x12L) != 0) {
                if(routeLegNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read routeLeg != null ? View.VISIBLE : View.GONE
                summaryVisibility = ((routeLegNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x14 is index plus refresh. Example: an index of 3 gives the text "3", while a null
        // index leaves the text null.
        if ((dirtyFlags & 0x14L) != 0) {

                if (index != null) {
                    // read index.toString()
                    indexToString = index.toString();
                }
        }
        // 0x18 is the listener bit plus refresh; the listener goes on the row root, so the whole
        // row responds to taps.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView0.setOnClickListener(onClickListener);
        }
        // Uses the same mask as the model compute block, so the text views only receive values
        // read in this pass.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, modelAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelName);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.index, indexToString);
        }
        // Text and visibility are written together so that both always follow the same routeLeg
        // snapshot.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summary, trip_StopAdapterGetSummaryRouteLeg);
            this.summary.setVisibility(summaryVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): routeLeg
        flag 2 (0x4L): index
        flag 3 (0x8L): onClickListener
        flag 4 (0x10L): null
        flag 5 (0x20L): routeLeg != null ? View.VISIBLE : View.GONE
        flag 6 (0x40L): routeLeg != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
