/*
 * Base for one database schema step from startVersion to endVersion; subclasses implement migrate
 * to apply the changes to db.
 */
package db.migration;

import androidx.sqlite.db.framework.b_2;

public abstract class Migration {

    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(b_2 db);
}
