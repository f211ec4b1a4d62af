/*
 * Hosts the fragment returned by SettingsViewModel.newInstance as this activity's only screen.
 */
package es.elvelio.learncyrillic.stats;

import androidx.fragment.app.Fragment;

import app.ui.SingleFragmentActivity;

import app.settings.SettingsViewModel;

public class StatsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createStartFragment() {
        return SettingsViewModel.newInstance();
    }
}
