/*
 * Reads the newest Medication id, and inserts or deletes Medication rows, through the shared
 * SqlDriver. Each write runs its statement, then notifies the listener lists of two reading
 * queries and of getRecentAddedMedication, so their Query objects re-run.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import kaz.bpmandroid.db.GetRecentAddedMedication
import kaz.bpmandroid.db.MedicationQueries

internal class MedicationQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MedicationQueries {
  /**
   * Listener list that the notifyQueries calls in this class read; a copy-on-write list lets
   * listeners change while it is being iterated.
   */
  internal val getRecentAddedMedication: MutableList<Query<*>> = copyOnWriteList()

  /**
   * MAX(id) yields a single row whose value is NULL on an empty table, so the mapper takes Long?.
   */
  public override fun <T : Any> getRecentAddedMedication(mapper: (Long?) -> T): Query<T> = Query(1_621_133_539, getRecentAddedMedication, driver, "medication.sq", "getRecentAddedMedication", "SELECT MAX(id) FROM Medication") { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public override fun getRecentAddedMedication(): Query<GetRecentAddedMedication> = getRecentAddedMedication { id_MAX ->
    GetRecentAddedMedication(
      id_MAX
    )
  }

  public override fun insertMedication(
    parentId: Long?,
    userId: Long?,
    date: String?,
    taken: Long?,
    userCreatedTimestamp: Long?,
    creationTimestamp: Long?,
    lastUpdateTimestamp: Long?
  ) {
    driver.execute(-1_006_417_427, """INSERT INTO Medication (parentId,userId,date,taken,userCreatedTimestamp,creationTimestamp,lastUpdateTimestamp) VALUES (?,?,?,?,?,?,?)""", 7) {
          bindLong(1, parentId)
          bindLong(2, userId)
          bindString(3, date)
          bindLong(4, taken)
          bindLong(5, userCreatedTimestamp)
          bindLong(6, creationTimestamp)
          bindLong(7, lastUpdateTimestamp)
        }
    notifyQueries(-1_006_417_427) {
      database.readingQueries.getAllDataBasedOnRange +
          database.readingQueries.getDataFromID +
          database.medicationQueries.getRecentAddedMedication
    }
  }

  public override fun deleteMedicationById(id: Long, userId: Long?) {
    // The SQL text depends on userId: null gives "userId IS ?", since "= NULL" matches nothing.
    // For example, (5, null) deletes id 5 only where userId is NULL. Because the text varies, the
    // identifier is null and the statement is not cached.
    driver.execute(null, """DELETE FROM Medication WHERE id = ? AND userId ${ if (userId == null) "IS" else "=" } ?""", 2) {
          bindLong(1, id)
          bindLong(2, userId)
        }
    notifyQueries(2_055_671_505) {
      database.readingQueries.getAllDataBasedOnRange +
          database.readingQueries.getDataFromID +
          database.medicationQueries.getRecentAddedMedication
    }
  }

  public override fun deleteAllData() {
    driver.execute(1_683_264_347, """DELETE FROM Medication""", 0)
    notifyQueries(1_683_264_347) {
      database.readingQueries.getAllDataBasedOnRange +
          database.readingQueries.getDataFromID +
          database.medicationQueries.getRecentAddedMedication
    }
  }
}
