/*
 * Looks up the layout's webview and stores it in LogOrderWebActivity.mWebView. unbind clears the
 * field again.
 */
package com.braremex.smartwater.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braremex.smartwater.R;

/**
 * Binds mWebView into LogOrderWebActivity.
 */
public class LogOrderWebActivity_ViewBinding implements Unbinder {
  private LogOrderWebActivity target;

  @UiThread
  public LogOrderWebActivity_ViewBinding(LogOrderWebActivity target) {
    // Searches from the decor view, so it must be created after the activity's layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOrderWebActivity_ViewBinding(LogOrderWebActivity target, View source) {
    this.target = target;

    // Throws if the layout has no webview id or the view found is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogOrderWebActivity target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
