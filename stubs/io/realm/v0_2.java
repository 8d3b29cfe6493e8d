/*
 * Stands in for the Realm database's generated accessor interface of WordRecord.
 */
package io.realm;

public interface v0_2 {
    String a();

    int b();

    String c();

    String d();

    String e();

    String f();

    String g();

    long h();

    int i();

    int k();

    String l();

    String n();
}
