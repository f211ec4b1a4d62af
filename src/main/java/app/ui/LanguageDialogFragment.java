/*
 * Shows an alert dialog with two flag images for choosing the interface language and applies the
 * choice when OK is pressed. The inflated layout is bound to this fragment through setSettings, so
 * taps reach selectEnglish and selectSpanish. Each of those records selectedLanguage, shows the
 * chosen flag in colour and greys the other. On OK, a changed language is saved through
 * AppSettings, and the host activity is finished and restarted with its own intent. The exception
 * is an empty saved language with English chosen: that case saves and only notifies the listener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.binding.AbstractImagePairBinding;

import es.elvelio.learncyrillic.R;

public class LanguageDialogFragment extends DialogFragment {
    /**
     * Set either by newInstance or by onAttach. In the restart path, applyLanguageChoice casts
     * context to SingleFragmentActivity, so the context must be of that type.
     */
    private LanguageListener listener;
    private Context context;
    private String selectedLanguage;
    private AbstractImagePairBinding binding;

    /**
     * The listener and context are kept in plain fields, not in arguments, so they do not survive
     * recreation of the fragment.
     */
    public static LanguageDialogFragment newInstance(LanguageListener listener, Context context) {
        LanguageDialogFragment fragment = new LanguageDialogFragment();
        fragment.listener = listener;
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Rebuilt by the system after a rotation, without newInstance: the new host activity is
        // both the listener and the context, as it is for the one caller of newInstance.
        if (listener == null) {
            // Throws ClassCastException if the host activity does not implement LanguageListener.
            this.listener = (LanguageListener) context;
            this.context = context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // No parent is given and nothing is attached, because the AlertDialog takes the root as
        // its view below.
        binding = DataBindingUtil.inflate(inflater, R.layout.interface_language_selector, null, false);
        // Gives the layout's click bindings access to selectEnglish and selectSpanish on this
        // instance.
        binding.setSettings(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, this::applyLanguageChoice);
        return builder.create();
    }

    private void applyLanguageChoice(DialogInterface dialog, int which) {
        // Traced cases: saved "" with "en" chosen saves and calls onLanguageConfirmed without a
        // restart; saved "es" with "es" returns at the equality check; saved "es" with "en" saves,
        // finishes and restarts; with no choice made (null), both checks fail and nothing happens.
        String currentLanguage = AppSettings.getInterfaceLanguage(context);
        if (selectedLanguage != null && currentLanguage.equals("") && selectedLanguage.equals("en")) {
            AppSettings.setInterfaceLanguage(context, selectedLanguage);
            listener.onLanguageConfirmed();
            return;
        } else if (currentLanguage.equals(selectedLanguage)) return;
        if (selectedLanguage != null) {
            AppSettings.setInterfaceLanguage(context, selectedLanguage);
            ((SingleFragmentActivity)context).finish();
            // The intent is read from the finished activity and started again, which recreates the
            // same screen under the newly saved language.
            Intent intent = ((SingleFragmentActivity)context).getIntent();
            startActivity(intent);
        }
    }


    /**
     * Called from the layout with the tapped view, whose context loads the drawables.
     */
    public void selectEnglish(View view) {
        binding.imageOne.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_united_states_of_america));
        Drawable greyedFlag;
        greyedFlag = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_spain);
        selectedLanguage = "en";
        if (greyedFlag != null) {
            // desaturate mutates the drawable first, so greying this copy does not grey other uses
            // of the same flag resource.
            LessonBindings.desaturate(greyedFlag);
            binding.imageTwo.setImageDrawable(greyedFlag);
        }
    }

    /**
     * Mirror of selectEnglish: imageTwo always shows Spain and imageOne the United States flag.
     */
    public void selectSpanish(View view) {
        binding.imageTwo.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_spain));
        Drawable greyedFlag = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_united_states_of_america);
        this.selectedLanguage = "es";
        if (greyedFlag != null) {
            LessonBindings.desaturate(greyedFlag);
            binding.imageOne.setImageDrawable(greyedFlag);
        }
    }
}
