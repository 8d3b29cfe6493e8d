/*
 * Exercises LeitnerWordStore's import, lookups, paging, unlock rule, backup restore, delete and
 * reset against the Realm store and the static caches wordLevels and allWordIds. store() parses
 * and saves words as an import does, and stored() reads one back straight from the store, so each
 * assertion sees what was written. Category flags and BaseActivity.hasFullAccess are static and
 * not cleared by StoreTestBase, so tests that change them put them back in finally.
 */
package app.leitner.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.poursoleiman.mehdi.leitner.G;
import com.poursoleiman.mehdi.leitner.Pages.BaseActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import x4.AppConstants;

public class LeitnerWordStoreTest extends StoreTestBase {

    @Test
    public void startCreatesAppFromManifest() {
        // G.onCreate, run from the manifest, sets context and creates the allWordIds set that
        // saveWords fills.
        assertTrue(RuntimeEnvironment.getApplication() instanceof G);
        assertSame(RuntimeEnvironment.getApplication(), G.context);
        assertNotNull(LeitnerWordStore.allWordIds);
    }

    @Test
    public void importStoresNewWords() throws JSONException {
        store(1, 2);

        WordRecord word = stored(2);
        assertEquals("w2", word.realmGet$word());
        assertEquals("meaning 2", word.realmGet$meaning());
        // wordLength is the length of the word text: "w2" gives 2.
        assertEquals(2, word.realmGet$wordLength());
        // A new word starts at level -1 with an empty history, and wordLevels caches that level by
        // ID.
        assertEquals(-1, word.realmGet$leitnerLevel());
        assertEquals("", word.realmGet$answerHistory());
        assertEquals(-1, LeitnerWordStore.wordLevels.get(2));
        assertTrue(LeitnerWordStore.allWordIds.containsAll(Arrays.asList(1, 2)));
        assertEquals(2, Realm.getDefaultInstance().where(WordRecord.class).findAll().size());
    }

    @Test
    public void importAgainKeepsProgress() throws JSONException {
        store(1);
        WordRecord word = stored(1);
        word.setLeitnerLevel(3);
        word.setAnswerHistory("101");
        word.setLastReviewTime(500);

        // Importing ID 1 again with "apples" replaces the text fields, so wordLength becomes 6.
        LeitnerWordStore.saveWords(Realm.getDefaultInstance(), LeitnerWordStore.parseWords(new JSONArray().put(entry(1, "apples"))));

        word = stored(1);
        assertEquals("apples", word.realmGet$word());
        assertEquals(6, word.realmGet$wordLength());
        // Level, history and review time survive the re-import, and the store still holds a single
        // object for ID 1.
        assertEquals(3, word.realmGet$leitnerLevel());
        assertEquals("101", word.realmGet$answerHistory());
        assertEquals(500, word.realmGet$lastReviewTime());
        assertEquals(1, Realm.getDefaultInstance().where(WordRecord.class).findAll().size());
    }

    @Test
    public void entryMissingKeyIsSkipped() throws JSONException {
        JSONObject missing = entry(2, "b");
        missing.remove("h");
        JSONArray entries = new JSONArray().put(entry(1, "a")).put(missing).put(entry(3, "c"));
        // Removing only key h drops entry 2 without throwing, and entries 1 and 3 are still read
        // in order.
        assertEquals(Arrays.asList(1, 3), ids(LeitnerWordStore.parseWords(entries)));
    }

    @Test
    public void pageOfCategory() throws JSONException {
        int[] ids = new int[25];
        JSONArray index = new JSONArray();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i + 1;
            index.put(new JSONObject().put("b", i + 1).put("c", "12").put("d", "5"));
        }
        store(ids);
        CategoryIndex.parseWordIndex(index);

        List<Integer> page2 = Arrays.asList(21, 22, 23, 24, 25);
        // All 25 words share name 12 under label 5. With pageSize 20, page 2 starts at index 20,
        // giving IDs 21 to 25; the letter and digit after the page number do not change it here.
        assertEquals(page2, ids(LeitnerWordStore.parseWordList("5r2c9")));
        assertEquals(page2, ids(LeitnerWordStore.parseWordList("5r2g9")));
        // The key alone, with no page, gives every word of the category.
        assertEquals(25, LeitnerWordStore.parseWordList("5").size());
        // Page 3 would start at index 40, past the 25 words, so it throws.
        assertThrows(IllegalArgumentException.class, () -> LeitnerWordStore.parseWordList("5r3c9"));
    }

    @Test
    public void wordsByIdsAndRecords() throws JSONException {
        ArrayList<WordRecord> words = store(1, 2, 3);
        Realm realm = Realm.getDefaultInstance();

        // Results follow store order, not request order, and the unknown ID 9 is skipped.
        assertEquals(Arrays.asList(1, 3), ids(LeitnerWordStore.queryWordsByIds(realm, new ArrayList<>(Arrays.asList(3, 1, 9)))));
        assertEquals(Arrays.asList(2), ids(LeitnerWordStore.findWordsByRecords(realm, words.subList(1, 2))));
    }

    @Test
    public void newWordsByIdsAndNoIds() throws JSONException {
        store(1, 2, 3);
        // Raising word 2 to level 1 takes it out of findWordsByIds, which here returns only words
        // still at level -1.
        stored(2).setLeitnerLevel(1);
        Realm realm = Realm.getDefaultInstance();

        assertEquals(Arrays.asList(1, 3), ids(LeitnerWordStore.findWordsByIds(realm, new ArrayList<>(Arrays.asList(1, 2, 3)))));
        // An empty ID list gives null, not an empty result, so callers must check for null.
        assertNull(LeitnerWordStore.queryWordsByIds(realm, new ArrayList<>()));
        assertNull(LeitnerWordStore.findWordsByRecords(realm, new ArrayList<>()));
    }

    @Test
    public void unlockByCategoryFlagOrFullAccess() throws JSONException {
        // Words 1 and 2 fall under names 12 and 13 of label 5, word 3 under name 14 of label 6,
        // and word 4 has no record.
        CategoryIndex.parseWordIndex(new JSONArray("[{b:1,c:'12',d:'5'},{b:2,c:'13',d:'5'},{b:3,c:'14',d:'6'}]"));
        assertFalse(LeitnerWordStore.isWordUnlocked(1));

        // Either flag set to 1 on a word's category name unlocks it. Words 3 and 4 stay locked,
        // since name 14 keeps its flags at 0 and word 4 has no name.
        Category.find("12").free = 1;
        Category.find("13").unlocked = 1;
        try {
            assertTrue(LeitnerWordStore.isWordUnlocked(1));
            assertTrue(LeitnerWordStore.isWordUnlocked(2));
            assertFalse(LeitnerWordStore.isWordUnlocked(3));
            assertFalse(LeitnerWordStore.isWordUnlocked(4));
        } finally {
            Category.find("12").free = 0;
            Category.find("13").unlocked = 0;
        }

        // Full access unlocks every word, even word 4 with no category.
        BaseActivity.hasFullAccess = true;
        try {
            assertTrue(LeitnerWordStore.isWordUnlocked(3));
            assertTrue(LeitnerWordStore.isWordUnlocked(4));
        } finally {
            BaseActivity.hasFullAccess = false;
        }
    }

    @Test
    public void restoreAppliesBackup() throws JSONException {
        store(1, 2);
        // Backup words hold a as ID, b as history, c as level and d as review time. The entry with
        // ID 'x' and the one with unknown ID 99 are skipped without stopping the rest.
        LeitnerWordStore.restoreBackup(new JSONObject("{learnEnglishSave:'{\"12\":true}',backUpWords:["
                + "{a:'x',b:'0',c:1,d:1},{a:99,b:'0',c:1,d:1},{a:2,b:'110',c:2,d:500}]}"));

        WordRecord word = stored(2);
        assertEquals("110", word.realmGet$answerHistory());
        assertEquals(2, word.realmGet$leitnerLevel());
        assertEquals(500, word.realmGet$lastReviewTime());
        // Restoring also refreshes the cached level in wordLevels.
        assertEquals(2, LeitnerWordStore.wordLevels.get(2));
        assertEquals(-1, stored(1).realmGet$leitnerLevel());
        // The learnEnglishSave text is kept as it is under AppConstants.preferenceKey.
        assertEquals("{\"12\":true}", PreferenceManager.getDefaultSharedPreferences(G.context)
                .getString(AppConstants.preferenceKey, null));
    }

    @Test
    public void restoreWithoutLearnSaveThrows() {
        // learnEnglishSave is required, even when there are no backup words.
        assertThrows(JSONException.class,
                () -> LeitnerWordStore.restoreBackup(new JSONObject("{backUpWords:[]}")));
    }

    @Test
    public void deleteSkipsBadIds() throws JSONException {
        store(1, 2);

        // The non-numeric 'x' is skipped, while ID 1 is still deleted from the store and from
        // wordLevels.
        LeitnerWordStore.deleteWords(new JSONArray("['x',1]"));

        assertNull(stored(1));
        assertFalse(LeitnerWordStore.wordLevels.containsKey(1));
        assertNotNull(stored(2));
        assertTrue(LeitnerWordStore.wordLevels.containsKey(2));
    }

    @Test
    public void resetClearsNewWordsOutsideTransaction() throws JSONException {
        store(1, 2);
        stored(1).setAnswerHistory("01");
        stored(2).setAnswerHistory("11");
        stored(2).setLeitnerLevel(2);
        Realm realm = Realm.getDefaultInstance();

        // Realm's transaction flag is static, so it covers every instance.
        realm.beginTransaction();
        LeitnerWordStore.resetNewWords(realm);
        realm.commitTransaction();
        // Inside an open transaction, resetNewWords leaves word 1 as it was.
        assertEquals("01", stored(1).realmGet$answerHistory());

        LeitnerWordStore.resetNewWords(realm);
        // Outside a transaction, only words still at level -1 lose their history; word 2 at level
        // 2 keeps "11".
        assertEquals("", stored(1).realmGet$answerHistory());
        assertEquals("11", stored(2).realmGet$answerHistory());
    }
}
