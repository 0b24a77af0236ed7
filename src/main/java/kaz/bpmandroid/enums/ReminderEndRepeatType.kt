package kaz.bpmandroid.enums

/**
 * Lists when a repeating reminder stops, as a string key plus a duration in milliseconds; for
 * example, After2Days is 2*24*60*60*1000 = 172,800,000.
 */
enum class ReminderEndRepeatType(val value: String, val periodMillis: Long) {
    /**
     * Never carries a 14-day duration, the same as AfterTwoWeeks, while NULL carries 0.
     */
    Never("never", 14*24*60*60*1000L),
    After12Hours("after12Hours", 12*60*60*1000L),
    After24Hours("after24Hours", 24*60*60*1000L),
    After2Days("after2Days", 2*24*60*60*1000L),
    After3Days("after3Days", 3*24*60*60*1000L),
    After4Days("after4Days", 4*24*60*60*1000L),
    After5Days("after5Days", 5*24*60*60*1000L),
    After6Days("after6Days", 6*24*60*60*1000L),
    AfterOneWeek("afterOneWeek", 7*24*60*60*1000L),
    AfterTwoWeeks("afterTwoWeeks", 14*24*60*60*1000L),
    NULL("null", 0L);

    companion object {
        val all get() = values().toList()
    }
}
