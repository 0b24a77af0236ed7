@file:JvmName("AppDatabaseImplKt")

package kaz.bpmandroid.db.shared

import com.squareup.sqldelight.db.SqlDriver
import kaz.bpmandroid.db.AppDatabase
import kotlin.reflect.KClass

/**
 * Extension on the class object, so callers can write AppDatabase.schema directly.
 */
public val KClass<AppDatabase>.schema: SqlDriver.Schema
  get() = AppDatabaseImpl.Schema

/**
 * Every call builds a separate database object with fresh query objects over the driver it is
 * given.
 */
public fun KClass<AppDatabase>.newInstance(driver: SqlDriver): AppDatabase = AppDatabaseImpl(driver)
