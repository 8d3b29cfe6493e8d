/*
 * Checks how CategoryIndex.parseWordIndex turns index records (b a word ID, c a category name, d
 * its label) into lookups by name and label, and how LeitnerWordStore's category queries read
 * them. Each test starts from the index StoreTestBase clears, and parseIndex gives the shared
 * three-record index.
 */
package app.leitner.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;

public class CategoryIndexTest extends StoreTestBase {

    // Names "12" and "13" under label "5", name "20" under label "6".
    private static void parseIndex() throws JSONException {
        // Word 2 gets no record here, so it stays uncategorized.
        CategoryIndex.parseWordIndex(new JSONArray("[{b:1,c:'12',d:'5'},{b:3,c:'13',d:'5'},{b:4,c:'20',d:'6'}]"));
    }

    @Test
    public void parseWordIndexGivesDistinctIds() throws JSONException {
        // ID 1 appears twice and name 12 twice.
        List<Integer> ids = CategoryIndex.parseWordIndex(new JSONArray("[{b:1,c:'12',d:'5'},{b:1,c:'13',d:'5'},{b:2,c:'12',d:'5'}]"));

        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(ids));
        // With the set check above, size 2 shows each ID comes back once, not once per record.
        assertEquals(2, ids.size());
        assertEquals(Arrays.asList(1, 2), CategoryIndex.getIdsByName("12"));
    }

    @Test
    public void recordWithoutLabelAndUnknownNameGiveNothing() throws JSONException {
        // The record without a label d is dropped whole, so only ID 1 is returned and name 13 gets
        // no IDs.
        assertEquals(Arrays.asList(1), CategoryIndex.parseWordIndex(new JSONArray("[{b:2,c:'13'},{b:1,c:'12',d:'5'}]")));
        assertTrue(CategoryIndex.getIdsByName("13").isEmpty());
        // An unknown name gives an empty list, not null.
        assertTrue(CategoryIndex.getIdsByName("99").isEmpty());
    }

    @Test
    public void labelGathersItsNames() throws JSONException {
        parseIndex();

        HashSet<String> keys = new HashSet<>();
        for (Category category : CategoryIndex.getAllCategories()) {
            keys.add(category.key);
        }
        // Only the uncategorized key and the labels come back; names 12, 13 and 20 are not
        // categories of their own.
        assertEquals(new HashSet<>(Arrays.asList(Category.UNCATEGORIZED.key, "5", "6")), keys);
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), new HashSet<>(CategoryIndex.getRelatedIds("5")));
        // getCategoryWordIds takes a label, gathering the IDs of its names, or a single name, as
        // the next line shows.
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), new HashSet<>(LeitnerWordStore.getCategoryWordIds("5")));
        assertEquals(Arrays.asList(3), LeitnerWordStore.getCategoryWordIds("13"));
        assertTrue(LeitnerWordStore.getCategoryWordIds("99").isEmpty());
    }

    @Test
    public void wordsOfCategoryNameAndLabel() throws JSONException {
        Realm realm = Realm.getDefaultInstance();
        // Words 1 to 4 are loaded, but only 1, 3 and 4 get index records below.
        LeitnerWordStore.loadedWords = LeitnerWordStore.findWordsByRecords(realm, store(1, 2, 3, 4));
        parseIndex();

        assertEquals(new HashSet<>(Arrays.asList(1, 3)), new HashSet<>(ids(LeitnerWordStore.findWordsByCategoryName(realm, "5"))));
        assertEquals(Arrays.asList(1, 3), ids(LeitnerWordStore.findWordsByCategory(realm, "5")));
        // Word 2 is the one loaded word without an index record, so it alone falls under the
        // uncategorized key; word 4 sits under label 6.
        assertEquals(Arrays.asList(2), ids(LeitnerWordStore.findWordsByCategory(realm, Category.UNCATEGORIZED.key)));
    }
}
