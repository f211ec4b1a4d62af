/*
 * A dialog fragment that inflates letter_image_opener and binds itself as the layout's view model,
 * so the layout reads the public letter field directly. The letter is held in a plain field, not
 * in the fragment arguments, so it is set only on instances made by forLetter.
 */
package app.items;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.binding.ItemViewBinding;
import app.letters.Letter;

import es.elvelio.learncyrillic.R;

/**
 * Dialog that shows one letter's picture with its text, bound through letter_image_opener.
 */
public class ItemViewModel extends DialogFragment {

    public Letter letter;

    public static ItemViewModel forLetter(Letter letter) {
        ItemViewModel dialog = new ItemViewModel();
        dialog.letter = letter;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the dialog framework adds the returned view itself.
        ItemViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.letter_image_opener,
                container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }
}
