/*
 * Finds the layout's webview and assigns it to ShopPackWebviewActivity.mWebView. unbind clears the
 * field so the view is no longer held.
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
 * Binds mWebView into ShopPackWebviewActivity.
 */
public class ShopPackWebviewActivity_ViewBinding implements Unbinder {
  private ShopPackWebviewActivity target;

  @UiThread
  public ShopPackWebviewActivity_ViewBinding(ShopPackWebviewActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopPackWebviewActivity_ViewBinding(ShopPackWebviewActivity target, View source) {
    this.target = target;

    // A missing webview, or one that is not a WebView, makes this throw rather than bind null.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPackWebviewActivity target = this.target;
    // Throws on a repeated unbind, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
