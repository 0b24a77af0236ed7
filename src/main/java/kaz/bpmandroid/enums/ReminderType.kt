package kaz.bpmandroid.enums

/**
 * value is what Reminder.type stores; name travels in intents.
 */
enum class ReminderType(val value: String) {
    BPMReminder("bpmReminder"),
    Medication("medication");
}
