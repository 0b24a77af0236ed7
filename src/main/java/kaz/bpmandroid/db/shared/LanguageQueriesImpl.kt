/*
 * Runs SQL against the Language table through a SqlDriver and turns each result row into either a
 * caller-chosen type or a Language value. Each read method builds a Query that holds its SQL and a
 * cursor mapper, runs the SQL only when executed, and is tied to one of six listener lists kept as
 * fields. The two writes, insertLang and deleteAll, execute a statement and then call
 * notifyQueries with all six lists, reached through database.languageQueries, so live queries on
 * this table are told to re-run. Filtered reads switch between "IS ?" and "= ?" when their
 * argument is null.
 */
package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.db.LanguageQueries

/**
 * Extends TransacterImpl for transactions and notifyQueries; database is used only to reach the
 * languageQueries listener lists when notifying.
 */
internal class LanguageQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LanguageQueries {
  /**
   * Listener list shared by every GetLangByIdQuery; a write that notifies this list tells those
   * queries' listeners their results may have changed.
   */
  internal val getLangById: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Same role as getLangById, one list per read method, each passed to the Query objects that
   * method creates.
   */
  internal val getLangByCountryCode: MutableList<Query<*>> = copyOnWriteList()

  internal val getLangByLangCode: MutableList<Query<*>> = copyOnWriteList()

  internal val getLangByPartialLangCode: MutableList<Query<*>> = copyOnWriteList()

  /**
   * This list and getAllLang go straight to the library Query factory, since their SQL has no
   * parameters.
   */
  internal val getAllVisibleLang: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllLang: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The mapper gets the six columns by index 0 to 5 in table order; column 0 uses !! so a row with
   * a null id would throw NullPointerException. The SQL also requires visibiltiy = 1, so a hidden
   * row with this id yields no result.
   */
  public override fun <T : Any> getLangById(id: Long, mapper: (
    id: Long,
    countryId: Long?,
    name: String?,
    langCode: String?,
    hotlangCode: String?,
    visibiltiy: Long?,
  ) -> T): Query<T> = GetLangByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)
    )
  }

  /**
   * Passes each column unchanged to the Language constructor; the lambda names id_ so it does not
   * shadow the id argument.
   */
  public override fun getLangById(id: Long): Query<Language> = getLangById(id) { id_, countryId,
      name, langCode, hotlangCode, visibiltiy ->
    Language(
      id_,
      countryId,
      name,
      langCode,
      hotlangCode,
      visibiltiy
    )
  }

  /**
   * A null countryId matches rows whose countryId is NULL instead of matching nothing.
   */
  public override fun <T : Any> getLangByCountryCode(countryId: Long?, mapper: (
    id: Long,
    countryId: Long?,
    name: String?,
    langCode: String?,
    hotlangCode: String?,
    visibiltiy: Long?,
  ) -> T): Query<T> = GetLangByCountryCodeQuery(countryId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)
    )
  }

  public override fun getLangByCountryCode(countryId: Long?): Query<Language> =
      getLangByCountryCode(countryId) { id, countryId_, name, langCode, hotlangCode, visibiltiy ->
    Language(
      id,
      countryId_,
      name,
      langCode,
      hotlangCode,
      visibiltiy
    )
  }

  /**
   * A null langCode matches rows whose langCode is NULL, as in getLangByCountryCode.
   */
  public override fun <T : Any> getLangByLangCode(langCode: String?, mapper: (
    id: Long,
    countryId: Long?,
    name: String?,
    langCode: String?,
    hotlangCode: String?,
    visibiltiy: Long?,
  ) -> T): Query<T> = GetLangByLangCodeQuery(langCode) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)
    )
  }

  public override fun getLangByLangCode(langCode: String?): Query<Language> =
      getLangByLangCode(langCode) { id, countryId, name, langCode_, hotlangCode, visibiltiy ->
    Language(
      id,
      countryId,
      name,
      langCode_,
      hotlangCode,
      visibiltiy
    )
  }

  /**
   * langCode_ is the exact match and langCode the LIKE prefix; with "en" and "en" it returns rows
   * equal to "en" and rows such as "en-US".
   */
  public override fun <T : Any> getLangByPartialLangCode(langCode_: String?, langCode: String,
      mapper: (
    id: Long,
    countryId: Long?,
    name: String?,
    langCode: String?,
    hotlangCode: String?,
    visibiltiy: Long?,
  ) -> T): Query<T> = GetLangByPartialLangCodeQuery(langCode_, langCode) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)
    )
  }

  public override fun getLangByPartialLangCode(langCode_: String?, langCode: String): Query<Language>
      = getLangByPartialLangCode(langCode_, langCode) { id, countryId, name, langCode__, hotlangCode,
      visibiltiy ->
    Language(
      id,
      countryId,
      name,
      langCode__,
      hotlangCode,
      visibiltiy
    )
  }

  /**
   * The SQL is fixed, so a constant identifier can be given to the driver along with the file and
   * query labels.
   */
  public override fun <T : Any> getAllVisibleLang(mapper: (
    id: Long,
    countryId: Long?,
    name: String?,
    langCode: String?,
    hotlangCode: String?,
    visibiltiy: Long?,
  ) -> T): Query<T> = Query(-631890873, getAllVisibleLang, driver, "language.sq",
      "getAllVisibleLang", "SELECT * FROM Language WHERE visibiltiy = 1") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)
    )
  }

  public override fun getAllVisibleLang(): Query<Language> = getAllVisibleLang { id, countryId, name,
      langCode, hotlangCode, visibiltiy ->
    Language(
      id,
      countryId,
      name,
      langCode,
      hotlangCode,
      visibiltiy
    )
  }

  /**
   * Returns every row whatever its visibiltiy.
   */
  public override fun <T : Any> getAllLang(mapper: (
    id: Long,
    countryId: Long?,
    name: String?,
    langCode: String?,
    hotlangCode: String?,
    visibiltiy: Long?,
  ) -> T): Query<T> = Query(1294656775, getAllLang, driver, "language.sq", "getAllLang",
      "SELECT * FROM Language") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)
    )
  }

  public override fun getAllLang(): Query<Language> = getAllLang { id, countryId, name, langCode,
      hotlangCode, visibiltiy ->
    Language(
      id,
      countryId,
      name,
      langCode,
      hotlangCode,
      visibiltiy
    )
  }

  public override fun insertLang(
    countryId: Long?,
    name: String?,
    langCode: String?,
    hotlangCode: String?,
    visibiltiy: Long?
  ) {
    // The final 5 is the bound parameter count and must match the five placeholders.
    driver.execute(2136122965,
        """INSERT INTO Language (countryId,name,langCode,hotlangCode,visibiltiy)  VALUES (?,?,?,?,?)""",
        5) {
          // Bind indices start at 1 and follow the column order of the INSERT list; a null
          // argument is bound as SQL NULL.
          bindLong(1, countryId)
          bindString(2, name)
          bindString(3, langCode)
          bindString(4, hotlangCode)
          bindLong(5, visibiltiy)
        }
    // All six lists are notified, since the notification does not look at which row changed; the
    // lambda defers gathering the lists until notifyQueries calls it.
    notifyQueries(2136122965, {database.languageQueries.getLangById +
        database.languageQueries.getLangByLangCode +
        database.languageQueries.getLangByPartialLangCode +
        database.languageQueries.getAllVisibleLang +
        database.languageQueries.getLangByCountryCode + database.languageQueries.getAllLang})
  }

  public override fun deleteAll() {
    // No placeholders, so the parameter count is 0.
    driver.execute(1064483880, """DELETE FROM Language""", 0)
    // After this runs, every re-executed read returns an empty result.
    notifyQueries(1064483880, {database.languageQueries.getLangById +
        database.languageQueries.getLangByLangCode +
        database.languageQueries.getLangByPartialLangCode +
        database.languageQueries.getAllVisibleLang +
        database.languageQueries.getLangByCountryCode + database.languageQueries.getAllLang})
  }

  /**
   * Keeps id so execute binds it each time the query re-runs after a notification.
   */
  private inner class GetLangByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLangById, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1915594744,
        """SELECT * FROM Language WHERE id = ? AND visibiltiy = 1""", 1) {
      bindLong(1, id)
    }

    /**
     * The label is the file name and query name, used when the query is printed.
     */
    public override fun toString(): String = "language.sq:getLangById"
  }

  private inner class GetLangByCountryCodeQuery<out T : Any>(
    public val countryId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLangByCountryCode, mapper) {
    /**
     * A null identifier is passed because the SQL text differs between the IS and = forms; with
     * countryId null the clause is "countryId IS ?" bound to NULL, which matches NULL rows where
     * "= NULL" would match none.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM Language WHERE countryId ${if (countryId == null) "IS" else "="} ? AND visibiltiy = 1""", 1) {
      bindLong(1, countryId)
    }

    public override fun toString(): String = "language.sq:getLangByCountryCode"
  }

  private inner class GetLangByLangCodeQuery<out T : Any>(
    public val langCode: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLangByLangCode, mapper) {
    /**
     * Same IS versus = switch as getLangByCountryCode, applied to langCode.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM Language WHERE langCode ${if (langCode == null) "IS" else "="} ? AND visibiltiy = 1""", 1) {
      bindString(1, langCode)
    }

    public override fun toString(): String = "language.sq:getLangByLangCode"
  }

  private inner class GetLangByPartialLangCodeQuery<out T : Any>(
    public val langCode_: String?,
    public val langCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLangByPartialLangCode, mapper) {
    /**
     * Only the first placeholder switches to IS on null; the second is joined with '%', so
     * langCode "de" becomes the pattern "de%", and any % or _ inside langCode also act as
     * wildcards.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM Language WHERE langCode ${if (langCode_ == null) "IS" else "="} ? OR langCode LIKE (? || '%') AND visibiltiy = 1""", 2) {
      // Bind order follows placeholder order: exact value first, prefix second.
      bindString(1, langCode_)
      bindString(2, langCode)
    }

    public override fun toString(): String = "language.sq:getLangByPartialLangCode"
  }
}
