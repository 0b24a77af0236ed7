/*
 * Transactional operations that clear all debug waveform rows or insert one.
 */
package kaz.bpmandroid.db

import com.squareup.sqldelight.Transacter

interface DebugWaveFormQueries : Transacter {
  fun deleteAllData()

  fun insert(debug_wave_form: DebugWaveForm)
}
