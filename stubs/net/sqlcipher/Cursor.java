/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (android-database-sqlcipher), whose native library
 * does not load on the host JVM. greenDAO's EncryptedDatabase hands it on as an android Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
