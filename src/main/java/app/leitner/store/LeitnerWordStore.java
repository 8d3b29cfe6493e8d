/*
 * Stores words and their Leitner progress in the default Realm and answers word lookups by ID or
 * by category. parseWords builds WordRecord objects from JSON and saveWords writes them in one
 * transaction. restoreBackup and deleteWords change stored records in place, and each keeps the
 * static wordLevels cache of ID to level in step. Category lookups turn a category into IDs
 * through Category.getRelated and CategoryIndex.nameToIds, and queryWordsByIds turns those IDs
 * into one Realm OR query. allWordIds and loadedWords start unset, so parseWords and
 * findWordsByCategory need them assigned before they run.
 */
package app.leitner.store;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.poursoleiman.mehdi.leitner.G;
import com.poursoleiman.mehdi.leitner.Pages.BaseActivity;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import x4.AppConstants;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public final class LeitnerWordStore {

    // Holds three Realm file names, added by an instance initializer when the list is constructed.
    private static class RealmNameList extends ArrayList<String> {
        {
            add("ELingoPlusRealm");
            add("ELingoPlusRealm1");
            add("ELingoPlusRealm2");


        }
    }
    public static int counter = 0;
    public static int count = 0;
    public static ArrayList pending = new ArrayList<>();
    public static RealmNameList realmNames = new RealmNameList();

    // findWordsByCategory copies this list, so it must be set before that method is called.
    public static RealmResults<WordRecord> loadedWords = null;

    // Nine wait times, in days going by the inline notes, indexed from 0, where level 0 means
    // review at once.
    public static int[] reviewIntervals = {
            0,//immediately
            1,//day
            3,//3 day
            7,//1 week
            14,//2 week
            30,//1 month
            45,
            60,
            90
    };
    // Raw map from Integer word ID to Integer level: parseWords puts -1, restoreBackup puts the
    // restored level and deleteWords removes the entry.
    public static HashMap wordLevels = new HashMap();
    public static HashSet<Integer> allWordIds;


    // Resets unlearned words first, stores the saved preference string only when it is non-empty,
    // then applies all word entries in a single transaction; entries whose ID has no stored record
    // change nothing.
    public static void restoreBackup(final JSONObject backupData) {
        Realm realm = null;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(G.context);
            SharedPreferences.Editor editor = preferences.edit();

            realm = Realm.getDefaultInstance();
            LeitnerWordStore.resetNewWords(realm);

            // Both backUpWords and learnEnglishSave must be present, or an exception is thrown
            // here before any write transaction starts.
            JSONArray backupWordArray = backupData.getJSONArray("backUpWords");
            String learnSaveString = backupData.getString("learnEnglishSave");


            if (learnSaveString.length() > 0) {
                editor.putString(AppConstants.preferenceKey, learnSaveString);
                // commit() writes the preference synchronously, before the Realm writes begin.
                editor.commit();
            }

            realm.beginTransaction();

            for (int i = 0; i < backupWordArray.length(); i++) {

                try {
                    // Each entry holds a (ID), b (answer history), c (level) and d (last review
                    // time); a bad entry is logged and skipped while the others are still applied.
                    JSONObject record = (JSONObject) backupWordArray.get(i);

                    int wordId = record.getInt("a");
                    String historyToSave = record.getString("b");
                    int leitnerLevel = record.getInt("c");
                    long lastReviewTime = record.getLong("d");

                    RealmQuery<WordRecord> query = realm.where(WordRecord.class);
                    query.equalTo("id", wordId);
                    WordRecord word = query.findFirst();
                    if (word != null) {
                        word.setAnswerHistory(historyToSave);
                        word.setLeitnerLevel(leitnerLevel);
                        word.setLastReviewTime(lastReviewTime);
                        // realmGet$leitnerLevel() returns leitnerLevel, so the cached level
                        // matches the value just set.
                        LeitnerWordStore.wordLevels.put(wordId, word.realmGet$leitnerLevel());

                    }

                } catch (Exception e) {
                    android.util.Log.d("e", e.toString());
                }
            }

            realm.commitTransaction();

        } catch (Throwable t) {
            // Checked exceptions such as JSONException pass on unchanged and unwrapped, and the
            // finally block still closes the Realm.
            throw sneakyThrow(t);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast to T into no check at run time, so the original throwable is
        // what gets thrown.
        throw (T) thrown;
    }

    // Deletes, in one transaction, each stored record whose ID appears in the array; IDs with no
    // record are skipped, and elements that are not ints are logged and skipped.
    public static void deleteWords(JSONArray wordIds) {


        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        for (int i = 0; i < wordIds.length(); i++) {

            try {

                int wordId = wordIds.getInt(i);
                RealmQuery<WordRecord> query = realm.where(WordRecord.class);
                query.equalTo("id", wordId);
                WordRecord word = query.findFirst();
                if (word != null) {

                    word.deleteFromRealm();

                    // wordId is boxed to Integer here, matching the keys put by parseWords and
                    // restoreBackup.
                    if (LeitnerWordStore.wordLevels.containsKey(wordId)) {
                        LeitnerWordStore.wordLevels.remove(wordId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns the words of a category key. A key that holds "r", a page number
     * and then "c" or "g" is cut to its category and limited to that page.
     *
     * @param categoryKey category key
     * @return matching words
     */

    public static List<WordRecord> parseWordList(String categoryKey) {
        int pageNumber = 0;
        int pageId = 0;
        boolean paged = false;

        // The first "r" and the first "c" are used. For example, "k1r2c7" gives pageNumber 2,
        // pageId 7 and category key "k1", so the category part must contain neither letter.
        if (categoryKey.contains("r") && categoryKey.contains("c")) {
            paged = true;
            pageNumber = Integer.parseInt(categoryKey.substring(categoryKey.indexOf("r") + 1, categoryKey.indexOf("c")));
            pageId = Integer.parseInt(categoryKey.substring(categoryKey.indexOf("c") + 1, categoryKey.length()));
            categoryKey = categoryKey.substring(0, categoryKey.indexOf("r"));


        }

        // If the c form has already cut the key, the key holds no "r" any more, so this test fails
        // and the page found above stands.
        if (categoryKey.contains("r") && categoryKey.contains("g")) {
            paged = true;
            pageNumber = Integer.parseInt(categoryKey.substring(categoryKey.indexOf("r") + 1, categoryKey.indexOf("g")));
            pageId = Integer.parseInt(categoryKey.substring(categoryKey.indexOf("g") + 1, categoryKey.length()));
            categoryKey = categoryKey.substring(0, categoryKey.indexOf("r"));
        }


        // IDs come in first-seen order from getCategoryWordIds. IDs without a stored record are
        // dropped, so pages count only the words that are stored.
        ArrayList<Integer> ids = getCategoryWordIds(categoryKey);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<WordRecord> result = new ArrayList<>();
        for (Integer id : ids) {
            RealmQuery<WordRecord> query = realm.where(WordRecord.class);
            query.equalTo("id", id);
            WordRecord record = query.findFirst();
            if(record!=null){
                result.add(record);
            }

        }

        realm.commitTransaction();
        realm.close();
        // Pages are 1-based: with pageSize 20, page 2 covers indices 20 to 39, with the end
        // clipped to the list size. A start past the end makes subList throw
        // IllegalArgumentException.
        if (paged) {
            int count = Category.pageSize;
            int startIndex = ((pageNumber - 1) * count);
            int endIndex = startIndex + count;
            // subList returns a view that is backed by result, not a copy.
            result = result.subList(startIndex, Math.min(endIndex, result.size()));
        }

        return result;
    }

    /**
     * Parse a lexicon from JSON.
     *
     * @param jsonLexicon JSON array of words
     * @return parsed lexicon
     */
    public static ArrayList<WordRecord> parseWords(JSONArray jsonLexicon) {
        ArrayList<WordRecord> lexicon = new ArrayList<>();
        // Each entry is caught and logged on its own, so a bad entry skips only that word.
        for (int i = 0; i < jsonLexicon.length(); i++) {
            try {
                JSONObject entry = (JSONObject) jsonLexicon.get(i);
                int id = entry.getInt("a");
                // Keys map as a→id, b→word, c→meaning, d→example, e→synonyms, f→pronunciation,
                // g→partOfSpeech, h→note.
                WordRecord word = new WordRecord(
                        id,
                        entry.getString("b"),
                        entry.getString("c"),
                        entry.getString("d"),
                        entry.getString("e"),
                        entry.getString("f"),
                        entry.getString("g"),
                        entry.getString("h"));

                lexicon.add(word);
                // allWordIds must already hold a set, because it has no initial value.
                allWordIds.add(id);

                LeitnerWordStore.wordLevels.put(word.id, -1);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return lexicon;
    }

    /**
     * Returns the records with any of the given IDs, or null when there are no IDs.
     */
    public static RealmResults<WordRecord> queryWordsByIds(Realm realm, ArrayList<Integer> ids) {
        // Returns null instead of running the query, because a query with no conditions would
        // match every record.
        if (ids.size() == 0)
            return null;

        RealmQuery<WordRecord> query = realm.where(WordRecord.class);
        boolean first = true;
        // Nothing goes before the first condition. Every later ID is preceded by or(), which joins
        // it to the one before.
        for (int id : ids) {
            if (first) {
                first = false;
            } else {
                query.or();
            }

            query.equalTo("id", id);
        }

        return query.findAll();
    }

    /**
     * Like queryWordsByIds, with each ID also matched on leitnerLevel -1.
     */
    public static RealmResults<WordRecord> findWordsByIds(Realm realm, ArrayList<Integer> ids) {
        if (ids.size() == 0)
            return null;

        RealmQuery<WordRecord> query = realm.where(WordRecord.class);
        boolean first = true;
        for (int id : ids) {
            if (first) {
                first = false;
            } else {
                query.or();
            }

            query.equalTo("id", id);
            query.equalTo("leitnerLevel", -1);
        }

        return query.findAll();
    }

    // Full access grants every word. Otherwise a word is open when any of its category names
    // resolves to a Category whose free or unlocked equals 1, and a word with no names in
    // CategoryIndex stays locked.
    public static boolean isWordUnlocked(int wordId) {
        HashSet<String> names = CategoryIndex.idToNames.get(wordId);
        if (BaseActivity.hasFullAccess) {
            return true;
        }
        if (names != null) {
            for (String name : names) {
                Category category = Category.find(name);
                if (category != null && (category.free == 1 || category.unlocked == 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Gathers IDs the same way as getCategoryWordIds, in first-seen order, and then runs one Realm
    // query; the result is null when no IDs are found.
    public static RealmResults<WordRecord> findWordsByCategoryName(Realm realm, String valueOfCategory) {
        ArrayList<Integer> ids = new ArrayList<>();
        Category c = Category.find(valueOfCategory);
        ArrayList<Category> relatedCategories = Category.getRelated(c);
        LinkedHashSet<Integer> added = new LinkedHashSet<>();
        for (int i = 0; i < relatedCategories.size(); i++) {
            added.addAll(CategoryIndex.getIdsByName(relatedCategories.get(i).key));
        }
        ids.addAll(added);
        return queryWordsByIds(realm, ids);
    }

    /*
    Returns the loaded words that carry the given label. Words without any label
    also match the label of Category.UNCATEGORIZED.
     */
    public static RealmResults<WordRecord> findWordsByCategory(Realm realm, String label) {
        ArrayList<Integer> ids = new ArrayList<>();
        // Walks a copy of loadedWords. The two conditions can't both hold for one word, so each
        // word adds its ID at most once.
        ArrayList<WordRecord> readOnlyWords = new ArrayList<>(loadedWords);
        for (WordRecord word : readOnlyWords) {
            HashSet<String> labelsForWord = CategoryIndex.idToLabels.get(word.realmGet$id());
            if (labelsForWord != null && labelsForWord.contains(label))
                ids.add(word.realmGet$id());
            if (label.equals(Category.UNCATEGORIZED.key) && labelsForWord == null)
                ids.add(word.realmGet$id());
        }
        return queryWordsByIds(realm, ids);
    }

    // The LinkedHashSet drops repeats but keeps the order of the related categories and of the IDs
    // within each name; parseWordList cuts its pages from this order.
    public static ArrayList<Integer> getCategoryWordIds(String valueOfCategory) {
        ArrayList<Integer> ids = new ArrayList<>();
        Category c = Category.find(valueOfCategory);
        ArrayList<Category> relatedCategories = Category.getRelated(c);
        LinkedHashSet<Integer> added = new LinkedHashSet<>();
        for (int i = 0; i < relatedCategories.size(); i++) {
            added.addAll(CategoryIndex.getIdsByName(relatedCategories.get(i).key));
        }
        ids.addAll(added);
        return ids;
    }


    // Looks the given records up again in realm by their IDs; an empty list gives null.
    public static RealmResults<WordRecord> findWordsByRecords(Realm realm, List<WordRecord> list) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (WordRecord word : list) {
            ids.add(word.realmGet$id());
        }
        return queryWordsByIds(realm, ids);
    }

    // Skips the reset when realm is already in a transaction, because Realm transactions cannot
    // nest. Otherwise it rewrites each record at level -1 with an empty history and a review time
    // of 0.
    public static void resetNewWords(Realm realm) {
        if (!realm.isInTransaction()) {

            RealmQuery<WordRecord> query = realm.where(WordRecord.class);
            query.equalTo("leitnerLevel", -1);
            RealmResults<WordRecord> words = query.findAll();
            realm.beginTransaction();

            for (WordRecord word : words) {
                word.setAnswerHistory("");
                word.setLeitnerLevel(-1);
                word.setLastReviewTime(0);
            }
            realm.commitTransaction();
        }
    }

    /**
     * Stores the given words in the database within a transaction.
     *
     * @param realm Realm instance
     * @param words words to store
     */
    public static void saveWords(Realm realm, ArrayList<WordRecord> words) {
        // An empty list still opens and commits a transaction that changes nothing.
        realm.beginTransaction();

        if (!realm.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        } else {


            if (!words.isEmpty()) {
                realm.insertOrUpdate(words);
            }


        }

        realm.commitTransaction();
    }


}
