/*
 * Connects an AboutFragment to its inflated layout through ButterKnife. bind stores the
 * external-libraries text view in the fragment and attaches click listeners to the two support
 * buttons. unbind clears the stored view reference.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the quoted string names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.about_external_libs_message, "field 'externalLibsText'");
    target.externalLibsText = finder.castView(view, R.id.about_external_libs_message, "field 'externalLibsText'");
    view = finder.findRequiredView(source, R.id.support_email_button, "method 'onSendCommentButtonClick'");
    view.setOnClickListener(new AboutSendCommentListener(this, target));
    view = finder.findRequiredView(source, R.id.support_playstore_button, "method 'onOpenPlaystoreButtonClick'");
    view.setOnClickListener(new AboutPlaystoreListener(this, target));
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listeners stay on the views.
    target.externalLibsText = null;
  }
}
