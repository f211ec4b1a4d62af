/*
 * Hosts one fragment in R.id.fragment_container inside a navigation drawer, starting with the
 * subclass's createStartFragment and switching screens from drawer clicks. Each open handler
 * highlights its drawer icon, stores the target in pendingFragment and closes the drawer; the
 * drawer listener swaps the fragment in once closing ends. onCreate bumps the premium counter and
 * uses the stored purchase flag to decide whether to build a BillingManager and show the premium
 * entry. It then checks the saved interface language and starts repository setup on a background
 * thread.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import es.elvelio.learncyrillic.R;

import app.about.AboutFragment;
import app.billing.BillingHost;
import app.billing.BillingManager;
import app.binding.MainActivityBinding;
import app.lesson.LessonManager;
import app.lessons.LessonListFragment;
import moreapps.MoreAppsFragment;
import app.review.ReviewRepository;
import app.settings.SettingsViewModel;
import appdata.AppRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply only the first screen; the activity itself acts as toastHost, drawerController
 * and the listener given to the language dialog.
 */
public abstract class SingleFragmentActivity extends LocalizedActivity implements
        LessonHost, LanguageListener, BillingHost {

    /**
     * Target queued by an open handler; the drawer's close callback commits it and then clears it.
     */
    private Fragment pendingFragment;
    private LanguageListener drawerController;
    /**
     * Stays null when the purchase was already acknowledged in onCreate.
     */
    public BillingManager billingManager;
    LessonHost toastHost;
    private MainActivityBinding binding;

    protected abstract Fragment createStartFragment();

    // Método para lanzar las tareas en segundo plano
    private void startBackgroundTasks() {

        // Inicializamos las actividades en segundo plano.
        ReviewRepository.getInstance(this).initialize();
        AppRepository.getInstance(this).initialize();
    }
    /**
     * Arguments map by position to settingsIcon, rateIcon, menuIcon, backIcon and aboutIcon; each
     * open handler passes the non-gray drawable only for its own entry.
     */
    public void setDrawerIcons(int lessonsId, int statisticsId, int aboutId, int moreId, int supportId){
        binding.settingsIcon.setImageDrawable(ContextCompat.getDrawable(this, lessonsId));
        binding.rateIcon.setImageDrawable(ContextCompat.getDrawable(this, statisticsId));
        binding.menuIcon.setImageDrawable(ContextCompat.getDrawable(this, aboutId));
        binding.backIcon.setImageDrawable(ContextCompat.getDrawable(this, moreId));
        binding.aboutIcon.setImageDrawable(ContextCompat.getDrawable(this, supportId));
    }
    public void closeDrawer(View view){
        // drawerController is this activity, so this lands in onDialogDismissed and closes the
        // drawer.
        drawerController.onDialogDismissed();
    }

    /**
     * Reached through drawerController, which showPopUp hands to LanguageDialogFragment.
     */
    @Override
    public void onLanguageConfirmed() {
        // Abre el drawer.
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onDialogDismissed() {
        // Cierra el drawer.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the views it inflates pick it up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        binding.setPresenter(this);
        setContentView(view);
        toastHost = this;
        this.drawerController = this;

        // Runs before the purchase check so that, once the counter passes 50, the flag it clears
        // is already seen as false below.
        incrementPremiumCounter(this);
        // Verificar si la compra está reconocida
        if (!AppSettings.isPurchaseAcknowledged(this)) {
            // Sin compra: crear el gestor de facturación y mostrar los ítems de premium
            billingManager = new BillingManager((SingleFragmentActivity) toastHost, this);
            binding.shareIcon.setVisibility(View.VISIBLE);
            binding.shareText.setVisibility(View.VISIBLE);
        } else {
            // Con compra, ocultar los ítems de premium en la navegación
            binding.shareIcon.setVisibility(View.GONE);
            binding.shareText.setVisibility(View.GONE);
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After a configuration change the fragment manager restores the previous fragment, so the
        // start fragment is added only on a fresh launch, and no second copy is stacked.
        if (fragment == null) {
            fragment = createStartFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
        // Mostrar la versión de la aplicación en el menú
        String versionName = getString(R.string.version_name, "22.12.24");

        binding.feedbackText.setText(Html.fromHtml(versionName, Html.FROM_HTML_MODE_LEGACY));

        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
            @Override
            public void onDrawerOpened(View drawerView) {
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                // The replace is delayed until the drawer has fully closed; clearing the field
                // stops later closes from committing the same fragment again.
                if (pendingFragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, pendingFragment)
                            .commit();
                    pendingFragment = null;
                }
            }
            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Verificamos el lenguaje en tiempo de ejecución
        String savedLanguage = AppSettings.getInterfaceLanguage(this);

        // Only "es" and "en" are accepted; since the getter falls back to the system language, the
        // first launch on a Spanish or English device saves that language without showing the
        // dialog.
        if (savedLanguage.equals("es") || savedLanguage.equals("en")) {
            // Aplicar el idioma guardado si es válido
            AppSettings.setInterfaceLanguage(this, savedLanguage);
        } else {
            // Mostrar un diálogo informativo para cambiar el idioma
            showPopUp(binding.loadingAnimation);
        }
        LessonManager lessonManager = LessonManager.getInstance(this);
        lessonManager.checkNewLessons();

        // Only one task is submitted, so the repository initialization runs off the main thread
        // and onCreate does not wait for it.
        ExecutorService executor = Executors.newFixedThreadPool(10);
        executor.submit(() -> {
            // Inicializar las actividades en segundo plano
            startBackgroundTasks();
        });
        // The pool's thread ends once the task has run.
        executor.shutdown();
    }

    public void openAbout(View view){
        setDrawerIcons(R.drawable.ic_lessons_gray, R.drawable.ic_icon_statistics_gray,
                R.drawable.ic_icon_about_hi, R.drawable.ic_treugolnik_google_play_gray, R.drawable.ic_open_support_gray);
        pendingFragment = AboutFragment.newInstance();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void openLessons(View view){
        setDrawerIcons(R.drawable.ic_lessons, R.drawable.ic_icon_statistics_gray,
                R.drawable.ic_icon_about_hi_gray, R.drawable.ic_treugolnik_google_play_gray, R.drawable.ic_open_support_gray);
        pendingFragment = LessonListFragment.newInstance();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }
    public void openOurApps(View view){
        setDrawerIcons(R.drawable.ic_lessons_gray, R.drawable.ic_icon_statistics_gray,
                R.drawable.ic_icon_about_hi_gray, R.drawable.ic_treugolnik_google_play, R.drawable.ic_open_support_gray);
        pendingFragment = MoreAppsFragment.newInstance();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Uses billingManager, which onCreate builds only while the purchase is not acknowledged, the
     * same case in which the premium entry is shown. It starts the purchase for the single SKU
     * from resources, then returns to the lesson list.
     */
    public void openPremium(View view) {

        List<String> skuList = new ArrayList<>();
        skuList.add(getString(R.string.sku));
        billingManager.startPurchase(skuList);
        openLessons(view);

    }


    public void openStats(View view){
        setDrawerIcons(R.drawable.ic_lessons_gray, R.drawable.ic_icon_statistics,
                R.drawable.ic_icon_about_hi_gray, R.drawable.ic_treugolnik_google_play_gray, R.drawable.ic_open_support_gray);
        pendingFragment = SettingsViewModel.newInstance();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }
    public void showPopUp(View view) {
        FragmentManager fm = getSupportFragmentManager();
        LanguageDialogFragment popUp = LanguageDialogFragment.newInstance(drawerController, this);
        popUp.show(fm, "PopUp");
    }
    /**
     * ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps; recipient, subject
     * and body come from string resources.
     */
    public void writeSupport(View view){
        Intent emailAppIntent = new Intent(Intent.ACTION_SENDTO);
        emailAppIntent.setData(Uri.parse("mailto:"));
        String to = getString(R.string.email_support);
        emailAppIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        emailAppIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.soporte) + " " +  getString(R.string.app_name));
        String emailBody = getString(R.string.incidencia);
        emailAppIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
        startActivity(Intent.createChooser(emailAppIntent,  getString(R.string.enviar_email)));
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }
    @Override
    public void setViewState(int page) {
        // do nothing
    }
}
