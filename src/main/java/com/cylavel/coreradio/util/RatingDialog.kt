/*
 * Counts app opens in a private preferences file and decides whether to show a rate-the-app
 * dialog. The dialog comes back on every open whose count is a multiple of a configured interval.
 * Users who declined are asked again after a separate reset interval, and users who rated are
 * never asked again. The buttons and the rating bar record the outcome through the same editor,
 * and that also writes the counter reset staged before the dialog was shown.
 */
package com.cylavel.coreradio.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.LayoutInflater
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.prefs.AnalyticsTracker

object RatingDialog {

    @SuppressLint("ApplySharedPref")
    fun maybeShowRatingDialog(context: Context): AlertDialog? {
        val preferences = context.getSharedPreferences("APPLICATION_RATING", Context.MODE_PRIVATE)
        val editor = preferences.edit()

        // count every application open
        val applicationOpenKey = "TRACK_APPLICATION_OPEN"

        // The counter is raised before the rated check, so opens are counted even for users who
        // will never see the dialog.
        val openedCount = preferences.getLong(applicationOpenKey, 0L) + 1
        editor.putLong(applicationOpenKey, openedCount).apply()

        // do not show if already rated
        val rateApplicationKey = "TRACK_RATE_APPLICATION"
        if (preferences.getBoolean(rateApplicationKey, false)) {
            return null
        }

        // the user does not want to see the rating popup
        val dontShowAgainKey = "TRACK_DONT_SHOW_AGAIN"

        if (preferences.getBoolean(dontShowAgainKey, false)) {
            // The interval comes from a string resource. A value that is not a number throws
            // NumberFormatException, and zero throws ArithmeticException. Example: with a reset
            // interval of 10, open 20 gives 20 % 10 == 0, so the user is asked again.
            val remindMeLater = openedCount % Integer.parseInt(context.getString(StringResourceIds.app_rating_interval_reset)) == 0L

            // commit writes the cleared opt-out at once, and the dialog is shown only if that
            // write succeeds.
            if (remindMeLater && editor.putBoolean(dontShowAgainKey, false).commit()) {
                // The reset to zero is only staged on the editor. It is written when a button or
                // rating callback later applies the same editor.
                editor.putLong(applicationOpenKey, 0)
                return showRatingDialog(context, editor)
            }
        } else {
            // Example: with an interval of 5, the dialog appears on the 5th open; the counter is
            // then reset, so it appears again 5 opens later.
            val showRatingDialog = openedCount % Integer.parseInt(context.getString(StringResourceIds.app_rating_interval)) == 0L

            if (showRatingDialog) {
                editor.putLong(applicationOpenKey, 0)
                return showRatingDialog(context, editor)
            }
        }
        return null
    }

    private fun showRatingDialog(context: Context, editor: SharedPreferences.Editor?): AlertDialog {
        val tracker = AnalyticsTracker(context)
        val dialogView = LayoutInflater.from(context).inflate(LayoutRes.dialog_rating, null)
        // show() is called while the dialog is being built, so the dialog is on screen before the
        // rating bar listener below is attached.
        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .setPositiveButton(StringResourceIds.rate_popup_positive_button_message) { dialogInterface, _ ->
                tracker.selectRateDialog("rate_ok")

                context.startActivity(IntentFactory.rateAppIntent(context))

                // Rated users return early in maybeShowRatingDialog on every later open.
                editor?.putBoolean("TRACK_RATE_APPLICATION", true)?.apply()
                dialogInterface.dismiss()
            }
            .setNegativeButton(StringResourceIds.rate_popup_negative_button_message) { dialogInterface, _ ->
                tracker.selectRateDialog("rate_never")

                // Declining only pauses the prompt: the reset interval in maybeShowRatingDialog
                // clears this flag again.
                editor?.putBoolean("TRACK_DONT_SHOW_AGAIN", true)?.apply()
                dialogInterface.dismiss()
            }
            .setNeutralButton(StringResourceIds.rate_popup_neutral_button_message) { dialogInterface, _ ->
                tracker.selectRateDialog("rate_not_now")
                dialogInterface.dismiss()
            }
            .show()

        // The rating bar belongs to the inflated custom view, so it is looked up there and not on
        // the dialog.
        val ratingBar = dialogView.findViewById<RatingBar>(ViewIds.dialog_rating_bar)
        ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
            tracker.selectRateScore(rating.toString())

            // Ratings of 3 or more count as rated and open the store listing (in a browser when
            // no store app is installed). Lower ratings set the opt-out and open a support email
            // chooser.
            if (rating >= 3) {
                editor?.putBoolean("TRACK_RATE_APPLICATION", true)?.apply()
                val intent = IntentFactory.rateAppIntent(context)
                context.startActivity(intent)
            } else {
                editor?.putBoolean("TRACK_DONT_SHOW_AGAIN", true)?.apply()
                // The support address comes from a string resource and is opened as a mailto URI,
                // so only apps that handle SENDTO appear in the chooser.
                val uri = Uri.parse("mailto:" + context.getString(StringResourceIds.email_support))
                val intent = Intent(Intent.ACTION_SENDTO, uri).apply {
                    putExtra(Intent.EXTRA_SUBJECT, context.getString(StringResourceIds.email_subject) + " (" + context.packageName + ")")
                }

                context.startActivity(Intent.createChooser(intent, "Send mail..."))
            }

            // Choosing any rating closes the dialog, so the rating bar also serves as a fourth
            // answer besides the buttons.
            dialog.dismiss()
        }

        return dialog
    }
}
