/*
 * Shows the about screen through data binding and gives its layout two actions: openUrl hands a
 * link to any app that handles a view intent, and resetProgress clears lessons and statistics. The
 * host activity is cast to LanguageListener in onAttach, so languageListener is only set once the
 * fragment is attached.
 */
package app.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.AboutBindingBase;
import app.lesson.LessonManager;
import app.ui.AppSettings;
import app.ui.LanguageListener;

import es.elvelio.learncyrillic.R;

/**
 * The about screen: its links open in another app and its reset clears the lessons and the
 * statistics. languageListener is the host, set in onAttach.
 */
public class AboutFragment extends Fragment {

    public LanguageListener languageListener;

    public static Fragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host activity that does not implement LanguageListener makes this cast throw
        // ClassCastException.
        languageListener = (LanguageListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AboutBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        // The layout's click expressions call back into this fragment through the variable set
        // here.
        binding.setAboutFragment(this);
        return binding.getRoot();
    }

    public void openUrl(String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        // startActivity throws ActivityNotFoundException when no installed app handles the URI,
        // and nothing here catches it.
        startActivity(intent);
    }

    /**
     * Empties the lessons and letters, then builds them again from the raw data, so the lesson
     * list shows them from the start; the progress counters are cleared too.
     */
    public void resetProgress() {
        LessonManager lessonManager = LessonManager.getInstance(requireContext());
        lessonManager.resetAll();
        lessonManager.checkNewLessons();
        AppSettings.resetStats(requireContext());
    }
}
