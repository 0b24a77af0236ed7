package kaz.bpmandroid.enums

/**
 * Lists how long before a doctor visit a reminder is due, as a string key plus a lead time in
 * milliseconds; for example, Before2Hours is 2*60*60*1000 = 7,200,000.
 */
enum class ReminderDoctorVisitType (val value: String, val periodMillis: Long){
    Before15Mins("before15mins", 15*60*1000L),
    Before30Mins("before30mins", 30*60*1000L),
    Before1Hour("before1hour", 60*60*1000L),
    Before2Hours("before2hours", 2*60*60*1000L),
    Before3Hours("before3hours", 3*60*60*1000L),
    Before4Hours("before4hours", 4*60*60*1000L),
    Before1Day("before1day", 24*60*60*1000L),
    Before1Week("before1week", 7*24*60*60*1000L);

    companion object {
        /**
         * Builds a new list of every constant, in declaration order, on each access.
         */
        val all get() = ReminderDoctorVisitType.values().toList()
    }
}
