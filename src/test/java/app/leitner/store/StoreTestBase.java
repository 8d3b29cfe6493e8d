package app.leitner.store;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test on G created from the manifest, with the index, the cached levels and the stored
 * words cleared, since Robolectric keeps static fields between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTestBase {

    @Before
    public void clearStore() {
        CategoryIndex.allWordIds.clear();
        CategoryIndex.idToLabels.clear();
        CategoryIndex.idToNames.clear();
        CategoryIndex.labelToIds.clear();
        CategoryIndex.nameToIds.clear();
        CategoryIndex.nameToLabel.clear();
        CategoryIndex.allCategoryKeys.clear();
        LeitnerWordStore.wordLevels.clear();
        for (WordRecord word : Realm.getDefaultInstance().where(WordRecord.class).findAll()) {
            word.deleteFromRealm();
        }
    }

    static JSONObject entry(int id, String word) throws JSONException {
        return new JSONObject().put("a", id).put("b", word).put("c", "meaning " + id).put("d", "example")
                .put("e", "synonyms").put("f", "pronunciation").put("g", "noun").put("h", "note");
    }

    // Parses and saves words "w1", "w2", ... with the given IDs, as an import does.
    static ArrayList<WordRecord> store(int... ids) throws JSONException {
        JSONArray entries = new JSONArray();
        for (int id : ids) {
            entries.put(entry(id, "w" + id));
        }
        ArrayList<WordRecord> words = LeitnerWordStore.parseWords(entries);
        LeitnerWordStore.saveWords(Realm.getDefaultInstance(), words);
        return words;
    }

    static WordRecord stored(int id) {
        return Realm.getDefaultInstance().where(WordRecord.class).equalTo("id", id).findFirst();
    }

    static List<Integer> ids(List<WordRecord> words) {
        List<Integer> ids = new ArrayList<>();
        for (WordRecord word : words) {
            ids.add(word.realmGet$id());
        }
        return ids;
    }
}
