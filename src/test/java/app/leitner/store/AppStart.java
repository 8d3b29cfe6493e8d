/*
 * Walks the store in the order the screens use it: parse and save three words, parse a two-record
 * category index, load the saved copies into loadedWords, then print the categories, the words
 * under a label, one page of a category name and word 1's unlock state.
 */
package app.leitner.store;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: what the app's screens do with the store, on G started by Robolectric.
 * It prints what it finds and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws JSONException {
        // Every entry carries all keys a to h, with h empty, because an entry missing any key is
        // dropped, as entryMissingKeyIsSkipped shows.
        ArrayList<WordRecord> words = LeitnerWordStore.parseWords(new JSONArray("["
                + "{a:1,b:'apple',c:'a fruit',d:'An apple a day.',e:'pome',f:'AP-uhl',g:'noun',h:''},"
                + "{a:2,b:'run',c:'move fast',d:'I run daily.',e:'sprint',f:'ruhn',g:'verb',h:''},"
                + "{a:3,b:'blue',c:'a colour',d:'The sky is blue.',e:'azure',f:'bloo',g:'adjective',h:''}]"));
        Realm realm = Realm.getDefaultInstance();
        LeitnerWordStore.saveWords(realm, words);
        // Two categories, "12" and "13", under label "5"; word 3 has no category.
        CategoryIndex.parseWordIndex(new JSONArray("[{b:1,c:'12',d:'5'},{b:2,c:'13',d:'5'}]"));
        LeitnerWordStore.loadedWords = LeitnerWordStore.findWordsByRecords(realm, words);

        // Gives the uncategorized key and label 5, not the names 12 and 13, as
        // labelGathersItsNames shows.
        for (Category category : CategoryIndex.getAllCategories()) {
            System.out.println("category " + category.key);
        }
        for (WordRecord word : LeitnerWordStore.findWordsByCategory(realm, "5")) {
            System.out.println("label 5: " + word.realmGet$word());
        }
        // Name 12, then page 1 of pageSize words; only word 1 has name 12, so this page holds
        // apple alone.
        for (WordRecord word : LeitnerWordStore.parseWordList("12r1c0")) {
            System.out.println("category 12, page 1: " + word.realmGet$word() + " - " + word.realmGet$meaning());
        }
        System.out.println("word 1 unlocked: " + LeitnerWordStore.isWordUnlocked(1));
    }
}
