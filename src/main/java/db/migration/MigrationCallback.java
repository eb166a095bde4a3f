/*
 * Single-method callback whose apply receives a db to act on.
 */
package db.migration;

import androidx.sqlite.db.framework.b_2;

public interface MigrationCallback {
    void apply(b_2 db);
}
