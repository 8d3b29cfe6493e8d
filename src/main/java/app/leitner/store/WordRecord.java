/*
 * Defines the Realm model of a word: its text fields and its Leitner progress, made of the level,
 * the last review time and the answer history. The data constructor fills the text, then copies
 * progress from the stored record with the same ID or starts it at level -1, an empty history and
 * time 0, and takes wordLength from the word. The getters and setters read and write the public
 * fields directly, and LeitnerWordStore uses them to restore backups and reset new words.
 */
package app.leitner.store;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.app_leitner_store_WordRecordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model of one word and its Leitner progress. The realmGet$ getters expose its fields.
 */
public class WordRecord extends RealmObject implements app_leitner_store_WordRecordRealmProxyInterface {

    /**
     * The key that every "id" query in LeitnerWordStore and in this class matches on.
     */
    public int id;
    /**
     * -1 marks a word that has not been learned yet; resetNewWords and findWordsByIds select on
     * this value.
     */
    public int leitnerLevel;
    public String word;
    public String meaning;
    /**
     * Set once from word.length(), and no setter changes it.
     */
    public int wordLength;
    public String example;
    public String note;
    public String pronunciation;
    public long lastReviewTime;
    public String answerHistory;
    public String partOfSpeech;
    public String synonyms;



    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public WordRecord() {
        // Lets a generated proxy attach its object context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Looks up the stored record with the same ID on every construction, so
     * Realm.getDefaultInstance() must work on the calling thread. word must be non-null because its
     * length is taken.
     */
    public WordRecord(int wordId, String word, String meaning, String example, String synonyms, String pronunciation, String partOfSpeech, String note
            ) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.id = wordId;
        this.word = word;
        this.meaning = meaning;
        this.example = example;
        this.synonyms = synonyms;
        this.pronunciation = pronunciation;
        this.partOfSpeech = partOfSpeech;
        this.note = note;
        // Opened and closed within each construction; progress is copied into plain fields before
        // the close, since a managed record can't be read after its Realm closes.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<WordRecord> query = realm.where(WordRecord.class);
        query.equalTo("id", wordId);
        WordRecord prev = query.findFirst();
        // Keeps the stored progress of a word that already exists.
        if (prev != null) {
            this.lastReviewTime = prev.realmGet$lastReviewTime();
            this.answerHistory = prev.realmGet$answerHistory();
            this.leitnerLevel = prev.realmGet$leitnerLevel();


        }
        else{
            this.answerHistory = "";
            this.leitnerLevel = -1;
            this.lastReviewTime = 0;
        }
        realm.close();

        // Counts UTF-16 chars, so "book" gives 4.
        this.wordLength = word.length();
    }

    @Override
    public String realmGet$synonyms() {
        return synonyms;
    }

    @Override
    public int realmGet$wordLength() {
        return wordLength;
    }

    @Override
    public String realmGet$pronunciation() {
        return pronunciation;
    }


    @Override
    public String realmGet$meaning() {
        return meaning;
    }

    @Override
    public String realmGet$word() {
        return word;
    }

    @Override
    public String realmGet$example() {
        return example;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public long realmGet$lastReviewTime() {
        return lastReviewTime;
    }

    @Override
    public int realmGet$leitnerLevel() {
        return leitnerLevel;
    }

    @Override
    public int realmGet$id() {
        return id;
    }
    @Override
    public String realmGet$answerHistory() {
        return answerHistory;
    }
    @Override
    public String realmGet$partOfSpeech() {
        return partOfSpeech;
    }

    /**
     * LeitnerWordStore calls the setters on managed records inside a write transaction, as
     * restoreBackup and resetNewWords do.
     */
    public void setLeitnerLevel(int leitnerLevel) {
        this.leitnerLevel = leitnerLevel;
    }


    public void setLastReviewTime(long lastReviewTime) {
        this.lastReviewTime = lastReviewTime;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public void setSynonyms(String synonyms) {
        this.synonyms = synonyms;
    }

    public void setAnswerHistory(String answerHistory) {

        this.answerHistory = answerHistory;
    }
}
