/*
 * Binds a string resource id and a midline flag onto a single TextView that is the whole layout.
 * The title id becomes the text, and the flag chooses between two dimension resources for the top
 * padding. Each setter ORs in its bit in mDirtyFlags and requests a rebind. executeBindings reads
 * and clears the bits under the lock and reapplies only the text, the padding, or both.
 */
package au.com.melneren.toyotalink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;

public class ItemHeaderBindingImpl extends ItemHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view: bindings[0] is the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so the local field count is 0.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and 0x6 masks, so one full pass sets the text and the
                // padding.
                mDirtyFlags = 0x4L;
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
        // Ids match the ones notified by setTitle and setIsMidlineHeader; an unknown id returns
        // false.
        if (32 == variableId) {
            setTitle((Integer) variable);
        }
        else if (14 == variableId) {
            setIsMidlineHeader((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable Integer Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x1 selects only the text update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setIsMidlineHeader(@Nullable Boolean IsMidlineHeader) {
        this.mIsMidlineHeader = IsMidlineHeader;
        synchronized(this) {
            // Bit 0x2 selects only the padding update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local field is watched.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock keeps bits set by a concurrent setter for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer title = mTitle;
        java.lang.Boolean isMidlineHeader = mIsMidlineHeader;
        float mboundView0IsMidlineHeaderBooleanSpacingLargeSpacingContent = 0f;
        int titleInt0 = 0;

        // 0x5 is the title bit plus 0x4. safeUnbox turns a null Integer into 0.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read ViewDataBinding.safeUnbox(title)
                    titleInt0 = ViewDataBinding.safeUnbox(title);
        }
        // 0x6 is the flag bit plus 0x4. safeUnbox makes a null Boolean false, so null picks
        // spacing_content.
        if ((dirtyFlags & 0x6L) != 0) {

                    // read ViewDataBinding.safeUnbox(isMidlineHeader)
                    isMidlineHeader = ViewDataBinding.safeUnbox(isMidlineHeader);
                // The 0x10 and 0x8 bits are set only on the local copy to record which dimension
                // branch was taken; mDirtyFlags is untouched.
                if((dirtyFlags & 0x6L) != 0) {
                    if(isMidlineHeader) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read isMidlineHeader ? @dimen/spacing_large : @dimen/spacing_content
                    mboundView0IsMidlineHeaderBooleanSpacingLargeSpacingContent = (isMidlineHeader) ? (mboundView0.getResources().getDimension(R.dimen.spacing_large)) : (mboundView0.getResources().getDimension(R.dimen.spacing_content));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The int overload of setText treats titleInt0 as a string resource id.
            this.mboundView0.setText(titleInt0);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // getDimension returns pixels as a float, which setPaddingTop receives as is; for
            // example, true reads spacing_large and false reads spacing_content.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView0, mboundView0IsMidlineHeaderBooleanSpacingLargeSpacingContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): isMidlineHeader
        flag 2 (0x4L): null
        flag 3 (0x8L): @dimen/spacing_content
        flag 4 (0x10L): @dimen/spacing_large
    flag mapping end*/
}
