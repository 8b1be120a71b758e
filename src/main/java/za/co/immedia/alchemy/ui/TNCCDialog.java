/*
 * Builds an alert that can't be cancelled, with a title, a message, four tappable links in a
 * vertical list, and Accept and Deny buttons; show displays it. Each link calls its listener
 * method without closing the dialog, and back or an outside touch does nothing, so only Accept or
 * Deny closes it. Accept takes the current time in UTC with a literal Z suffix and passes it on
 * with the userId given to the constructor.
 */
package za.co.immedia.alchemy.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import za.co.immedia.alchemy.R;

/**
 * Asks the user to accept the updated terms, privacy policy, community guidelines and EULA. Each
 * document opens through the listener; accepting reports the time of acceptance (UTC, ISO-8601).
 */
public class TNCCDialog {

    public interface TNCDialogListener {
        void onAccept(String timeStamp, String userId);

        void onDeny();

        void showPrivacyPolicy();

        void showCommunityGuidelines();

        void showEula();

        void showTermsAndConditions();
    }

    private final AlertDialog dialog;

    public TNCCDialog(String userId, Context context, TNCDialogListener listener) {
        LinearLayout links = new LinearLayout(context);
        links.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.tncc_link_padding);
        // No bottom padding here, because each link adds half the padding above and below itself.
        links.setPadding(padding, padding, padding, 0);
        addLink(links, R.string.tncc_terms_and_conditions, listener::showTermsAndConditions, padding);
        addLink(links, R.string.tncc_privacy_policy, listener::showPrivacyPolicy, padding);
        addLink(links, R.string.tncc_community_guidelines, listener::showCommunityGuidelines, padding);
        addLink(links, R.string.tncc_eula, listener::showEula, padding);

        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.tncc_title)
                .setMessage(R.string.tncc_message)
                .setView(links)
                .setCancelable(false)
                .setPositiveButton(R.string.tncc_accept, (d, which) -> {
                    // Locale.US keeps the digits ASCII whatever the device language. The UTC zone
                    // makes the literal Z true: at 14:00 local time on a UTC+2 device, the stamp
                    // reads 12:00.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    listener.onAccept(format.format(new Date()), userId);
                })
                .setNegativeButton(R.string.tncc_deny, (d, which) -> listener.onDeny())
                .create();
    }

    private static void addLink(LinearLayout parent, int text, Runnable onClick, int padding) {
        TextView link = new TextView(parent.getContext());
        link.setText(text);
        link.setTextColor(parent.getContext().getResources().getColor(R.color.tncc_link));
        // Half the padding above and below each link, so 16px of padding gives 8px on each side
        // and 16px between neighbouring links.
        link.setPadding(0, padding / 2, 0, padding / 2);
        link.setOnClickListener(v -> onClick.run());
        parent.addView(link);
    }

    public void show() {
        dialog.show();
    }
}
