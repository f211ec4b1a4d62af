/*
 * Shows the lessons in a RecyclerView and locks every lesson after the second until an in-app
 * purchase is recorded. When the view is created it asks the billing manager for product details.
 * A successful answer either loads the lessons, when settings already hold the purchase, or
 * queries owned purchases and passes the first one to the billing manager. The adapter and its
 * view holders keep a reference to this fragment, so a click on a locked lesson can open the
 * purchase dialog with the same billing manager. The host must implement LessonHost and
 * LanguageListener and is cast to SingleFragmentActivity throughout.
 */
package app.lessons;

import app.billing.BillingHost;
import app.billing.BillingManager;
import app.binding.ListBindingBase;
import app.binding.LessonItemBinding;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.ui.AppSettings;
import app.ui.LanguageListener;
import app.ui.LessonBindings;
import app.ui.LessonHost;
import app.ui.SingleFragmentActivity;
import app.update.Tasks;
import app.update.UpdateState;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;
import es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity;

import java.util.List;

public class LessonListFragment extends Fragment implements BillingHost {

    /**
     * Taken from the host in onAttach and cleared in onDetach.
     */
    public LanguageListener listener;
    /**
     * Public so view holders can hand it to PurchaseDialogFragment; made in onCreate with this
     * fragment as host, or lazily by queryPurchases when null.
     */
    public BillingManager billingManager;
    /**
     * Held from onAttach until onDetach; onUpdateClick checks it for null before opening the store
     * page.
     */
    private LessonHost activity;
    private ListBindingBase binding;
    private LessonAdapter adapter;
    /**
     * Set to null in onDestroyView and rebuilt lazily by loadLessons.
     */
    private LessonManager lessonRepository;
    /**
     * Cached product ids; an empty or missing list is fetched again on the next query.
     */
    private List<String> skus;

    /**
     * Called from onCreateView, so each newly created view registers onUpdateState once more.
     */
    private void observeUpdateState() {
        Tasks.observe((SingleFragmentActivity) activity)
                .getLiveData()
                .observe(this::onUpdateState);
    }

    /**
     * Any status other than UPDATE_AVAILABLE is ignored.
     */
    private void onUpdateState(UpdateState state) {
        if (state.getStatus() == UpdateAvailability.UPDATE_AVAILABLE) {
            showUpdateSnackbar();
        }
    }

    /**
     * Only the first purchase in the list is handled; an empty list does nothing.
     */
    private void onInAppPurchases(BillingResult billingResult, List<Purchase> list) {
        if (list.size() > 0)
            billingManager.handlePurchase(list.get(0));
    }

    /**
     * Snackbar action; opens the store page only while the fragment is attached.
     */
    private void onUpdateClick(View view) {
        if (activity != null) {
            openPlayStore();
        }
    }

    /**
     * Holds the lesson list by reference; setLessons swaps it without notifying, so callers must
     * call notifyDataSetChanged afterwards, as loadLessons does.
     */
    private static class LessonAdapter extends RecyclerView.Adapter<LessonViewHolder> {
        private List<Lesson> lessons;
        private final LessonListFragment fragment;

        private LessonAdapter(List<Lesson> lessons, LessonListFragment fragment) {
            setLessons(lessons);
            this.fragment = fragment;
        }

        @Override
        public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View view = layoutInflater.inflate(R.layout.lesson_item, parent, false);
            return new LessonViewHolder(view, fragment);
        }

        @Override
        public void onBindViewHolder(LessonViewHolder holder, int position) {
            Lesson lesson = lessons.get(position);
            // The holder keeps the lesson for its click handling, while the binding uses it for
            // display.
            holder.setLesson(lesson);
            holder.getBinding().setLesson(lesson);
            holder.getBinding().setPresenter(holder);
            // Applies the bindings now, so a recycled view shows its new lesson before it is
            // drawn.
            holder.getBinding().executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return lessons.size();
        }

        void setLessons(List<Lesson> _lessons) {
            lessons = _lessons;
        }
    }

    /**
     * The whole item view is the click target, and this holder is also bound as the layout's
     * presenter.
     */
    public static class LessonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Lesson lesson;
        private final LessonItemBinding binding;
        private final LessonListFragment _fragment;

        LessonViewHolder(View view, LessonListFragment fragment) {
            super(view);
            _fragment = fragment;
            // Binds an already inflated view, so lesson_item must be a data-binding layout.
            binding = DataBindingUtil.bind(view);
            view.setOnClickListener(this);
        }

        private void startLesson(View view) {
            Intent intent = LessonPagerActivity.newIntent(view.getContext(), lesson.getId());
            // If LessonPagerActivity is already in the task, the activities above it are closed
            // instead of another copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            view.getContext().startActivity(intent);
        }

        void setLesson(Lesson lesson) {
            this.lesson = lesson;
        }

        public LessonItemBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View view) {
            // Read at click time, so a purchase recorded later takes effect without reloading the
            // list.
            boolean isPremium = AppSettings.isPurchaseAcknowledged(view.getContext());

            // Without the purchase only the first two lessons can be opened.
            if (isPremium || Integer.parseInt(lesson.getLessonNumber()) <= 2) {
                startLesson(view);
            }
            else {
                // Example: without the purchase, lesson number "3" parses to 3, fails the check
                // and reaches this branch; "2" would open directly.
                FragmentManager fm = _fragment.getParentFragmentManager();
                PurchaseDialogFragment dialog = new PurchaseDialogFragment(_fragment.billingManager);
                dialog.show(fm, "purchasePopUp");
            }
        }
    }

    /**
     * OK or ITEM_ALREADY_OWNED with a non-null list goes on to check ownership; ITEM_NOT_OWNED
     * clears the stored flag; any other code does nothing here.
     */
    private void onPurchaseQueryResult(BillingResult billingResult, List<?> productDetailsList) {

        if (((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) ||
                (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)) &&
                (productDetailsList != null)) {

            // Falls back to getActivity when onDetach has cleared the field.
            if (activity == null)
                activity = ((SingleFragmentActivity) getActivity());

            if (!AppSettings.isPurchaseAcknowledged((SingleFragmentActivity) activity)) {

                // On this path lessons are not loaded here; the list comes from onResume or
                // setViewState(0).
                billingManager.getBillingClient().queryPurchasesAsync("inapp", this::onInAppPurchases);
            } else {
                loadLessons();
            }
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            // With the flag false, lessons after the second open the purchase dialog again.
            AppSettings.setPurchaseAcknowledged((SingleFragmentActivity) activity, false);
        }
    }

    /**
     * Reads all lessons synchronously; the first call for a view creates and attaches the adapter,
     * and later calls swap the list and refresh every row.
     */
    private void loadLessons() {

        if( lessonRepository == null)
            lessonRepository = LessonManager.getInstance((SingleFragmentActivity) activity);

        List<Lesson> lessons = lessonRepository.getAllLessons();

        if (adapter == null) {
            adapter=new LessonAdapter(lessons, this);
            binding.itemList.setAdapter(adapter);
        }
        else{
            adapter.setLessons(lessons);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads on each resume, so the list shows the lesson data as it stands when the user returns
     * from another screen.
     */
    @Override
    public void onResume(){
        super.onResume();
        loadLessons();
    }

    // 2 refreshes the purchase state, 0 reloads the lesson list.
    @Override
    public void setViewState(int id) {
        // Any id other than 2 or 0 does nothing.
        switch (id){
            case 2:
                queryPurchases();
                break;
            case 0:
                loadLessons();
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host lacks either interface.
        activity = (LessonHost) context;
        listener = (LanguageListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lessonRepository = LessonManager.getInstance(getContext());

        // Made once per fragment instance; onDestroyView ends its connection but keeps the object.
        billingManager = new BillingManager((SingleFragmentActivity) activity,this);

        // Runs only while the stored alarm state is 0; setting it to a nonzero value keeps the
        // notification from being scheduled again.
        if (AppSettings.getAlarmOn((SingleFragmentActivity) activity) == 0) {
            LessonBindings.scheduleReviewNotification((SingleFragmentActivity) activity, true);
            AppSettings.setAlarmOn((SingleFragmentActivity) activity, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here because the fragment returns the root for the framework to attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);

        binding.setListViewModel(this);
        binding.itemList.setLayoutManager(new LinearLayoutManager((SingleFragmentActivity) activity));

        // Starts the purchase query instead of loading the lessons directly.
        setViewState(2);
        observeUpdateState();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (billingManager != null) {
            billingManager.endConnection();
        }
        // Clearing the database instance goes with nulling the repository, so the next loadLessons
        // builds a new LessonManager.
        AppDatabase.clearInstance();
        lessonRepository = null;
        // The adapter belongs to this view; a view made again creates its own on its first load.
        adapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host references so that a detached fragment does not keep the activity alive.
        activity = null;
        listener = null;
    }

    /**
     * Builds the manager if needed, fetches product ids once, then queries "inapp" product details
     * asynchronously, with the answer going to onPurchaseQueryResult.
     */
    private void queryPurchases() {

        if (billingManager == null)
            billingManager = new BillingManager((SingleFragmentActivity) activity, this);

        if (skus == null || skus.isEmpty())
            skus = billingManager.getSkus();

        billingManager.querySkuDetails("inapp", skus, this::onPurchaseQueryResult);
    }

    private void showUpdateSnackbar() {
        try{
            // Snackbar.make throws IllegalArgumentException when it finds no suitable parent for
            // the view; the exception is reported instead of crashing the screen.
            Snackbar snackbar = Snackbar.make(binding.contentLayout,
                    R.string.actualizacion_disponible,
                    Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction(R.string.ver_en_play_store, this::onUpdateClick);
            snackbar.setActionTextColor(ContextCompat.getColor((SingleFragmentActivity) activity, android.R.color.white));
            snackbar.show();
        }
        catch(IllegalArgumentException e) {
            // Only the message is carried into the new exception, not the original stack trace.
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(e.getMessage()));
        }
    }

    public static Fragment newInstance() {
        return new LessonListFragment();
    }

    private void openPlayStore() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The target URL comes from a string resource and opens with ACTION_VIEW in whichever app
        // handles it.
        i.setData(Uri.parse(getString(R.string.url_google_play_app)));
        startActivity(i);
    }
}
