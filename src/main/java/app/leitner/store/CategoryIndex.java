/*
 * Keeps static, in-memory lookup tables between word IDs, category names and category labels,
 * which parseWordIndex fills from JSON records and the other methods read. Each parsed record adds
 * its word ID under its name and label in both directions and records the name's label.
 * getIdsByName and getRelatedIds answer from nameToIds, and getAllCategories turns the collected
 * label keys back into Category objects through Category.find. The tables are static and shared
 * with every caller, and parseWordIndex clears only nameToLabel, so a second parse adds to the
 * other tables.
 */
package app.leitner.store;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public final class CategoryIndex {
    // Every word ID that parseWordIndex has accepted; it is not cleared here.
    public static HashSet<Integer> allWordIds = new HashSet<>();
    // Word ID to the set of labels (field "d") that its records carried.
    public static HashMap<Integer, HashSet<String>>
            idToLabels = new HashMap<>();

    // Word ID to the set of category names (field "c") that its records carried.
    public static HashMap<Integer, HashSet<String>> idToNames = new HashMap<>();
    // Label to the set of word IDs filed under it.
    public static HashMap<String, HashSet<Integer>> labelToIds = new HashMap<>();
    // A list, not a set, so a word listed twice under one name keeps its ID twice; getRelatedIds
    // and the LeitnerWordStore lookups remove such repeats.
    public static HashMap<String, List<Integer>> nameToIds = new HashMap<>();
    // The last label parsed for each name; a later record with the same name overwrites it.
    public static HashMap<String, String> nameToLabel = new HashMap<>();
    // Labels seen so far plus the uncategorized key; getAllCategories walks this set.
    public static HashSet<String> allCategoryKeys = new HashSet<>();

    // Merges the IDs of every category that Category.getRelated returns for the category found by
    // valueOfCategory; the HashSet drops repeats, so the order of the result follows the hash
    // order.
    public static ArrayList<Integer> getRelatedIds(String valueOfCategory) {
        ArrayList<Integer> ids = new ArrayList<>();
        Category c = Category.find(valueOfCategory);
        ArrayList<Category> relatedCategories = Category.getRelated(c);
        HashSet<Integer> added = new HashSet<>();
        for (int i = 0; i < relatedCategories.size(); i++) {
            added.addAll(getIdsByName(relatedCategories.get(i).key));
        }
        ids.addAll(added);
        return ids;
    }

    // Returns a fresh list that holds a copy of the IDs, so callers can change it without touching
    // nameToIds; an unknown name gives an empty list.
    public static ArrayList<Integer> getIdsByName(String name) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (CategoryIndex.nameToIds.get(name) != null) {
            ids.addAll(CategoryIndex.nameToIds.get(name));
        }
        return ids;
    }

    // Labels that Category.find cannot resolve are dropped, and the order follows the HashSet.
    public static ArrayList<Category> getAllCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        for (String label : allCategoryKeys) {
            Category c = Category.find(label);
            if (c != null) {
                categories.add(c);
            }
        }
        return categories;
    }

    /**
     * Parse word index, which maps word IDs to the categories to which they belong.
     *
     * @param records JSON array of entries
     * @return the distinct word IDs of the entries
     */
    public static ArrayList<Integer> parseWordIndex(JSONArray records) {
        // Seeds the uncategorized key so that it maps to itself before any record is read.
        CategoryIndex.nameToLabel.clear();
        CategoryIndex.nameToLabel.put(Category.UNCATEGORIZED.key, Category.UNCATEGORIZED.key);
        CategoryIndex.allCategoryKeys.add(Category.UNCATEGORIZED.key);
        ArrayList<Integer> ids = new ArrayList<>();

        Realm realm = Realm.getDefaultInstance();

        // distinctIds makes the returned IDs distinct, in unspecified order. A record that raises
        // JSONException is logged and skipped before it touches the maps.
        HashSet<Integer> distinctIds = new HashSet<>();
        for (int i = 0; i < records.length(); i++) {
            try {
                JSONObject record = (JSONObject) records.get(i);
                int wordId = record.getInt("b");
                String categoryName = record.getString("c");
                String categoryLabel = record.getString("d");

                // Each map is handled as get-or-create then put. For example, records
                // (5,"n1","L1") and (5,"n2","L1") leave idToNames[5]={n1,n2}, labelToIds[L1]={5},
                // and nameToIds with [5] for both n1 and n2.
                HashSet<String> labels = idToLabels.get(wordId);
                if (labels == null) {
                    labels = new HashSet<>();
                }
                labels.add(categoryLabel);
                idToLabels.put(wordId, labels);


                HashSet<String> names = idToNames.get(wordId);
                if (names == null) {
                    names = new HashSet<>();
                }
                names.add(categoryName);
                idToNames.put(wordId, names);


                HashSet<Integer> containedIds = labelToIds.get(categoryLabel);
                if (containedIds == null) {
                    containedIds = new HashSet<>();
                }

                containedIds.add(wordId);
                labelToIds.put(categoryLabel, containedIds);

                List<Integer> nameIds = nameToIds.get(categoryName);
                if (nameIds == null) {
                    nameIds = new ArrayList<>();
                }

                nameIds.add(wordId);
                nameToIds.put(categoryName, nameIds);

                nameToLabel.put(categoryName, categoryLabel);
                allCategoryKeys.add(categoryLabel);

                allWordIds.add(wordId);
                distinctIds.add(wordId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ids.addAll(distinctIds);
        realm.close();

        return ids;
    }

}
