package app.toast;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;


import app.ui.LessonHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesToastTest {

    @Test
    public void showToastShowsTheMessage() {
        LessonHost.showToast("Progress saved", RuntimeEnvironment.getApplication());

        ViewGroup view = (ViewGroup) ShadowToast.getLatestToast().getView();
        TextView text = (TextView) view.getChildAt(view.getChildCount() - 1);
        assertEquals("Progress saved", text.getText().toString());
    }
}
