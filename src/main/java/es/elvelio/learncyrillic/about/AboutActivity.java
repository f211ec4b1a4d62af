/*
 * Shows the about screen by giving SingleFragmentActivity an AboutFragment as its starting
 * fragment.
 */
package es.elvelio.learncyrillic.about;

import androidx.fragment.app.Fragment;

import app.about.AboutFragment;
import app.ui.SingleFragmentActivity;

public class AboutActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createStartFragment() {
        return new AboutFragment();
    }
}
