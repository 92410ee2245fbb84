/*
 * Implements the search category item's bindings with dirty bits: 0x1 for the notifier count, 0x2
 * for the category, 0x4 for the click listener and 0x8 for a full refresh. Each setter stores a
 * value, sets its bit under the object lock, notifies observers and requests a rebind.
 * executeBindings later snapshots and clears the bits and updates only the views whose inputs
 * changed. Icon, title and tint come from SearchCategoryAdapter static helpers, and the count
 * view's visibility follows whether a count string is present.
 */
package au.com.melneren.toyotalink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ItemSearchCategoryBindingImpl extends ItemSearchCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view here is located by id alone, so no id table is built and mapBindings relies on
        // binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemSearchCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root (0), icon (1), title (2) and the count text view (3).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any per-variable bits with the refresh bit, which all three masks in
                // executeBindings include.
                mDirtyFlags = 0x8L;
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
        // Ids 20, 1 and 22 route to the three setters. Any other id returns false, and a value of
        // the wrong type throws ClassCastException.
        if (20 == variableId) {
            setNotifierCount((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setCategory((au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory) variable);
        }
        else if (22 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotifierCount(@Nullable java.lang.String NotifierCount) {
        this.mNotifierCount = NotifierCount;
        synchronized(this) {
            // The bit is set under the lock so a running executeBindings cannot clear it unseen;
            // the rebind itself is deferred.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setCategory(@Nullable au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter running during this pass re-marks its bit
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String notifierCount = mNotifierCount;
        au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory category = mCategory;
        int iconBackgroundColor = 0;
        android.graphics.drawable.Drawable categoryGetIcon = null;
        java.lang.String categoryGetTitle = null;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        boolean notifierCountJavaLangObjectNull = false;
        int notifierCountVisibility = 0;

        // Mask 0x9 means the count or a full refresh changed. Example: setNotifierCount("3")
        // leaves 0x1, so only this block and the count visibility update run; icon, title and
        // listener are left alone.
        if ((dirtyFlags & 0x9L) != 0) {

            // read notifierCount != null
            notifierCountJavaLangObjectNull = (notifierCount) != (null);
            if((dirtyFlags & 0x9L) != 0) {
                // 0x20: notifierCount is set, 0x10: notifierCount is null
                if(notifierCountJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read notifierCount != null ? View.VISIBLE : View.GONE
                notifierCountVisibility = ((notifierCountJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xa means the category or a full refresh changed. A null category is passed
        // straight to the adapter helpers.
        if ((dirtyFlags & 0xaL) != 0) {

                    // read category.iconBackgroundColor
                    iconBackgroundColor = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchCategoryAdapter.getIconBackgroundColor(category);
                    // read category.icon
                    categoryGetIcon = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchCategoryAdapter.getIcon(category);
                    // read category.title
                    categoryGetTitle = au.com.melneren.toyotalink.presentation.search.data.adaptor.SearchCategoryAdapter.getTitle(category);
        }

        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, categoryGetIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, categoryGetTitle);
            // Tint lists on View need API 21, so older builds skip the icon tint.
            if (getBuildSdkInt() >= 21) {

                icon.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(iconBackgroundColor));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Mask 0xc means the listener or a full refresh changed. The listener is set on the
            // root, so the whole item is the tap target.
            this.mboundView0.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView3.setVisibility(notifierCountVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
