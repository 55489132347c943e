/*
 * Shows Android date, time, year and month pickers and writes the choice back into the tapped
 * view. Each entry point closes the keyboard and seeds the picker through initialCalendar from the
 * view's current text. On confirm it builds a cleared Calendar from the picked fields and passes
 * it to deliver, which formats it with the same pattern initialCalendar parses, so a reopened
 * picker starts at the last choice. The class holds no fields, so one lazy instance serves every
 * screen.
 */
package com.bravedex.management.utils.common

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.bravedex.management.common.widget.ItemViewGroup
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Date and time pickers that write the chosen value into the view that was tapped (an
 * ItemViewGroup gets it as right text, a TextView as its text) and hand it on as epoch
 * milliseconds. A min or max of 0 means no bound.
 */
class TimeSelectUtils private constructor() {

    /**
     * Receives the chosen moment as epoch milliseconds, after the view's text has been set.
     */
    interface OnSelectCall {
        fun call(time: Long)
    }

    /** 年-月-日 */
    fun showYMD(activity: Activity, view: View?) {
        // The short overloads pass no window and no bounds, plus no callback where none is given,
        // and all run through the six-argument showYMD.
        showYMD(activity, null, view, 0, 0, null)
    }

    fun showYMD(activity: Activity, view: View?, call: OnSelectCall?) {
        showYMD(activity, null, view, 0, 0, call)
    }

    fun showYMD(activity: Activity, view: View?, min: Long, max: Long) {
        showYMD(activity, null, view, min, max, null)
    }

    fun showYMD(activity: Activity, view: View?, min: Long, max: Long, call: OnSelectCall?) {
        showYMD(activity, null, view, min, max, call)
    }

    /**
     * The window is the one the tapped view sits in (a dialog's, for example); its keyboard is
     * closed before the picker opens.
     */
    fun showYMD(activity: Activity, window: Window?, view: View?, min: Long, max: Long, call: OnSelectCall?) {
        if (activity.isFinishing) return
        hideKeyboard(activity, window)
        val calendar = initialCalendar(view, YMD, min, max)
        val dialog = DatePickerDialog(activity, { _, year, month, day ->
            val picked = Calendar.getInstance()
            // clear() first zeroes the time fields, so the delivered value is local midnight of
            // the picked day rather than that day at the current time.
            picked.clear()
            // The picker's month is zero-based, as Calendar expects, so it is passed on unchanged.
            picked.set(year, month, day)
            deliver(view, YMD, picked.timeInMillis, call)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // min is moved back to its day's midnight, so a min of 14:30 still allows that day, whose
        // delivered midnight would otherwise lie below minDate.
        if (min > 0) dialog.datePicker.minDate = startOfDay(min)
        // A max earlier than min is ignored, the same rule initialCalendar applies, e.g. min 1000
        // with max 500 leaves the picker open-ended.
        if (max > 0 && max >= min) dialog.datePicker.maxDate = max
        dialog.show()
    }

    /** 年-月-日 时:分: a date picker followed by a time picker. */
    fun showYMD_HM(activity: Activity, view: View?, call: OnSelectCall?) {
        if (activity.isFinishing) return
        hideKeyboard(activity, null)
        // Seeding parses the full date-and-time pattern, so a view showing only a date starts from
        // now.
        val calendar = initialCalendar(view, YMD_HM, 0, 0)
        // The time picker is built only inside the date callback; cancelling either dialog
        // delivers nothing.
        DatePickerDialog(activity, { _, year, month, day ->
            TimePickerDialog(activity, { _, hour, minute ->
                val picked = Calendar.getInstance()
                picked.clear()
                picked.set(year, month, day, hour, minute)
                deliver(view, YMD_HM, picked.timeInMillis, call)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** 时:分 */
    fun showHM(activity: Activity, view: View?) {
        if (activity.isFinishing) return
        hideKeyboard(activity, null)
        val calendar = initialCalendar(view, HM, 0, 0)
        TimePickerDialog(activity, { _, hour, minute ->
            val picked = Calendar.getInstance()
            picked.clear()
            // After clear() the date stays at the epoch day in local time, so the value carries
            // only the time of day: 08:30 in UTC+8 gives 1,800,000.
            picked.set(Calendar.HOUR_OF_DAY, hour)
            picked.set(Calendar.MINUTE, minute)
            deliver(view, HM, picked.timeInMillis, null)
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
    }

    /** 年: the value handed on is 1 January of the chosen year. */
    fun showY(activity: Activity, view: View?, min: Long, max: Long, call: OnSelectCall?) {
        if (activity.isFinishing) return
        hideKeyboard(activity, null)
        val calendar = initialCalendar(view, Y, min, max)
        val years = yearPicker(activity, calendar, min, max)
        AlertDialog.Builder(activity)
                .setView(years)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val picked = Calendar.getInstance()
                    picked.clear()
                    // clear() and then setting the year alone gives midnight at the start of that
                    // year.
                    picked.set(Calendar.YEAR, years.value)
                    deliver(view, Y, picked.timeInMillis, call)
                }
                .show()
    }

    /** 年月: the value handed on is the first day of the chosen month. */
    fun showYM(activity: Activity, view: View?) {
        if (activity.isFinishing) return
        hideKeyboard(activity, null)
        val calendar = initialCalendar(view, YM, 0, 0)
        // No bounds here, so the years run from 50 before to 50 after the current year.
        val years = yearPicker(activity, calendar, 0, 0)
        val months = NumberPicker(activity)
        months.minValue = 1
        months.maxValue = 12
        // The picker shows months as 1 to 12 while Calendar counts from 0, hence +1 here and -1
        // when building the result.
        months.value = calendar.get(Calendar.MONTH) + 1
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = android.view.Gravity.CENTER
        layout.addView(years)
        layout.addView(months)
        AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val picked = Calendar.getInstance()
                    picked.clear()
                    picked.set(years.value, months.value - 1, 1)
                    // The text uses yyyy年MM月, which initialCalendar parses back on the next open.
                    deliver(view, YM, picked.timeInMillis, null)
                }
                .show()
    }

    private fun yearPicker(context: Context, calendar: Calendar, min: Long, max: Long): NumberPicker {
        val now = Calendar.getInstance().get(Calendar.YEAR)
        val picker = NumberPicker(context)
        // Without bounds the range runs from N-50 to N+50 for the current year N; a bound replaces
        // that end with its own year.
        picker.minValue = if (min > 0) yearOf(min) else now - YEAR_SPAN
        // maxOf keeps the top year from falling below the bottom one, so a max earlier than min
        // fixes both ends at min's year.
        picker.maxValue = if (max > 0) maxOf(yearOf(max), picker.minValue) else now + YEAR_SPAN
        picker.value = calendar.get(Calendar.YEAR).coerceIn(picker.minValue, picker.maxValue)
        // Scrolling stops at either end instead of wrapping from the last year to the first.
        picker.wrapSelectorWheel = false
        return picker
    }

    private fun yearOf(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar.get(Calendar.YEAR)
    }

    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Starts from the date already shown in the view when it can be read, otherwise from now, and
     * keeps it inside the bounds.
     */
    private fun initialCalendar(view: View?, pattern: String, min: Long, max: Long): Calendar {
        val calendar = Calendar.getInstance()
        val shown = textOf(view)
        // Empty text, or a view with no readable text, starts from now.
        if (!shown.isNullOrEmpty()) {
            try {
                val date = SimpleDateFormat(pattern, Locale.CHINA).parse(shown)
                if (date != null) {
                    // An HH:mm parse carries the epoch day, so only hour and minute are copied and
                    // today's date is kept.
                    if (pattern == HM) {
                        val time = Calendar.getInstance()
                        time.time = date
                        calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
                        calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE))
                    } else {
                        // Any other pattern replaces now entirely, e.g. a year-only view yields
                        // midnight at the start of that year.
                        calendar.time = date
                    }
                }
            } catch (e: ParseException) {
                // not a date in this format: start from now
            }
        }
        // Clamping follows parsing, so a stored date outside the bounds opens at the nearer bound.
        if (min > 0 && calendar.timeInMillis < min) calendar.timeInMillis = min
        if (max > 0 && max >= min && calendar.timeInMillis > max) calendar.timeInMillis = max
        return calendar
    }

    private fun deliver(view: View?, pattern: String, time: Long, call: OnSelectCall?) {
        // Locale.CHINA is fixed both here and in parsing, so the written text and its later parse
        // agree on any device locale.
        val text = SimpleDateFormat(pattern, Locale.CHINA).format(time)
        when (view) {
            is ItemViewGroup -> view.setRightText(text)
            is TextView -> view.text = text
        }
        call?.call(time)
    }

    private fun textOf(view: View?): String? {
        return when (view) {
            is ItemViewGroup -> view.rightText
            is TextView -> view.text?.toString()
            else -> null
        }
    }

    private fun hideKeyboard(activity: Activity, window: Window?) {
        // The given window's focus is used when there is one, else the activity's; with nothing
        // focused there is no keyboard call.
        val focus = (window ?: activity.window)?.currentFocus ?: return
        // as? yields null when the service is absent, which skips the hide instead of throwing.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    companion object {
        private const val YMD = "yyyy-MM-dd"
        private const val YMD_HM = "yyyy-MM-dd HH:mm"
        private const val HM = "HH:mm"
        private const val Y = "yyyy"
        private const val YM = "yyyy年MM月"
        private const val YEAR_SPAN = 50

        private val singleton: TimeSelectUtils by lazy { TimeSelectUtils() }

        @JvmStatic
        fun getInstance(): TimeSelectUtils = singleton
    }
}
