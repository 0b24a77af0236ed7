package kaz.bpmandroid.enums

/**
 * value is the text stored in Reminder.type, spelled like the other reminder enums' values.
 */
enum class ReminderType(val value: String) {
    BPMReminder("bpmReminder"),
    Medication("medication")
}
