package kaz.bpmandroid.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import java.util.Locale

import kaz.bpmandroid.R
import kaz.bpmandroid.util.CustomTypefaceSpan

fun String.capitalizeString(): String {
    val lowerCaseText = this.lowercase()
    return if (lowerCaseText.isNotEmpty()) lowerCaseText.replaceFirstChar {
        it.titlecase()
    } else lowerCaseText
}

fun String.codeToCountryDisplayName(): String {
    return Locale("", this).displayCountry
}

// Gets the string resource ids from the context and highlights each parameter in the formatted message
fun Context.getColoredString(messageId: Int, vararg paramsIds: Int): SpannableString {

    // Converting Ids in strings
    val params: MutableList<String> = arrayListOf()

    paramsIds.forEach { paramsId ->
        params.add(this.getString(paramsId))
    }

    // getting message string and formatting properties
    val message: String = this.getString(messageId, *params.toTypedArray())
    val spannableString = SpannableString(message)

    // for each field in the message
    for (field in params) {

        // getting indexes used by spannableString to format characters
        val startIdx = message.indexOf(field)
        val endIdx = startIdx + field.length

        // setting Typeface
        val typeface = Typeface.create(
            ResourcesCompat.getFont(
                this,
                R.font.font_braun_medium
            ), Typeface.NORMAL
        )

        spannableString.setSpan(CustomTypefaceSpan(typeface), startIdx, endIdx, 0)


        // setting Accent Color
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this, R.color.appAccent
                )
            ), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}
