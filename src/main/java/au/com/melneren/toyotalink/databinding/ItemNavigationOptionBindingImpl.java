package au.com.melneren.toyotalink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;

/**
 * Shows the checked or unchecked icon, title and colour of one navigation option, and takes the
 * click on the whole cell; a null enabled leaves the cell enabled.
 */
@SuppressWarnings("unchecked")
public class ItemNavigationOptionBindingImpl extends ItemNavigationOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ItemNavigationOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemNavigationOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
                mDirtyFlags = 0x200L;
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
        if (8 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setIconChecked((java.lang.Integer) variable);
        }
        else if (11 == variableId) {
            setIconUnchecked((java.lang.Integer) variable);
        }
        else if (33 == variableId) {
            setTitleChecked((java.lang.Integer) variable);
        }
        else if (34 == variableId) {
            setTitleUnchecked((java.lang.Integer) variable);
        }
        else if (2 == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setColorChecked((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setColorUnchecked((java.lang.Integer) variable);
        }
        else if (22 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setIconChecked(@Nullable java.lang.Integer IconChecked) {
        this.mIconChecked = IconChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setIconUnchecked(@Nullable java.lang.Integer IconUnchecked) {
        this.mIconUnchecked = IconUnchecked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setTitleChecked(@Nullable java.lang.Integer TitleChecked) {
        this.mTitleChecked = TitleChecked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public void setTitleUnchecked(@Nullable java.lang.Integer TitleUnchecked) {
        this.mTitleUnchecked = TitleUnchecked;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setChecked(@Nullable java.lang.Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setColorChecked(@Nullable java.lang.Integer ColorChecked) {
        this.mColorChecked = ColorChecked;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setColorUnchecked(@Nullable java.lang.Integer ColorUnchecked) {
        this.mColorUnchecked = ColorUnchecked;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Boolean enabled = mEnabled;
        java.lang.Integer iconChecked = mIconChecked;
        java.lang.Integer iconUnchecked = mIconUnchecked;
        java.lang.Integer titleChecked = mTitleChecked;
        java.lang.Integer titleUnchecked = mTitleUnchecked;
        java.lang.Boolean checked = mChecked;
        java.lang.Integer colorChecked = mColorChecked;
        java.lang.Integer colorUnchecked = mColorUnchecked;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        if ((dirtyFlags & 0x201L) != 0) {
            boolean enabledBoolean = enabled == null || enabled;
            this.mboundView0.setEnabled(enabledBoolean);
            this.mboundView0.setAlpha(enabledBoolean ? 1f : 0.4f);
        }
        if ((dirtyFlags & 0x2feL) != 0) {
            boolean checkedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(checked);
            java.lang.Integer iconRes = checkedBoolean ? iconChecked : iconUnchecked;
            java.lang.Integer titleRes = checkedBoolean ? titleChecked : titleUnchecked;
            java.lang.Integer colorRes = checkedBoolean ? colorChecked : colorUnchecked;
            this.icon.setImageResource(androidx.databinding.ViewDataBinding.safeUnbox(iconRes));
            this.title.setText(androidx.databinding.ViewDataBinding.safeUnbox(titleRes));
            if (getBuildSdkInt() >= 21) {
                this.icon.setBackgroundTintList(android.content.res.ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(this.icon.getContext(),
                    colorRes != null ? colorRes : au.com.melneren.toyotalink.R.color.background_icon_neutral)));
            }
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.mboundView0.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enabled
        flag 1 (0x2L): iconChecked
        flag 2 (0x4L): iconUnchecked
        flag 3 (0x8L): titleChecked
        flag 4 (0x10L): titleUnchecked
        flag 5 (0x20L): checked
        flag 6 (0x40L): colorChecked
        flag 7 (0x80L): colorUnchecked
        flag 8 (0x100L): onClickListener
        flag 9 (0x200L): null
    flag mapping end*/
}
