/*
 * Shows the locked-content row in an article list, with a logo, a sign-in or profile button, a
 * register button and a help paragraph whose email and phone number can be tapped. bind picks
 * logo, intro text and help contacts in one of two ways: a tenant drawable found by name at
 * runtime, or failing that a switch on publicationName. It then fills the help text and lets
 * makeLinks turn both contacts into clickable spans. Which buttons and text are visible depends on
 * TenantConfig.newsBaseUrl and the signed-in state.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.NewsDetailWidgetNoAccessBinding
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.helperkit.helper.AppHelper

class NoAccessViewHolder(val binding: NewsDetailWidgetNoAccessBinding, private val publicationName: String) : RecyclerView.ViewHolder(binding.root) {

    /**
     * signInClick and registerClick are only wired to the buttons; everything else about the row
     * is decided inside this method.
     */
    fun bind(signInClick: () -> Unit, registerClick: () -> Unit) {

        // Every branch below assigns both contacts before they are read, so these lateinit values
        // never go unset.
        lateinit var helpEmail: String
        lateinit var helpContactNumber: String
        // getIdentifier returns 0 when no drawable of that name exists. A tenant logo therefore
        // overrides the publication switch, and in that case tvNoAccessText1 keeps its layout
        // text.
        val resId = binding.ivLoginLogo.context.resources.getIdentifier("bg_about_tenant_logo_cropped_no_bg", "drawable", binding.ivLoginLogo.context.packageName)
        if (resId != 0) {
            binding.ivLoginLogo.setBackgroundResource(resId)
            helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email)
            helpContactNumber = binding.tvNoAccessText3.context.getString(R.string.help_contact_number)
        } else {
            when (publicationName) {
                "TimesLIVE Premium", "TimesLIVE" -> {
                    binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_tl)
                    binding.tvNoAccessText1.text = binding.tvNoAccessText1.context.getString(R.string.label_no_access_text_1, "myTimesLIVE")
                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_tl)
                    helpContactNumber = binding.tvNoAccessText3.context.getString(R.string.help_contact_number_tL)
                }
                "SowetanLIVE" -> {
                    binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_sowetan)
                    binding.tvNoAccessText1.text = binding.tvNoAccessText1.context.getString(R.string.label_no_access_text_1, "mySowetan")
                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_sowetan)
                    helpContactNumber = binding.tvNoAccessText3.context.getString(R.string.help_contact_number_sowetan)
                }
                "DispatchLIVE" -> {
                    binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_dd)
                    binding.tvNoAccessText1.text = binding.tvNoAccessText1.context.getString(R.string.label_no_access_text_1, "myDaily Dispatch")
                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_dd)
                    helpContactNumber = binding.tvNoAccessText3.context.getString(R.string.help_contact_number_dd)
                }
                "Sunday Times" -> {
                    binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_st)
                    binding.tvNoAccessText1.text = binding.tvNoAccessText1.context.getString(R.string.label_no_access_text_1, "mySundayTimes")
                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_st)
                    helpContactNumber = binding.tvNoAccessText3.context.getString(R.string.help_contact_number_st)
                }
                "HeraldLIVE" -> {
                    binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_herald)
                    binding.tvNoAccessText1.text = binding.tvNoAccessText1.context.getString(R.string.label_no_access_text_1, "myHerald")
                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email_herald)
                    helpContactNumber = binding.tvNoAccessText3.context.getString(R.string.help_contact_number_herald)
                }
                else -> {
                    binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_tenant_logo)
                    // Unknown publications get "my" prefixed to their own name, so "Example"
                    // becomes "myExample".
                    binding.tvNoAccessText1.text = binding.tvNoAccessText1.context.getString(R.string.label_no_access_text_1, "my$publicationName")
                    helpEmail = binding.tvNoAccessText3.context.getString(R.string.help_email)
                    helpContactNumber = binding.tvNoAccessText3.context.getString(R.string.help_contact_number)
                }
            }
        }

        binding.btSignIn.setOnClickListener { signInClick() }

        // This must happen before makeLinks, which reads the help text to locate the contacts.
        binding.tvNoAccessText3.text = binding.tvNoAccessText3.context.getString(R.string.label_premium_no_access_text_3, helpEmail, helpContactNumber)

        val sClickSendEmail= View.OnClickListener { _ ->
            val intent = Intent()
            intent.action = Intent.ACTION_SENDTO
            // The address is part of the mailto URI, so the mail app opens already addressed to
            // the help inbox.
            intent.data = Uri.parse("mailto:$helpEmail")
            intent.putExtra(Intent.EXTRA_SUBJECT, "")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // A null chooser title leaves the chooser with its platform default heading.
            val shareIntent = Intent.createChooser(intent, null)
            binding.tvNoAccessText3.context.startActivity(shareIntent)
        }

        val sClickDial = View.OnClickListener { _ ->
            val dial = Intent(Intent.ACTION_DIAL)
            dial.data = Uri.parse("tel:$helpContactNumber")
            try {
                binding.tvNoAccessText3.context.startActivity(dial)
            } catch (e: ActivityNotFoundException) {
                // No app on the device can handle this action.
            }
        }

        // Pair order matters: the email is looked for before the phone number.
        makeLinks(
            binding.tvNoAccessText3,
            Pair(helpEmail, sClickSendEmail),
            Pair(helpContactNumber, sClickDial)
        )

        // With no news base URL the help text is hidden and register is always shown. Otherwise,
        // signed-in users see register plus a "my profile" label on the sign-in button, while
        // signed-out users see only "sign in".
        if(TenantConfig.newsBaseUrl.isNotEmpty()) {
            if(AppHelper.getInstance().userSignedIn) {
                binding.btRegister.visibility = View.VISIBLE
                binding.btSignIn.text = binding.btSignIn.context.getString(R.string.title_link_my_profile)
            } else {
                binding.btRegister.visibility = View.GONE
                binding.btSignIn.text = binding.btSignIn.context.getString(R.string.sign_in)
            }
            binding.tvNoAccessText3.visibility = View.VISIBLE
        } else {
            binding.btRegister.visibility = View.VISIBLE
            binding.tvNoAccessText3.visibility = View.GONE
        }

        binding.btRegister.setOnClickListener { registerClick() }
    }

    /**
     * Each string is searched for only after the start of the previous match. The pairs must
     * therefore follow the text's order, and a repeated string links its next occurrence.
     */
    private fun makeLinks(tv: AppCompatTextView, vararg links: Pair<String, View.OnClickListener>) {
        // The spans are added to a copy of the current text, which replaces the TextView text at
        // the end.
        val spannableString = SpannableString(tv.text)
        var startIndexOfLink = -1
        for (link in links) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun updateDrawState(textPaint: TextPaint) {
                    // Links use the primary colour and no underline, whatever style the TextView
                    // already has.
                    textPaint.color = ContextCompat.getColor(binding.tvNoAccessText3.context, R.color.colorPrimary)
                    textPaint.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    // Setting the selection to 0 collapses the selection LinkMovementMethod leaves
                    // on the tapped span, so the link does not stay highlighted before the
                    // caller's listener runs.
                    Selection.setSelection((view as TextView).text as Spannable, 0)
                    view.invalidate()
                    link.second.onClick(view)
                }
            }
            // Example: if the email starts at 40, the phone search starts at 41.
            startIndexOfLink = tv.text.toString().indexOf(link.first, startIndexOfLink + 1)
            spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is what sends taps to the ClickableSpans; without it the spans would
        // only be coloured.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }
}
