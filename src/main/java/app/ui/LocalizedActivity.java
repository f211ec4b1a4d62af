package app.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * An appcompat app activity subclass that will be in the correct locale
 * for the user.
 *
 */
public class LocalizedActivity extends AppCompatActivity
{
	@Override
	protected void attachBaseContext(Context base)
	{
		// The locale is applied before super, so every resource lookup in this activity uses the
		// stored app language.
		String language = AppSettings.getInterfaceLanguage(base);
		Locale locale = new Locale(language);
		super.attachBaseContext(LessonBindings.wrapWithLocale(base, locale));
	}

}
