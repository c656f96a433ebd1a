/*
 * Fills CollectionWebActivity.mWebView from the layout's webview. unbind later clears the field so
 * the screen no longer references the view.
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
 * Binds mWebView into CollectionWebActivity.
 */
public class CollectionWebActivity_ViewBinding implements Unbinder {
  private CollectionWebActivity target;

  @UiThread
  public CollectionWebActivity_ViewBinding(CollectionWebActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionWebActivity_ViewBinding(CollectionWebActivity target, View source) {
    this.target = target;

    // The lookup throws when no view with id webview exists or when it is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionWebActivity target = this.target;
    // Guards against a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
