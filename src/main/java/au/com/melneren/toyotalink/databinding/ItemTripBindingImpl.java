package au.com.melneren.toyotalink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;

/**
 * Binds one trip row (or the NEW row, which has a title and no model) through TripAdapter: icon and
 * its background, title, subtitle, and the action button shown when showAction is true.
 */
@SuppressWarnings("unchecked")
public class ItemTripBindingImpl extends ItemTripBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.action, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ItemTripBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTripBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        if (17 == variableId) {
            setModel((au.com.melneren.toyotalink.domain.data.model.geo.Trip) variable);
        }
        else if (28 == variableId) {
            setShowAction((java.lang.Boolean) variable);
        }
        else if (15 == variableId) {
            setIsNew((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setIsCurrentTrip((java.lang.Boolean) variable);
        }
        else if (32 == variableId) {
            setTitle((java.lang.Integer) variable);
        }
        else if (22 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setOnActionClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable au.com.melneren.toyotalink.domain.data.model.geo.Trip Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setShowAction(@Nullable java.lang.Boolean ShowAction) {
        this.mShowAction = ShowAction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setIsNew(@Nullable java.lang.Boolean IsNew) {
        this.mIsNew = IsNew;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setIsCurrentTrip(@Nullable java.lang.Boolean IsCurrentTrip) {
        this.mIsCurrentTrip = IsCurrentTrip;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.Integer Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setOnActionClickListener(@Nullable android.view.View.OnClickListener OnActionClickListener) {
        this.mOnActionClickListener = OnActionClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        au.com.melneren.toyotalink.domain.data.model.geo.Trip model = mModel;
        java.lang.Boolean showAction = mShowAction;
        java.lang.Boolean isNew = mIsNew;
        java.lang.Boolean isCurrentTrip = mIsCurrentTrip;
        java.lang.Integer title = mTitle;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        android.view.View.OnClickListener onActionClickListener = mOnActionClickListener;
        if ((dirtyFlags & 0x9fL) != 0) {
            // The NEW row has no model; it is shown as the empty trip.
            au.com.melneren.toyotalink.domain.data.model.geo.Trip trip = model != null ? model : au.com.melneren.toyotalink.domain.data.model.geo.Trip.Companion.getEMPTY();
            boolean isCurrentTripBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isCurrentTrip);
            boolean isNewBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNew);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title,
                title != null ? au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getString(title) : au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getTitle(trip));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, isNewBoolean ? null : au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleText(trip));
            this.description.setVisibility(isNewBoolean ? android.view.View.GONE : au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getSubtitleVisibility(trip));
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIcon(trip, isCurrentTripBoolean));
            if (getBuildSdkInt() >= 21) {
                this.icon.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getIconBackgroundColor(trip, isCurrentTripBoolean)));
            }
            boolean showActionBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.action, showActionBoolean ? au.com.melneren.toyotalink.presentation.search.data.adaptor.TripAdapter.getAction(trip) : null);
            this.action.setVisibility(showActionBoolean ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.mboundView0.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.action.setOnClickListener(onActionClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): showAction
        flag 2 (0x4L): isNew
        flag 3 (0x8L): isCurrentTrip
        flag 4 (0x10L): title
        flag 5 (0x20L): onClickListener
        flag 6 (0x40L): onActionClickListener
        flag 7 (0x80L): null
    flag mapping end*/
}
