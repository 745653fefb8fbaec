/*
 * Binds the main layout, whose root is a DrawerLayout holding a toolbar, a navigation view, a
 * FrameLayout that hosts fragments, a loading bar, and an AdView inside its container. It adds a
 * one-argument inflate that builds the layout with no parent. Like the other bindings, it
 * delegates to bind, which needs seven child ids, the divider included, and throws on the first
 * one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class MainBinding {
  /**
   * rootDrawer and drawerLayout hold the same DrawerLayout object, the root passed to bind.
   */
  private final DrawerLayout rootDrawer;

  public final AdView mainAd;

  public final LinearLayout mainAdContainer;

  public final DrawerLayout drawerLayout;

  public final NavigationView navigationView;

  public final FrameLayout fragmentContainer;

  public final ProgressBar loadingBar;

  public final Toolbar toolbar;

  private MainBinding(DrawerLayout rootDrawer, AdView adView,
      LinearLayout adContainer, ImageView divider,
      DrawerLayout drawerLayout, NavigationView navigationView,
      FrameLayout fragmentContainer, ProgressBar loadingBar,
      Toolbar toolbar) {
    this.rootDrawer = rootDrawer;
    this.mainAd = adView;
    this.mainAdContainer = adContainer;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.fragmentContainer = fragmentContainer;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
  }

  public DrawerLayout getRoot() {
    return rootDrawer;
  }

  /**
   * With no parent, the root's layout_ attributes get no layout parameters, and false keeps
   * addView from being called on null.
   */
  public static MainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainBinding bind(View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.main_ad;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.main_ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.main_divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The drawer is the root itself, so it needs no lookup or null check; a root of another type
      // throws ClassCastException here, before the later ids are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_drawer_navigation;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.main_frag;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.main_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This casts the same root again, so both root fields refer to one object.
      return new MainBinding((DrawerLayout) rootView, adView, adContainer, divider, drawerLayout,
          navigationView, fragmentContainer, loadingBar, toolbar);
    }
    // A layout without its toolbar yields a message ending in id/main_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
