/*
 * Shows the about screen: a list of external libraries rendered from an HTML string resource with
 * clickable links. It also has buttons that open the app's store page and compose a support email.
 * The ButterKnife binding in onCreateView must come before any use of externalLibsText.
 */
package de.melbebex.thingcounter.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.g.AppLinks;

public class AboutFragment extends Fragment {

    @Bind(R.id.about_external_libs_message)
    TextView externalLibsText;

    public static Fragment newInstance() {
        return new AboutFragment();
    }

    /**
     * Walks back from the end past whitespace. For "abc \n", i stops at 2 and "abc" is returned;
     * an all-whitespace input gives an empty sequence, and null gives "".
     */
    private CharSequence trimTrailingWhitespace(CharSequence source) {
        if (source == null) {
            return "";
        }
        int i = source.length();

        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {}
        return source.subSequence(0, i + 1);
    }

    private void sendFeedbackEmail(String subject, String message) {
        // ACTION_SENDTO with a mailto URI limits the possible handlers to email apps.
        Intent emailIntent =
                new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        // A chooser lets the user pick the mail client each time.
        startActivity(Intent.createChooser(emailIntent, getString(R.string.about_mail_client_picker_title)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);

        Spanned externalLibraries = Html.fromHtml(getString(R.string.about_external_libraries_list));

        externalLibsText.setText(trimTrailingWhitespace(
                externalLibraries));
        // Needed so that taps on links in the HTML text open them.
        externalLibsText.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @OnClick(R.id.support_playstore_button)
    void onOpenPlaystoreButtonClick() {
        AppLinks.openPlayStore(getActivity());
    }

    @OnClick(R.id.support_email_button)
    void onSendCommentButtonClick() {
        // The body starts empty for the user to fill in.
        sendFeedbackEmail(getString(R.string.about_email_subject), "");
    }
}
