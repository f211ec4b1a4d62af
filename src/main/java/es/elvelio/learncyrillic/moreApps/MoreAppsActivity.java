/*
 * Hosts the fragment from MoreAppsFragment.newInstance as this activity's single screen.
 */
package es.elvelio.learncyrillic.moreApps;

import androidx.fragment.app.Fragment;

import app.ui.SingleFragmentActivity;

import moreapps.MoreAppsFragment;

public class MoreAppsActivity extends SingleFragmentActivity {
  @Override
  protected Fragment createStartFragment() {
    return MoreAppsFragment.newInstance();
  }
}
