package app.leitner.store;

import e5.RealmAccessor;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.v0_2;

/**
 * Realm model of one word and its Leitner progress. The one-letter getters expose fields for v0_2.
 */
public class WordRecord extends RealmObject implements v0_2 {

    public int id;
    public int leitnerLevel;
    public String word;
    public String meaning;
    public int wordLength;
    public String example;
    public String note;
    public String pronunciation;
    public long lastReviewTime;
    public String answerHistory;
    public String partOfSpeech;
    public String synonyms;



    public WordRecord() {
        // Lets a generated proxy attach its object context.
        if (this instanceof RealmAccessor) {
            ((RealmAccessor) this).injectObjectContext();
        }
    }

    /**
     * Looks up the stored record with the same ID on every construction, so Realm.i() must work on
     * the calling thread. word must be non-null because its length is taken.
     */
    public WordRecord(int wordId, String word, String meaning, String example, String synonyms, String pronunciation, String partOfSpeech, String note
            ) {
        if (this instanceof RealmAccessor) {
            ((RealmAccessor) this).injectObjectContext();
        }
        this.id = wordId;
        this.word = word;
        this.meaning = meaning;
        this.example = example;
        this.synonyms = synonyms;
        this.pronunciation = pronunciation;
        this.partOfSpeech = partOfSpeech;
        this.note = note;
        Realm realm = Realm.i();
        RealmQuery<WordRecord> query = realm.l();
        query.d("id", wordId);
        WordRecord prev = query.g();
        // Keeps the stored progress of a word that already exists.
        if (prev != null) {
            this.lastReviewTime = prev.h();
            this.answerHistory = prev.l();
            this.leitnerLevel = prev.i();


        }
        else{
            this.answerHistory = "";
            this.leitnerLevel = -1;
            // Long.valueOf("0") yields 0.
            this.lastReviewTime = Long.valueOf("0");
        }
        realm.close();

        // wordLength is the character count of word: "apple" gives 5.
        this.wordLength = word.length();
    }

    @Override
    public String a() {
        return synonyms;
    }

    @Override
    public int b() {
        return wordLength;
    }

    @Override
    public String c() {
        return pronunciation;
    }


    @Override
    public String d() {
        return meaning;
    }

    @Override
    public String e() {
        return word;
    }

    @Override
    public String f() {
        return example;
    }

    @Override
    public String g() {
        return note;
    }

    @Override
    public long h() {
        return lastReviewTime;
    }

    /**
     * Returns leitnerLevel. New words start at -1.
     */
    @Override
    public int i() {
        return leitnerLevel;
    }

    /**
     * Returns id, the field every store query matches on.
     */
    @Override
    public int k() {
        return id;
    }
    @Override
    public String l() {
        return answerHistory;
    }
    @Override
    public String n() {
        return partOfSpeech;
    }

    public void setLeitnerLevel(int x) {
        this.leitnerLevel = x;
    }


    public void setLastReviewTime(long x) {
        this.lastReviewTime = x;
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
