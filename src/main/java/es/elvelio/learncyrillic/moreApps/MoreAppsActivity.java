package es.elvelio.learncyrillic.moreApps;

import androidx.fragment.app.Fragment;

import common.FragmentHostActivity;

import moreapps.MoreAppsFragment;

/**
 * Hosts the fragment from MoreAppsFragment.newInstance as its content.
 */
public class MoreAppsActivity extends FragmentHostActivity {
  @Override
  protected Fragment createContentFragment() {
    return MoreAppsFragment.newInstance();
  }
}
