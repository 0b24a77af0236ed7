package kaz.bpmandroid.enums

/**
 * Lists how often a reminder repeats, as a string key plus an interval in milliseconds; Never has
 * an interval of 0.
 */
enum class ReminderRepeatType(val value: String, val periodMillis: Long){
    Never("never", 0L),
    EveryHour("everyHour", 60*60*1000L),
    Every2Hours("every2Hours", 2*60*60*1000L),
    Every3Hours("every3Hours", 3*60*60*1000L),
    Every4Hours("every4Hours", 4*60*60*1000L),
    /**
     * 6*60*60*1000 = 21,600,000 milliseconds.
     */
    Every6Hours("every6Hours", 6*60*60*1000L),
    Every8Hours("every8Hours", 8*60*60*1000L),
    Every12Hours("every12Hours", 12*60*60*1000L),
    Daily("daily", 24*60*60*1000L),
    Weekly("weekly", 7*24*60*60*1000L);

    companion object {
        val all get() = ReminderRepeatType.values().toList()
    }
}
