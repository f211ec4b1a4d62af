/*
 * Asks the user to buy the app before locked lessons can be opened, in an alert dialog with an
 * HTML-formatted message, a Cancel button and a Buy button. Buy starts a purchase of the single
 * product id from a string resource through the billing manager the caller passes in.
 */
package app.lessons;

import app.billing.BillingManager;
import app.binding.BlockHeaderBinding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import es.elvelio.learncyrillic.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDialogFragment extends DialogFragment {

    /**
     * Supplied through the constructor by the caller.
     */
    private final BillingManager billingManager;

    public PurchaseDialogFragment(BillingManager manager) {
        billingManager = manager;
    }

    private void onBuyClick(DialogInterface dialogInterface, int whichButton) {
        queryProduct();
    }

    private void queryProduct() {

        List<String> products = new ArrayList<>();
        // A list of exactly one product id.
        products.add(getString(R.string.sku));
        billingManager.startPurchase(products);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BlockHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.open_purchase_pop_up,
                null,
                false);

        binding.setViewModel(this);
        // The message resource is parsed as HTML, so its markup shows as formatting.
        binding.title.setText(Html.fromHtml(getString(R.string.para_ver_el_resto_de_mazos_tienes_que_comprar_la_app), Html.FROM_HTML_MODE_LEGACY));

        if ((getDialog() != null) && (getDialog().getWindow() != null))
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The Cancel button has no listener, so it only dismisses the dialog; Buy runs onBuyClick
        // and then dismisses.
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.comprar), this::onBuyClick)
                .create();
    }
}
