package es.elvelio.learncyrillic.stats;

import androidx.fragment.app.Fragment;

import common.FragmentHostActivity;

import statistics.SettingsViewModel;

/**
 * Hosts the fragment from SettingsViewModel.newInstance as its content.
 */
public class StatsActivity extends FragmentHostActivity {

    @Override
    protected Fragment createContentFragment() {
        return SettingsViewModel.newInstance();
    }
}
