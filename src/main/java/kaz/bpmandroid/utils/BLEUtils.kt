package kaz.bpmandroid.utils

class BLEUtils {
    companion object {
        /** File name of the app's encrypted database (context.getDatabasePath(DB_NAME)). */
        const val DB_NAME = "BPMDatabase.db"
    }
}
