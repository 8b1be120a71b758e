/*
 * Builds the card shown when a reader has no access to premium content. It picks a logo and help
 * contact details, fills the help text, and turns the email address and phone number in that text
 * into tappable links. bind first tries a drawable looked up by name at runtime. When that lookup
 * fails, it matches publicationName to choose the logo, the help email, the phone number and the
 * brand label used in the first text line. The help text must be set before makeLinks runs,
 * because makeLinks searches the text already on the view for each link string. The website button
 * passes the tenant's base URL to the caller's webClick callback.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.NewsDetailWidgetPremiumNoAccessBinding
import za.co.immedia.alchemy.utils.TenantConfig

/**
 * Display premium content no access card
 */
class PremiumNoAccessViewHolder(
    val binding: NewsDetailWidgetPremiumNoAccessBinding,
    private val publicationName: String
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Runs on every rebind of a reused holder, so each view it touches is reassigned here;
     * webClick receives a URL only when the website button is tapped.
     */
    fun bind(webClick: (url: String) -> Unit) {
        // Both locals are assigned in every branch below before they are read when the help text
        // is formatted.
        lateinit var helpEmail: String
        lateinit var helpContactNumber: String

        // getIdentifier returns 0 when the package has no drawable with this name, and that result
        // decides which branch runs.
        val id = binding.ivLoginLogo.context.resources.getIdentifier(
            "bg_about_tenant_logo_cropped_no_bg", "drawable",
            binding.ivLoginLogo.context.packageName
        )

        // With the named drawable present, the generic help strings are used and tvNoAccessText1
        // is not written in this branch.
        if (id != 0) {
            binding.ivLoginLogo.setBackgroundResource(id)
            helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email)
            helpContactNumber =
                binding.tvNoAccessText3.context.getString(R.string.help_contact_number)
        } else {
            // Matching is by exact string, and two of the names map to the same drawable; any
            // other name gets the generic tenant logo.
            val toolbarLogoResourceId = when {
                publicationName == "Sunday Times" -> R.drawable.bg_about_st
                publicationName == "SowetanLIVE" -> R.drawable.bg_about_sowetan
                publicationName == "TimesLIVE" -> R.drawable.bg_about_tl
                publicationName == "TimesLIVE Premium" -> R.drawable.bg_about_tl
                publicationName == "DispatchLIVE" -> R.drawable.bg_about_dd
                publicationName == "HeraldLIVE" -> R.drawable.bg_about_herald
                else -> R.drawable.bg_about_tenant_logo
            }

            binding.ivLoginLogo.setBackgroundResource(toolbarLogoResourceId)

            val articleAccessText1: String

            // Each case sets the brand label and both contact strings together; for an unknown
            // publication "Foo" the label becomes "myFoo" and the generic help strings are used.
            when (publicationName) {
                "SowetanLIVE" -> {
                    articleAccessText1 = "mySowetan"

                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_sowetan)
                    helpContactNumber =
                        binding.tvNoAccessText3.context.getString(R.string.help_contact_number_sowetan)
                }
                "Sunday Times" -> {
                    articleAccessText1 = "mySundayTimes"

                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_st)
                    helpContactNumber =
                        binding.tvNoAccessText3.context.getString(R.string.help_contact_number_st)
                }
                "TimesLIVE" -> {
                    articleAccessText1 = "myTimesLIVE"

                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_tl)
                    helpContactNumber =
                        binding.tvNoAccessText3.context.getString(R.string.help_contact_number_tL)
                }
                "TimesLIVE Premium" -> {
                    articleAccessText1 = "myTimesLIVE"

                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_tl)
                    helpContactNumber =
                        binding.tvNoAccessText3.context.getString(R.string.help_contact_number_tL)
                }
                "DispatchLIVE" -> {
                    articleAccessText1 = "myDaily Dispatch"

                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_dd)
                    helpContactNumber =
                        binding.tvNoAccessText3.context.getString(R.string.help_contact_number_dd)
                }
                "HeraldLIVE" -> {
                    articleAccessText1 = "myHerald"

                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_herald)
                    helpContactNumber =
                        binding.tvNoAccessText3.context.getString(R.string.help_contact_number_herald)
                }
                else -> {
                    articleAccessText1 = "my$publicationName"
                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email)
                    helpContactNumber =
                        binding.tvNoAccessText3.context.getString(R.string.help_contact_number)
                }
            }

            // The brand label is the single format argument of label_no_access_text_1.
            binding.tvNoAccessText1.text = binding.tvNoAccessText1.context.getString(R.string.label_no_access_text_1, articleAccessText1)
        }

        // The email and number are formatted into this text first so that makeLinks can find them
        // in it.
        binding.tvNoAccessText3.text = binding.tvNoAccessText3.context.getString(
            R.string.label_premium_no_access_text_3,
            helpEmail,
            helpContactNumber
        )

        // The email is linked before the number, and each search starts just after the previous
        // match's start, so the number must appear after the email in the formatted text.
        binding.tvNoAccessText3.makeLinks(Pair(helpEmail, View.OnClickListener {
            // ACTION_SENDTO with a mailto URI targets email apps; the chooser lets the reader pick
            // one.
            val emailIntent = Intent()
            emailIntent.action = Intent.ACTION_SENDTO
            emailIntent.data = Uri.parse("mailto:$helpEmail")
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                ""
            )

            // FLAG_ACTIVITY_NEW_DOCUMENT opens the composer as its own document in recents rather
            // than inside this app's task.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

            binding.tvNoAccessText3.context.startActivity(
                Intent.createChooser(
                    emailIntent,
                    null
                )
            )
        }), Pair(helpContactNumber, View.OnClickListener {
            // ACTION_DIAL only pre-fills the dialer and places no call; when no app can handle it,
            // the exception is swallowed and the tap does nothing.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$helpContactNumber")
            try {
                binding.tvNoAccessText3.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on the device can handle this action.
            }
        }))

        // setOnClickListener replaces the listener from any earlier bind, so taps always use the
        // current webClick.
        binding.btGoWebsite.setOnClickListener {
            webClick(TenantConfig.newsBaseUrl)
        }
    }

    /**
     * Declared as a member extension so that the spans can reach binding for their color. It wraps
     * each given substring of the receiver's current text in a ClickableSpan that runs the paired
     * listener.
     */
    fun AppCompatTextView.makeLinks(
        vararg links: Pair<String, View.OnClickListener>
    ) {
        // The spans are built on a copy of the current text and applied only when the copy is set
        // back at the end.
        val spannableString = SpannableString(this.text)
        // Starting at -1 makes the first search begin at index 0.
        var startIndexOfLink = -1
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                // Links are drawn in colorPrimary with no underline.
                override fun updateDrawState(textPaint: TextPaint) {
                    // use this to change the link color
                    textPaint.color = ContextCompat.getColor(
                        binding.tvNoAccessText3.context,
                        R.color.colorPrimary
                    )
                    // toggle below value to enable/disable
                    // the underline shown below the clickable text
                    textPaint.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    // Collapsing the selection to 0 stops the tapped link from staying
                    // highlighted; the casts hold because the text is set with
                    // BufferType.SPANNABLE below.
                    Selection.setSelection((view as TextView).text as Spannable, 0)
                    view.invalidate()
                    link.second.onClick(view)
                }
            }
            // For example, with text "Mail a@b or call 011", "a@b" is found at 5, and the search
            // for the number then starts at 6.
            startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
            spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        this.movementMethod = LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
        // SPANNABLE keeps the stored text a Spannable, which the selection reset in onClick
        // depends on.
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    }
}
