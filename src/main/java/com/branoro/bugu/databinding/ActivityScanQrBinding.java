/*
 * Declares the typed binding for the QR scanning screen, holding the included toolbar binding, the
 * ZXingView scanner view and the ScanQrVM variable. The factories pass R.layout.activity_scan_qr
 * to DataBindingUtil and cast the result to this type. ActivityScanQrBindingImpl is the concrete
 * form: its setVm marks the view model dirty and schedules the rebind that drives the flashlight
 * toggle and the toolbar title.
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

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.common.scanQr.ScanQrVM;

public abstract class ActivityScanQrBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  /**
   * None of the binding expressions write to the scanner view, so any control of it goes through
   * this field.
   */
  @NonNull
  public final ZXingView zxingview;

  @Bindable
  protected ScanQrVM mVm;

  protected ActivityScanQrBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar, ZXingView zxingview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Links the toolbar binding as a child so that its rebinds are run as part of this binding's
    // passes.
    setContainedBinding(this.includeToolbar);
    this.zxingview = zxingview;
  }

  /**
   * Implemented in ActivityScanQrBindingImpl, where it stores the view model, sets dirty bit 0x4
   * and requests a rebind.
   */
  public abstract void setVm(@Nullable ScanQrVM vm);

  @Nullable
  public ScanQrVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the application-wide default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityScanQrBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_scan_qr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller adds the returned root view to a container.
    return (ActivityScanQrBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_scan_qr, null, false, component);
  }

  public static ActivityScanQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityScanQrBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a tree already inflated from activity_scan_qr instead of inflating a new one.
    return (ActivityScanQrBinding)bind(component, view, R.layout.activity_scan_qr);
  }
}
