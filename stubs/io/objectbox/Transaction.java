// Stand-in for ObjectBox's Java API (io.objectbox 4.0.3), used on machines where ObjectBox's
// native library is not served (Arm64 Linux). Only what this app uses; objects live in memory.
package io.objectbox;

/** Only a parameter type of the generated cursors; the stand-in never opens one. */
public class Transaction {
    private Transaction() {
    }
}
