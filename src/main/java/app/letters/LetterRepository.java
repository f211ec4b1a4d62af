/*
 * Keeps one repository over the letter table and fills that table from a JSON raw resource. Reads
 * go through the DAO. When the table is empty, getLetters and ensureLetters seed it; when the
 * stored letters version differs from the built-in constant, they overwrite existing rows by
 * position with the JSON entries. The parsed JSON list is cached after its first load and reused.
 */
package app.letters;

import android.content.Context;

import app.letterjson.JsonLetter;
import app.letterjson.JsonLetters;
import app.ui.AppSettings;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.GsonBuilder;

@SuppressWarnings("deprecation")
public class LetterRepository {

    /**
     * Created by the first getInstance call and kept from then on; later calls ignore their
     * context argument.
     */
    private static LetterRepository instance;
    private final LetterDao letterDao;
    private final Context appContext;

    private List<JsonLetter> cachedLetters;

    private LetterRepository(Context context) {
        this.appContext = context.getApplicationContext();
        AppDatabase db = AppDatabase.getInstance(appContext);
        this.letterDao = db.letterDao();
    }

    public static LetterRepository getInstance(Context context) {
        if (instance == null) {
            instance = new LetterRepository(context);
        }
        return instance;
    }

    private String readRawLetters() {
        try {
            InputStream is = appContext.getResources().openRawResource(R.raw.letters);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers see a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    private JsonLetters parseLetters() {
        String json = readRawLetters();
        return new GsonBuilder().create().fromJson(json, JsonLetters.class);
    }

    private boolean needsUpdate() {
        int storedVersion = AppSettings.getLettersVersion(appContext);
        // Must equal the value written at the end of updateDatabase; any other stored value,
        // higher or lower, makes this return true.
        int newVersion = 992021;
        return storedVersion != newVersion;
    }

    private void fillLetter(int position, Letter letter) {
        JsonLetter jsonLetter = cachedLetters.get(position);

        // parseInt throws NumberFormatException if the JSON deck number is not an integer string.
        letter.setDeckNumber(Integer.parseInt(jsonLetter.getDeckNumber()));
        letter.setShortNoteEn(jsonLetter.getShortNoteEn());
        letter.setLongNoteEn(jsonLetter.getLongNoteEn());
        letter.setShortNoteEs(jsonLetter.getShortNoteEs());
        letter.setLongNoteEs(jsonLetter.getLongNoteEs());
        letter.setPhoneticEquivalent(jsonLetter.getPhoneticEquivalent());
        letter.setRussianLetter(jsonLetter.getRussianLetter());
        letter.setRussianWord(jsonLetter.getRussianWord());
        letter.setLetterImageEn(jsonLetter.getLetterImageEn());
        letter.setLetterImageEs(jsonLetter.getLetterImageEs());

        saveLetter(letter);
    }

    private void populateDatabase() {
        loadLetters();

        for (int i = 0; i < cachedLetters.size(); i++) {
            Letter letter = new Letter();
            fillLetter(i, letter);
        }
    }

    private void loadLetters() {
        if (cachedLetters == null) {
            JsonLetters lettersData = parseLetters();
            cachedLetters = lettersData.getLetters();
        }
    }

    private void updateDatabase(List<Letter> currentLetters) {
        loadLetters();

        for (int i = 0; i < cachedLetters.size(); i++) {
            Letter letter;
            // Rows are matched by position. With 3 stored rows and 5 JSON entries, rows 0 to 2
            // keep their ids and get new content, and entries 3 and 4 become new rows; stored rows
            // past the JSON count are left unchanged.
            if (i < currentLetters.size()) {
                letter = currentLetters.get(i);
            } else {
                letter = new Letter();
            }

            fillLetter(i, letter);

            saveLetter(letter);
        }

        // Written only after every entry is saved; if one throws, the old version stays and the
        // next ensureLetters retries.
        AppSettings.setLettersVersion(appContext, 992021);
    }

    // --- Public Methods ---

    public void saveLetter(Letter letter){
        letterDao.insert(letter);
    }

    public List<Letter> getLetters(){
        List<Letter> letters = getAllLetters();
        if(letters==null || letters.isEmpty()){
            ensureLetters();
            letters = getAllLetters();
        }
        return letters;
    }

    public void clearLetters(){
        letterDao.deleteAll();
    }

    public List<Letter> getLettersByDeck(String deckNumber){
        List<Letter> letters = new ArrayList<>();

        // Decks "0" and "26" return every letter; any other string filters by deck, and null
        // throws at equals.
        if(!deckNumber.equals("0") && !deckNumber.equals("26")){
            letters = letterDao.getByDeckNumber(deckNumber);
        } else {
            letters = letterDao.getAll();
        }

        return letters;
    }

    public List<Letter> getAllLetters(){
        return letterDao.getAll();
    }

    public void ensureLetters(){
        List<Letter> letters = getAllLetters();

        // populateDatabase does not record the version, so a later call that finds rows still
        // consults needsUpdate.
        if(letters.isEmpty()){
            populateDatabase();
        } else if(needsUpdate()) {
            updateDatabase(letters);
        }
    }
}
