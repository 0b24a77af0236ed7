/*
 * Checks that ids in the committed R resolve to the expected package-qualified names, for the
 * app's layout and string and for an androidx.recyclerview id. It also checks that a generated
 * view binding finds its view under the id R gives.
 */
package kaz.bpmandroid;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import kaz.bpmandroid.databinding.ActivitySplashBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource table that the build makes gives the ids of the committed R.java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceTableTest {
  @Test
  public void committedIdsNameTheirResourcesAndALayoutBinds() {
    Context context = RuntimeEnvironment.getApplication();
    // The app theme is set on the context before ActivitySplashBinding inflates the layout.
    context.setTheme(R.style.AppTheme);
    assertEquals("kaz.bpmandroid:layout/activity_splash",
        context.getResources().getResourceName(R.layout.activity_splash));
    assertEquals("kaz.bpmandroid:string/common_yes",
        context.getResources().getResourceName(R.string.common_yes));
    // The id is read through androidx.recyclerview.R, yet its name carries the app's package,
    // because the merged resource table gives library resources the app's package.
    assertEquals("kaz.bpmandroid:id/item_touch_helper_previous_elevation",
        context.getResources().getResourceName(androidx.recyclerview.R.id.item_touch_helper_previous_elevation));
    ActivitySplashBinding binding = ActivitySplashBinding.inflate(LayoutInflater.from(context));
    // An equal id shows the binding found tvGuide under the id R holds.
    assertEquals(R.id.tvGuide, binding.tvGuide.getId());
  }
}
