package kaz.bpmandroid.db.shared

import kaz.bpmandroid.db.GetTheMinMaxSysDIAValue

/**
 * Wraps both values unchanged, with mIN first and mAX second.
 */
private object MinMaxSysDiaRowFactory : (Long, Long) -> GetTheMinMaxSysDIAValue {
  override fun invoke(mIN: Long, mAX: Long): GetTheMinMaxSysDIAValue = GetTheMinMaxSysDIAValue(
      mIN,
      mAX
    )
}
