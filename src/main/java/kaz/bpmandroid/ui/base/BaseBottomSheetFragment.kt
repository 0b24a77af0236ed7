/*
 * Base class for the app's bottom sheet dialogs. While `expandBottomSheet` is true, every layout
 * pass of the sheet's view finds the dialog's `design_bottom_sheet` view and sets its behaviour to
 * expanded. Progress calls go to the host activity only when it is a `BaseActivity`. Subclasses
 * call `enableLayoutSizeKeeper` once the view exists; it pads the content for the keyboard and
 * fixes the sheet's height once the list has items.
 */
package kaz.bpmandroid.ui.base

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kaz.bpmandroid.R
import kaz.bpmandroid.utils.bilet

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    var keyCounter = 0
    /**
     * Subclasses override this with false to leave the sheet in the dialog's default state.
     */
    open val expandBottomSheet = true
    /**
     * Null while the fragment is not attached to an activity.
     */
    val rootView: View?
        get() = activity?.window?.decorView?.rootView
    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    // A sheet's view model outlives a recreated sheet, so subscriptions made for a view are
    // disposed with it.
    protected val viewDisposables = CompositeDisposable()

    /**
     * `clear` rather than `dispose`, so the same container still accepts subscriptions for the
     * next view.
     */
    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        if (expandBottomSheet) {
            // The listener is never removed, so every layout pass sets the state to expanded
            // again.
            view.viewTreeObserver.addOnGlobalLayoutListener {
                val dialog = dialog as? BottomSheetDialog

                dialog?.let {
                    // `BottomSheetBehavior.from` throws when the view has no bottom sheet
                    // behaviour; any failure is ignored and the sheet keeps its current state.
                    try {
                        val bottomSheetInternal =
                            it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

                        bottomSheetInternal?.let {
                            val behaviour =
                                BottomSheetBehavior.from(bottomSheetInternal)
                            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }

        // Returning false leaves every key, back included, to the dialog's default handling.
        dialog?.setOnKeyListener(keyListener)
    }

    open fun showProgress() {
        baseActivity?.showProgress()
    }

    open fun hideProgress() {
        baseActivity?.hideProgress()
    }

    /**
     * Call only after the view exists; if `view` is null, neither listener is registered.
     */
    protected fun enableLayoutSizeKeeper(recyclerView: RecyclerView) {
        view?.viewTreeObserver?.addOnGlobalLayoutListener {
            // Every layout pass posts another delayed run on the main thread; the padding guards
            // in `adjustSpaceForKeyboard` stop the padding change from causing further changes.
            Handler(Looper.getMainLooper()).postDelayed({
                adjustSpaceForKeyboard()
            }, 200)
        }

        view?.let { body ->
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // A null adapter counts as 0 items, so nothing happens until the list has
                    // content.
                    if (recyclerView.adapter?.itemCount ?: 0 > 0) {
                        val layoutParams = body.layoutParams
                        // Freezes the root's current measured height into its layout params, so
                        // later content or keyboard changes do not resize the sheet.
                        layoutParams.height = body.height
                        requireView().layoutParams = layoutParams
                        // One-shot: the height is fixed at the first layout pass with items.
                        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    // Pads the content by the height of the on-screen keyboard
    private fun adjustSpaceForKeyboard() {
        this.view?.let { contentView ->
            activity.bilet(contentView) { activity, view ->
                val r = Rect()
                val activityRoot = activity.window.decorView
                activityRoot.getWindowVisibleDisplayFrame(r)

                val screenHeight = activityRoot.context.resources.displayMetrics.heightPixels
                // For example, a 2400 px screen with the visible frame ending at 1500 gives 900 px
                // of padding. When the frame reaches the screen bottom, the result is 0 and the
                // padding is reset.
                val keypadHeight = screenHeight - r.bottom

                if (keypadHeight != 0) {
                    // The padding is only set when it differs, because each change triggers
                    // another layout and another delayed run.
                    if (view.paddingBottom != keypadHeight)
                        // Left, top and right padding are overwritten with 0.
                        view.setPadding(0, 0, 0, keypadHeight)
                } else if (view.paddingBottom != 0) {
                    view.setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    override fun getTheme() = R.style.BottomSheet

    /**
     * A new listener is built on each read.
     */
    private val keyListener: DialogInterface.OnKeyListener
        get() = DialogInterface.OnKeyListener { _, _, _ ->
            return@OnKeyListener false
        }
}
