/*
 * Checks ContinuousSelectionHelper.getSelection for one fixed day with a fresh DateSelection, once
 * with range 0 and once with range 6.
 */
package kaz.bpmandroid.util;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;

import org.junit.Test;

/** The daily-averages range: 0 picks the day alone, n picks n + 1 days ending on it. */
public class ContinuousSelectionHelperTest {
  private final LocalDate day = LocalDate.of(2024, 3, 3);

  @Test
  public void rangeZeroSelectsTheClickedDayAlone() {
    DateSelection s = ContinuousSelectionHelper.INSTANCE.getSelection(day, new DateSelection(), 0L);
    assertEquals(day, s.getStartDate());
    assertEquals(day, s.getEndDate());
  }

  @Test
  public void sevenDayRangeEndsOnTheClickedDayAcrossAMonthEnd() {
    DateSelection s = ContinuousSelectionHelper.INSTANCE.getSelection(day, new DateSelection(), 6L);
    // Six days back from the 3rd passes through a leap-year February of 29 days and lands on the
    // 26th.
    assertEquals(LocalDate.of(2024, 2, 26), s.getStartDate());
    assertEquals(day, s.getEndDate());
    // daysBetween holds the range passed in, 6, not the seven days selected.
    assertEquals(Long.valueOf(6L), s.getDaysBetween());
  }
}
