package app.db;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * A query holder exposed as a parcelable, serializable descriptor around an SQL statement. Callers
 * read its SQL text.
 */
public interface SqlQueryable extends Parcelable, Serializable {
    /**
     * Implementations must keep this text intact across both parceling and serialization.
     */
    String getSql();
}
