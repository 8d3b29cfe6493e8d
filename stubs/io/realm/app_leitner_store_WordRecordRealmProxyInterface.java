/*
 * Stands in for the Realm database's generated accessor interface of WordRecord.
 */
package io.realm;

public interface app_leitner_store_WordRecordRealmProxyInterface {
    String realmGet$synonyms();

    int realmGet$wordLength();

    String realmGet$pronunciation();

    String realmGet$meaning();

    String realmGet$word();

    String realmGet$example();

    String realmGet$note();

    long realmGet$lastReviewTime();

    int realmGet$leitnerLevel();

    int realmGet$id();

    String realmGet$answerHistory();

    String realmGet$partOfSpeech();
}
