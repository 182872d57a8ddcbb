/*
 * Abstract binding type for the personal-info fragment layout. It exposes the included toolbar
 * binding, an avatar ImageView and the bindable PersonalInfoVM. Static helpers inflate or bind
 * R.layout.fragment_personal_info through DataBindingUtil, with the default component when none is
 * given. The toolbar is linked as a nested binding in the constructor, and setVm is left to a
 * concrete subclass.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.personalInfo.PersonalInfoVM;

public abstract class FragmentPersonalInfoBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivAvatarRight;
    /**
     * Read through getVm and written by the subclass's setVm.
     */
    @Bindable
    protected PersonalInfoVM mVm;
    /**
     * _localFieldCount is the number of observable slots the subclass registers, passed straight
     * to the base class.
     */
    protected FragmentPersonalInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ToolbarBinding includeToolbar, ImageView ivAvatarRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        // Links the toolbar as a nested binding as soon as its field is assigned.
        setContainedBinding(this.includeToolbar);
        this.ivAvatarRight = ivAvatarRight;
    }
    public abstract void setVm(@Nullable PersonalInfoVM Vm);

    @Nullable
    public PersonalInfoVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentPersonalInfoBinding)DataBindingUtil.<FragmentPersonalInfoBinding>inflate(inflater, R.layout.fragment_personal_info, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching.
        return (FragmentPersonalInfoBinding)DataBindingUtil.<FragmentPersonalInfoBinding>inflate(inflater, R.layout.fragment_personal_info, null, false, component);
    }

    public static FragmentPersonalInfoBinding bind(@NonNull View view) {
        // Binds to an already inflated fragment_personal_info view instead of creating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPersonalInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (FragmentPersonalInfoBinding)bind(component, view, R.layout.fragment_personal_info);
    }
}
