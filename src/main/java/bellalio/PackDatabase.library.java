// Mobile Ads' offline-signal database helper ("OfflineUpload.db", version 1), which R8 merged into
// PackDatabase as its mode 1. Nothing in the app opens it; this file stays out of the build.

super(context, type == 1 ? "OfflineUpload.db" : "packStorage", null, type == 1 ? 1 : 5);
            /**
             * Mode 1's creation step makes a contents table keyed by timestamp and a statistics
             * table keyed by name, then fills in the statistics rows.
             */
            default:
                database.execSQL("CREATE TABLE offline_signal_contents (timestamp INTEGER PRIMARY_KEY, serialized_proto_data BLOB)");
                database.execSQL("CREATE TABLE offline_signal_statistics (statistic_name TEXT PRIMARY_KEY, value INTEGER)");
                Cn.T(database, "failed_requests");
                Cn.T(database, "total_requests");
                Cn.T(database, "completed_requests");
                /**
                 * Seeds last_successful_request_time with 0, so that the row exists from creation
                 * on.
                 */
                ContentValues contentValues = new ContentValues();
                contentValues.put("statistic_name", "last_successful_request_time");
                contentValues.put("value", (Long) 0L);
                database.insert("offline_signal_statistics", null, contentValues);
                return;

    /**
     * In mode 1 a downgrade goes through onUpgrade, which drops both offline tables. Every other
     * mode keeps SQLiteOpenHelper's default, which throws SQLiteException on any downgrade.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.mode) {
            case 1:
                onUpgrade(database, oldVersion, newVersion);
                return;
            default:
                super.onDowngrade(database, oldVersion, newVersion);
                return;
        }
    }


     * TABLE lists them. From version 3, the version 4 and 5 steps run and add five columns. Mode 1
     * drops both offline tables, discarding their data.
     */
            default:
                /**
                 * IF EXISTS lets this run even when a table is already absent. These lines only
                 * drop the tables and return; they do not recreate them.
                 */
                database.execSQL("DROP TABLE IF EXISTS offline_signal_contents");
                database.execSQL("DROP TABLE IF EXISTS offline_signal_statistics");
                return;

import com.google.android.gms.internal.ads.Cn;

