/*
 * Holds one medication entry's fields, all mutable, with defaults so it can be built empty.
 */
package kaz.bpmandroid.ui.addmedication.model

import org.joda.time.DateTime

data class Medication(var parentId: Int = 0,
                      var userId: Int = 1,
                      var taken: Int = 1,

                      var date: String = "",
                      var userSelectedDateTime: DateTime = DateTime.now())
