/*
 * Inflates the home timeline layout through its generated binding. It checks that each included
 * layout gets its own nested binding, whose views carry the expected R ids.
 */
package kaz.bpmandroid.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import kaz.bpmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home tab's layout inflates with its included bars, which the new bindings bind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentHomeTimeLineBindingTest {
  @Test
  public void includedLayoutsBindTheirViews() {
    Context context = RuntimeEnvironment.getApplication();
    // The app theme is set on the context before the layout is inflated.
    context.setTheme(R.style.AppTheme);
    FragmentHomeTimeLineBinding binding =
        FragmentHomeTimeLineBinding.inflate(LayoutInflater.from(context));

    // The topbar include's root keeps the id R.id.topbar.
    assertEquals(R.id.topbar, binding.topbar.getRoot().getId());
    assertEquals(R.id.iv_reminder, binding.topbar.ivReminder.getId());
    // The same object here shows that frame is a direct child of the topbar's root.
    assertSame(binding.topbar.getRoot(), binding.topbar.frame.getParent());
    assertEquals(R.id.readingViewpager, binding.layTimelineData.readingViewpager.getId());
    assertEquals(R.id.ivAdd, binding.bpmtimelinetopbar.ivAdd.getId());
  }
}
