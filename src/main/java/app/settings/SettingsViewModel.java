/*
 * Inflates fragment_statistics and binds itself as the view model, so the layout's click handlers
 * reach its public methods; the figures are filled from AppSettings. The reset footer starts
 * hidden: the reset icon shows it, and onBlockClick or onResetClick hides it again, onResetClick
 * only after clearing the statistics and redrawing the figures. The reminder switch mirrors
 * AppSettings.getAlarmOn and passes each new state to LessonBindings.scheduleReviewNotification.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.AbstractSettingsBinding;
import app.ui.AppSettings;
import app.ui.LessonBindings;

import es.elvelio.learncyrillic.R;

/**
 * The statistics screen, a Fragment despite its name: the figures AppSettings keeps, the daily
 * reminder switch, and a reset that asks first in the reset footer.
 */
public class SettingsViewModel extends Fragment {

    private AbstractSettingsBinding binding;

    public static Fragment newInstance() {
        return new SettingsViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_statistics, container, false);
        binding.setViewModel(this);
        showFigures();
        binding.resetProgressFooter.setVisibility(View.GONE);
        // Stored state 2 means the reminder is on; the listener is set after, so showing the
        // stored state schedules nothing.
        binding.reminderSwitch.setChecked(AppSettings.getAlarmOn(requireContext()) == 2);
        binding.reminderSwitch.setOnCheckedChangeListener((button, isChecked) ->
                LessonBindings.scheduleReviewNotification(requireContext(), isChecked));
        return binding.getRoot();
    }

    /**
     * Lessons done of all lessons, exercises done of all cards, and letters learned; the icon's
     * level follows the lessons done.
     */
    private void showFigures() {
        // Each figure is shown as a "done / total" string.
        binding.boldLabelOne.setText(AppSettings.getTotalLessonsDone(requireContext()) + " / " + AppSettings.getTotalLessons(requireContext()));
        binding.boldLabelTwo.setText(AppSettings.getAddExec(requireContext()) + " / " + AppSettings.getTotalCards(requireContext()));
        binding.labelThree.setText(String.valueOf(AppSettings.getLettersLearned(requireContext())));
        // The level is always 10000, the top of a drawable's 0 to 10000 level range, whatever the
        // number of lessons done.
        LessonBindings.setBackgroundLevel(binding.animatedIcon, 10000);
    }

    // The reset icon opens the footer that asks to confirm.
    public void onResetIconClick() {
        binding.resetProgressFooter.setVisibility(View.VISIBLE);
    }

    public void onReminderClick() {
        // toggle fires the checked-change listener, so tapping the row also passes the new state
        // to scheduleReviewNotification.
        binding.reminderSwitch.toggle();
    }

    // Blocks the reset: the footer closes and nothing is cleared.
    public void onBlockClick() {
        binding.resetProgressFooter.setVisibility(View.GONE);
    }

    public void onResetClick() {
        // Only the AppSettings figures are cleared; unlike the about screen's reset, the lessons
        // are left as they are.
        AppSettings.resetStats(requireContext());
        showFigures();
        binding.resetProgressFooter.setVisibility(View.GONE);
    }
}
