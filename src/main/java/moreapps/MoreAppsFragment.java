/*
 * Shows every row of the app table in a vertical RecyclerView. onCreateView inflates the
 * data-bound layout, reads the list through AppRepository and gives it to AppAdapter, which binds
 * each App to a row. A click on a row fires an ACTION_VIEW intent for that App's url.
 */
package moreapps;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MoreAppsBinding;
import app.binding.TextItemBinding;
import app.ui.LanguageListener;
import appdata.App;
import appdata.AppRepository;

import es.elvelio.learncyrillic.R;

import java.util.List;

/**
 * Lists the other apps stored in the database; a row opens the app's page. languageListener is the
 * host, set in onAttach.
 */
public class MoreAppsFragment extends Fragment {

    public LanguageListener languageListener;

    public static Fragment newInstance() {
        return new MoreAppsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the hosting activity does not implement
        // LanguageListener.
        languageListener = (LanguageListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MoreAppsBinding binding = DataBindingUtil.inflate(inflater, R.layout.more_apps_fragment, container, false);
        binding.setViewModel(this);
        binding.recyclerMoreApps.setLayoutManager(new LinearLayoutManager(getContext()));
        // getAllApps queries the database on this thread. The list is read once, so rows inserted
        // later appear only when the view is created again.
        binding.recyclerMoreApps.setAdapter(new AppAdapter(AppRepository.getInstance(requireContext()).getAllApps()));
        return binding.getRoot();
    }

    private class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {
        private final List<App> apps;

        private AppAdapter(List<App> apps) {
            this.apps = apps;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToParent is false because RecyclerView adds the row view itself.
            TextItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.app_item, parent, false);
            return new AppViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            // The holder keeps the App it is bound to, so a click opens the row currently shown,
            // not the one the holder was first made for. executePendingBindings applies the values
            // at once instead of on the next frame, so a recycled row never shows stale text.
            holder.app = apps.get(position);
            holder.binding.setViewModel(holder.app);
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    private class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextItemBinding binding;
        private App app;

        private AppViewHolder(TextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // One listener is set when the holder is created and stays in place while the holder
            // is rebound.
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A url that no activity can handle makes startActivity throw
            // ActivityNotFoundException, and a null url makes Uri.parse throw
            // NullPointerException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
        }
    }
}
