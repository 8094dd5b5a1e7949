/*
 * Generated Butter Knife click listener for the About screen; the debouncing base class filters
 * rapid repeat clicks and then calls doClick, which runs onOpenPlaystoreButtonClick on the target
 * fragment.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
class AboutPlaystoreListener extends DebouncingOnClickListener {
  final AboutFragment$$ViewBinder binder;
  final AboutFragment fragment;

  AboutPlaystoreListener(AboutFragment$$ViewBinder binder, AboutFragment target) {
    this.binder = binder;
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.onOpenPlaystoreButtonClick();
  }
}
