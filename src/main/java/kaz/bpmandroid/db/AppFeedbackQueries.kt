/*
 * Declares the feedback table's queries; insert takes a whole AppFeedback row.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface AppFeedbackQueries : Transacter {
  fun insert(feedback: AppFeedback)

  fun deleteAllData()
}
