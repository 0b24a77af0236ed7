/*
 * Groups shared constants in a companion object: a four-value reading-level enum, string keys, and
 * hex color strings that getSolidColorForReadingLevel maps each enum value onto.
 */
package kaz.bpmandroid.utils

class Constants {

    companion object{
        enum class BPM_READING_LEVEL{
            Diet,
            Exercise,
            Mood,
            Sleep
        }

        /**
         * The when is exhaustive over the enum, so Sleep returns "#2099B6".
         */
        fun getSolidColorForReadingLevel(bpmReadingLevel: BPM_READING_LEVEL): String {
            return when(bpmReadingLevel){
                BPM_READING_LEVEL.Diet -> DIET
                BPM_READING_LEVEL.Exercise -> EXERCISE
                BPM_READING_LEVEL.Mood -> MOOD
                BPM_READING_LEVEL.Sleep -> SLEEP
            }
        }

        /**
         * The only var here, so it can be reassigned at runtime.
         */
        var BPM_LEVEL_UNKNOWN = ""
        val MEASUREMENT = "measurement"
        val NOTES = "notes"
        val LIFESTYLE = "lifestyle"
        val MEDICATION = "medication"



        val DIET = "#FF6A00"
        val EXERCISE = "#859D2E"
        val MOOD = "#9E006F"
        val SLEEP = "#2099B6"
    }



}
