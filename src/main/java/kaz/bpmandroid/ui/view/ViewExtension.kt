/*
 * Extension functions and properties on View that toggle visibility, hide the soft keyboard, read
 * or write one margin at a time, and throttle clicks. Each margin setter changes one side of the
 * view's MarginLayoutParams and then assigns the params back so the view lays out again. The
 * setters do nothing when the params are not MarginLayoutParams. Click throttling sends every
 * click through an RxJava subject that lets only the first one in each time window reach the
 * action.
 */
package kaz.bpmandroid.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

fun View.visible() {
    // The write is skipped when the view already has this visibility, and the other two visibility
    // helpers do the same.
    if (this.visibility != View.VISIBLE)
        this.visibility = View.VISIBLE
}

fun View.invisible() {
    if (this.visibility != View.INVISIBLE)
        this.visibility = View.INVISIBLE
}

fun View.gone() {
    if (this.visibility != View.GONE)
        this.visibility = View.GONE
}

/**
 * False maps to GONE, not INVISIBLE, so the hidden view also gives up its layout space.
 */
fun View.changeVisibility(isVisible: Boolean) {
    if (isVisible)
        this.visible()
    else
        this.gone()
}

fun View.hideKeyboard() {
    val inputMethodManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}


// Margins read as -1 when the view has no MarginLayoutParams.
var View.rightMargin: Int
    get() {
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            return it.rightMargin
        }
        return -1
    }
    set(value) {
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            // Sets the relative end margin as well as the absolute right margin, and the left
            // setter below does the same for start.
            it.setMarginEnd(value)
            it.setMargins(it.leftMargin, it.topMargin, value, it.bottomMargin)
            // Assigning the params back is what makes the view request a new layout with the
            // changed margin.
            this.layoutParams = it
        }
    }

var View.leftMargin: Int
    get() {
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            return it.leftMargin
        }
        return -1
    }
    set(value) {
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            it.setMarginStart(value)
            it.setMargins(value, it.topMargin, it.rightMargin, it.bottomMargin)
            this.layoutParams = it
        }
    }

var View.topMargin: Int
    get() {
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            return it.topMargin
        }
        return -1
    }
    set(value) {
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            // Top and bottom have no relative counterpart, so only setMargins is called.
            it.setMargins(it.leftMargin, value, it.rightMargin, it.bottomMargin)
            this.layoutParams = it
        }
    }

var View.bottomMargin: Int
    get() {
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            return it.bottomMargin
        }
        return -1
    }
    set(value) {
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            it.setMargins(it.leftMargin, it.topMargin, it.rightMargin, value)
            this.layoutParams = it
        }
    }


// Ignores further clicks within throttleTime milliseconds of the first one.
fun View.setOnSingleClickListener(throttleTime: Long = 600, action: (view: View) -> Any?) {
    // Every call creates its own subject, so the throttle window belongs to this listener alone.
    val debounceClick: PublishSubject<View> = PublishSubject.create()
    // With the default 600, clicks at 0, 300 and 700 ms run the action at 0 and 700, because the
    // click at 300 falls inside the window opened at 0.
    debounceClick
        .throttleFirst(throttleTime, TimeUnit.MILLISECONDS)
        .subscribe { action(this) }

    val listener = View.OnClickListener { debounceClick.onNext(this) }
    this.setOnClickListener(listener)
}
