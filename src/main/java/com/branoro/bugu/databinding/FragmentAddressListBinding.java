/*
 * Declares the binding for the fragment_address_list layout. It exposes the layout's RecyclerView
 * and the AddressListVM variable, and leaves setVm to a concrete subclass. Its inflate and bind
 * factories delegate to DataBindingUtil, using the default binding component when none is given.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.personalInfo.address.addressList.AddressListVM;

public abstract class FragmentAddressListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found in the layout.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Returned by getVm; null until a view model is set.
   */
  @Bindable
  protected AddressListVM mVm;

  protected FragmentAddressListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  /**
   * Left to a concrete subclass; the mVm field above is what getVm returns.
   */
  public abstract void setVm(@Nullable AddressListVM vm);

  @Nullable
  public AddressListVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_address_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and not attached, so the caller must add the root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_address_list, null, false, component);
  }

  public static FragmentAddressListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddressListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks up the binding for a view inflated from fragment_address_list; the cast assumes that
    // layout.
    return (FragmentAddressListBinding)bind(component, view, R.layout.fragment_address_list);
  }
}
