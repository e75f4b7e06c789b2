// Stand-in for SQLCipher (its native library does not load on the JVM): the cursor type that the
// app reads query results through. It is the platform cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
