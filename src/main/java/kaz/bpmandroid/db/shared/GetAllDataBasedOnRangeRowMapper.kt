package kaz.bpmandroid.db.shared

import kaz.bpmandroid.db.GetAllDataBasedOnRange

internal object GetAllDataBasedOnRangeRowMapper :
    (Long?, String?, String?, String?, String?, Long?, Long, Long?, Long?, Long?, String?, Long?, Long?) -> GetAllDataBasedOnRange {
  /**
   * Passes t1..t13 through unchanged in order; t7 is the only non-nullable slot, matching cursor
   * column 6.
   */
  override fun invoke(t1: Long?, t2: String?, t3: String?, t4: String?, t5: String?, t6: Long?, t7: Long, t8: Long?, t9: Long?, t10: Long?, t11: String?, t12: Long?, t13: Long?): GetAllDataBasedOnRange = GetAllDataBasedOnRange(
    t1,
    t2,
    t3,
    t4,
    t5,
    t6,
    t7,
    t8,
    t9,
    t10,
    t11,
    t12,
    t13
  )
}
