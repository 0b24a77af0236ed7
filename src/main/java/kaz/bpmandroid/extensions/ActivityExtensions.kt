/*
 * Helpers for activities and contexts that hide the soft keyboard, watch keyboard visibility
 * through layout heights, post toasts on the main thread, open the app's system settings page and
 * build Material alert dialogs. Every dialog helper follows one pattern: it picks a theme style
 * from the "is red" flags, where the first true flag in parameter order wins, sets the optional
 * title, attaches the message, buttons and listeners, and shows the dialog at once.
 * keyboardVisibilityChanges pairs a global layout listener with a lifecycle observer that runs
 * cleanup at ON_DESTROY.
 */
package kaz.bpmandroid.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kaz.bpmandroid.R

/**
 * Does nothing when no view has focus or the input method service is unavailable; the flags value
 * 0 passes no hide options.
 */
fun Activity.hideSoftKeyboard() {
    val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    currentFocus?.also { view -> inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0) }
}

fun AppCompatActivity.keyboardVisibilityChanges(
    root: View,
    onKeyboardVisibilityChanged: (Boolean) -> Unit,
) {
    // Shared with the local function below and starts as closed, so a closed keyboard at the first
    // layout produces no callback; only a detected opening does.
    var isKeyboardOpen = false
    // THRESHOLD is in dp and is converted to pixels for the current screen, for example 200 dp at
    // density 2.75 gives 550 px.
    val thresholdPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        THRESHOLD,
        resources.displayMetrics,
    )

    // The keyboard counts as open when the root view is shorter than the window by more than the threshold.
    fun pollKeyboardState() {
        // Example: rootView height 2000 px and root height 1400 px give a difference of 600, which
        // is above 550, so the keyboard is reported open.
        val heightDiff = root.rootView.height - root.height
        val newIsKeyboardOpen = heightDiff > thresholdPx
        // Only state changes reach the callback, so repeated layout passes in the same state stay
        // silent.
        if (isKeyboardOpen != newIsKeyboardOpen) {
            isKeyboardOpen = newIsKeyboardOpen
            onKeyboardVisibilityChanged(newIsKeyboardOpen)
        }
    }

    // Runs on every global layout pass of the tree, which is when a height change can show up.
    val onDrawListener = ViewTreeObserver.OnGlobalLayoutListener {
        pollKeyboardState()
    }

    // Uses the annotation-based lifecycle observer style, so the method name does not matter, only
    // the ON_DESTROY event.
    val clearListener = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun clearListener() {
            window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(onDrawListener)
            // The observer removes itself so the lifecycle keeps no reference to it after
            // destruction.
            lifecycle.removeObserver(this)
        }
    }

    root.viewTreeObserver.addOnGlobalLayoutListener(onDrawListener)
    lifecycle.addObserver(clearListener)
}

fun Context.toast(res: Int) {
    // Posting to the main looper lets callers on background threads show a toast; even on the main
    // thread the toast appears later, not during this call.
    Handler(Looper.getMainLooper()).post { Toast.makeText(this, res, Toast.LENGTH_SHORT).show() }
}

fun Context.toast(message: String) {
    Handler(Looper.getMainLooper()).post { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
}

fun Activity.openApplicationDetailsInfo() {
    // Request code 0 is what the activity later receives in onActivityResult when the user returns
    // from the settings screen.
    startActivityForResult(Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        .setData(Uri.fromParts("package", packageName, null)), 0)
}

fun Context.confirmDialog(
    res: Int,
    positiveButton: Int = R.string.common_yes,
    negativeButton: Int = R.string.common_no,
    positiveButtonIsRed: Boolean = false,
    negativeButtonIsRed: Boolean = false,
    title: Int? = null,
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit,
) {
    // Style precedence: a red positive button overrides a red negative one, and when neither flag
    // is set the plain style is used.
    MaterialAlertDialogBuilder(
        this,
        if (positiveButtonIsRed) {
            R.style.PopupWithRedPositiveButton
        } else if (negativeButtonIsRed) {
            R.style.PopupWithRedNegativeButton
        } else {
            R.style.PopupWithoutRedButton
        }).also { builder ->
        title?.let { builder.setTitle(it) }
        // onConfirm and onCancel run on their button presses, while onDismiss runs whenever the
        // dialog closes, so after a button press both callbacks fire.
        builder.setMessage(res)
            .setPositiveButton(positiveButton) { _, _ -> onConfirm() }
            .setNegativeButton(negativeButton) { _, _ ->  onCancel() }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}

/**
 * The default button labels are resolved with getString when the call is made, so they follow the
 * current locale.
 */
fun Context.confirmDialog(
    res: String,
    positiveButton: String = getString(R.string.common_yes),
    negativeButton: String = getString(R.string.common_no),
    positiveButtonIsRed: Boolean = false,
    negativeButtonIsRed: Boolean = false,
    title: String? = null,
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit,
) {
    MaterialAlertDialogBuilder(
        this,
        if (positiveButtonIsRed) {
            R.style.PopupWithRedPositiveButton
        } else if (negativeButtonIsRed) {
            R.style.PopupWithRedNegativeButton
        } else {
            R.style.PopupWithoutRedButton
        }).also { builder ->
        title?.let { builder.setTitle(it) }
        builder.setMessage(res)
            .setPositiveButton(positiveButton) { _, _ -> onConfirm() }
            .setNegativeButton(negativeButton) { _, _ ->  onCancel() }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}

fun Context.confirmDialogCancelable(
    res: String,
    positiveButton: String = getString(R.string.common_yes),
    negativeButton: String = getString(R.string.common_no),
    positiveButtonIsRed: Boolean = false,
    negativeButtonIsRed: Boolean = false,
    title: String? = null,
    cancelable: Boolean = true,
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit,
) {
    // The title is always the warning string coloured with the remove-device colour; a non-null
    // title argument only turns this title on, and its own text is not shown.
    val spannableString = SpannableString(getString(R.string.warning))
    val foregroundSpan = ForegroundColorSpan(getColor(R.color.remove_device_button))
    // The span covers the whole string, from 0 to its length, so the entire title is coloured.
    spannableString.setSpan(foregroundSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    MaterialAlertDialogBuilder(
        this,
        if (positiveButtonIsRed) {
            R.style.PopupWithRedPositiveButton
        } else if (negativeButtonIsRed) {
            R.style.PopupWithRedNegativeButton
        } else {
            R.style.PopupWithoutRedButton
        }).also { builder ->
        title?.let { builder.setTitle(spannableString) }
        // With cancelable false, back presses and outside taps do not close the dialog, so only
        // the two buttons end it.
        builder.setMessage(res)
            .setPositiveButton(positiveButton) { _, _ -> onConfirm() }
            .setNegativeButton(negativeButton) { _, _ ->  onCancel() }
            .setOnDismissListener { onDismiss() }
            .setCancelable(cancelable)
            .show()
    }
}

/**
 * Takes a Spanned title so callers can pass styled text such as coloured or bold parts.
 */
fun Context.confirmDialog(
    res: String,
    positiveButton: String = getString(R.string.common_yes),
    negativeButton: String = getString(R.string.common_no),
    positiveButtonIsRed: Boolean = false,
    negativeButtonIsRed: Boolean = false,
    title: Spanned? = null,
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit,
) {
    MaterialAlertDialogBuilder(
        this,
        if (positiveButtonIsRed) {
            R.style.PopupWithRedPositiveButton
        } else if (negativeButtonIsRed) {
            R.style.PopupWithRedNegativeButton
        } else {
            R.style.PopupWithoutRedButton
        }).also { builder ->
        title?.let { builder.setTitle(it) }
        builder.setMessage(res)
            .setPositiveButton(positiveButton) { _, _ -> onConfirm() }
            .setNegativeButton(negativeButton) { _, _ ->  onCancel() }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}

/**
 * There is no dismiss callback here, so when cancelable is true, closing with back or an outside
 * tap skips onConfirm without notice.
 */
fun Context.oneButtonDialog(
    res: Int,
    button: Int = R.string.common_ok,
    positiveButtonIsRed: Boolean = false,
    title: Int? = null,
    cancelable: Boolean = true,
    onConfirm: () -> Unit,
) {
    // Only two styles are possible because there is a single button.
    MaterialAlertDialogBuilder(
        this,
        if (positiveButtonIsRed) {
            R.style.PopupWithRedPositiveButton
        } else {
            R.style.PopupWithoutRedButton
        }).also { builder ->
        title?.let { builder.setTitle(it) }
        builder
            .setCancelable(cancelable)
            .setMessage(res)
            .setPositiveButton(button) { _, _ -> onConfirm() }
            .show()
    }
}

fun Context.oneButtonDialog(
    res: String,
    button: String = getString(R.string.common_ok),
    positiveButtonIsRed: Boolean = false,
    title: String? = null,
    cancelable: Boolean = true,
    onConfirm: () -> Unit,
) {
    MaterialAlertDialogBuilder(
        this,
        if (positiveButtonIsRed) {
            R.style.PopupWithRedPositiveButton
        } else {
            R.style.PopupWithoutRedButton
        }).also { builder ->
        title?.let { builder.setTitle(it) }
        builder
            .setCancelable(cancelable)
            .setMessage(res)
            .setPositiveButton(button) { _, _ -> onConfirm() }
            .show()
    }
}

/**
 * All three callbacks are required; as in the other helpers, closing without a button press calls
 * none of them.
 */
fun Context.threeButtonDialog(
    res: String,
    buttonPositive: String = getString(R.string.common_yes),
    buttonNegative: String = getString(R.string.common_no),
    buttonNeutral: String = getString(R.string.cancel),
    positiveButtonIsRed: Boolean = false,
    negativeButtonIsRed: Boolean = false,
    neutralButtonIsRed: Boolean = false,
    title: String? = null,
    cancelable: Boolean = true,
    onPositiveButton: () -> Unit,
    onNegativeButton: () -> Unit,
    onNeutralButton: () -> Unit,
) {
    // Precedence runs positive, negative, then neutral, so at most one button is ever styled red
    // even when several flags are true.
    MaterialAlertDialogBuilder(
        this,
        if (positiveButtonIsRed) {
            R.style.PopupWithRedPositiveButton
        } else if (negativeButtonIsRed) {
            R.style.PopupWithRedNegativeButton
        } else if (neutralButtonIsRed) {
            R.style.PopupWithRedNeutralButton
        } else {
            R.style.PopupWithoutRedButton
        }).also { builder ->
        title?.let { builder.setTitle(it) }
        builder
            .setCancelable(cancelable)
            .setMessage(res)
            .setPositiveButton(buttonPositive) { _, _ -> onPositiveButton() }
            .setNegativeButton(buttonNegative) { _, _ -> onNegativeButton() }
            .setNeutralButton(buttonNeutral) { _, _ -> onNeutralButton() }
            .show()
    }
}

/**
 * Keyboard detection threshold in dp, turned into pixels by keyboardVisibilityChanges.
 */
private const val THRESHOLD = 200f
