/*
 * Stores InstagramItem objects in a Realm database table named class_InstagramItem, with one
 * nullable column per field. Instances are live proxies: every realmGet$/realmSet$ accessor reads
 * or writes the row held in proxyState, using the column numbers kept in InstagramItemColumnInfo.
 * The static methods work on the table as a whole. initTable creates the 13 columns and
 * validateTable checks an existing file against them and returns the column numbers. The JSON,
 * copy and insert methods fill new rows from JSON objects, JSON streams or other InstagramItem
 * instances, and createDetachedCopy copies a row back into a plain InstagramItem. The column order
 * is the same in initTable, FIELD_NAMES and InstagramItemColumnInfo, and the count of 13 in
 * validateTable has to match the number of fields.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obtetix.getinstagramfollowers.app.database.InstagramItem;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each accessor goes to the database row through proxyState rather than to fields on the object.
 * Equality and hashing are based on the database path, table name and row index, not on field
 * values.
 */
public class InstagramItemRealmProxy extends InstagramItem
    implements RealmObjectProxy, InstagramItemRealmProxyInterface {

    /**
     * Holds the column index of each field, looked up once by name from the table so that the
     * accessors and insert methods can reach a cell by number instead of by name.
     */
    static final class InstagramItemColumnInfo extends ColumnInfo
    {
        /**
         * Index of the instagram_id column. Each of these finals is set once in the constructor
         * and then read by the getters, the setters and the static insert methods.
         */
        public final long instagram_idIndex;
        public final long instagram_owner_nameIndex;
        public final long instagram_owner_thumbnailURLIndex;
        public final long instagram_dateAddedIndex;
        public final long instagram_urlIndex;
        public final long instagram_titleIndex;
        public final long instagram_thumbnail_urlIndex;
        /**
         * Index of instagram_media_url, the last string column. The five indices below all point
         * at nullable BOOLEAN columns.
         */
        public final long instagram_media_urlIndex;
        public final long isAudioDownloadedIndex;
        public final long isVideoDownloadedIndex;
        /**
         * Index of the isNew flag column, read by realmGet$isNew and written by realmSet$isNew and
         * the insert methods.
         */
        public final long isNewIndex;
        public final long isDeletedIndex;
        /**
         * Index of isVideo, the thirteenth and last column in the shared column order.
         */
        public final long isVideoIndex;

        /**
         * Looks up the 13 columns one at a time through getValidColumnIndex, passing the file path
         * and class name along with each column name. Each result is stored both in its own final
         * field and in a name-to-index map.
         */
        InstagramItemColumnInfo(String path, Table table)
        {
            // Sized for the 13 entries put below, one per field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            // The four arguments are the Realm file path, the table, the class name and the column
            // name. The same pattern repeats for every field below.
            this.instagram_idIndex = getValidColumnIndex(path, table, "InstagramItem", "instagram_id");
            indicesMap.put("instagram_id", this.instagram_idIndex);

            this.instagram_owner_nameIndex = getValidColumnIndex(path, table, "InstagramItem", "instagram_owner_name");
            indicesMap.put("instagram_owner_name", this.instagram_owner_nameIndex);

            this.instagram_owner_thumbnailURLIndex = getValidColumnIndex(path, table, "InstagramItem", "instagram_owner_thumbnailURL");
            indicesMap.put("instagram_owner_thumbnailURL", this.instagram_owner_thumbnailURLIndex);

            this.instagram_dateAddedIndex = getValidColumnIndex(path, table, "InstagramItem", "instagram_dateAdded");
            indicesMap.put("instagram_dateAdded", this.instagram_dateAddedIndex);

            this.instagram_urlIndex = getValidColumnIndex(path, table, "InstagramItem", "instagram_url");
            indicesMap.put("instagram_url", this.instagram_urlIndex);

            this.instagram_titleIndex = getValidColumnIndex(path, table, "InstagramItem", "instagram_title");
            indicesMap.put("instagram_title", this.instagram_titleIndex);

            this.instagram_thumbnail_urlIndex = getValidColumnIndex(path, table, "InstagramItem", "instagram_thumbnail_url");
            indicesMap.put("instagram_thumbnail_url", this.instagram_thumbnail_urlIndex);

            this.instagram_media_urlIndex = getValidColumnIndex(path, table, "InstagramItem", "instagram_media_url");
            indicesMap.put("instagram_media_url", this.instagram_media_urlIndex);

            this.isAudioDownloadedIndex = getValidColumnIndex(path, table, "InstagramItem", "isAudioDownloaded");
            indicesMap.put("isAudioDownloaded", this.isAudioDownloadedIndex);

            this.isVideoDownloadedIndex = getValidColumnIndex(path, table, "InstagramItem", "isVideoDownloaded");
            indicesMap.put("isVideoDownloaded", this.isVideoDownloadedIndex);

            this.isNewIndex = getValidColumnIndex(path, table, "InstagramItem", "isNew");
            indicesMap.put("isNew", this.isNewIndex);

            this.isDeletedIndex = getValidColumnIndex(path, table, "InstagramItem", "isDeleted");
            indicesMap.put("isDeleted", this.isDeletedIndex);

            this.isVideoIndex = getValidColumnIndex(path, table, "InstagramItem", "isVideo");
            indicesMap.put("isVideo", this.isVideoIndex);

            // Hands the name-to-index map to the ColumnInfo base class, so a column can also be
            // found by its field name and not only through the named fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column numbers for this proxy. The constructor casts them from the ColumnInfo it is given,
     * so passing the ColumnInfo of another class fails there with ClassCastException.
     */
    private final InstagramItemColumnInfo columnInfo;
    /**
     * Holds the Realm and the row that every accessor reads and writes. equals, hashCode and
     * toString read it as well.
     */
    private final ProxyState proxyState;

    /**
     * Field names in the same order as the columns that initTable adds. The list is wrapped as
     * unmodifiable, so code that gets it from getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // A plain list is built first and wrapped afterwards, because the unmodifiable wrapper
        // does not accept add.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("instagram_id");
        fieldNames.add("instagram_owner_name");
        fieldNames.add("instagram_owner_thumbnailURL");
        fieldNames.add("instagram_dateAdded");
        fieldNames.add("instagram_url");
        fieldNames.add("instagram_title");
        fieldNames.add("instagram_thumbnail_url");
        fieldNames.add("instagram_media_url");
        fieldNames.add("isAudioDownloaded");
        fieldNames.add("isVideoDownloaded");
        fieldNames.add("isNew");
        fieldNames.add("isDeleted");
        fieldNames.add("isVideo");
        // From here on the list cannot be changed.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Sets both final fields. No Realm or row is passed in here, yet every accessor later reads
     * both from proxyState, so they have to be in place before any getter or setter runs.
     */
    InstagramItemRealmProxy(ColumnInfo columnInfo)
    {
        // The downcast means this proxy only works with the InstagramItemColumnInfo type defined
        // above.
        this.columnInfo = (InstagramItemColumnInfo)columnInfo;
        // Creates the state object for this proxy, tied to the InstagramItem model class and to
        // this instance.
        this.proxyState = new ProxyState(InstagramItem.class, this);
    }

    /**
     * Calls checkIfValid and then returns the string cell directly. Unlike the Date and Boolean
     * getters, there is no isNull test before the read.
     */
    @SuppressWarnings("cast")
    public String realmGet$instagram_id() {
        // Each accessor in this class first checks the owning Realm and only then touches the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_idIndex);
    }

    /**
     * A null value clears the cell with setNull and returns early; any other string is written
     * with setString. Every setter in the class follows this pattern, which works because
     * initTable creates each column as nullable.
     */
    public void realmSet$instagram_id(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagram_idIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instagram_owner_name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_owner_nameIndex);
    }

    /**
     * Writes the owner name cell; null clears it instead of storing text.
     */
    public void realmSet$instagram_owner_name(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_owner_nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagram_owner_nameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instagram_owner_thumbnailURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_owner_thumbnailURLIndex);
    }

    /**
     * Writes instagram_owner_thumbnailURL; this column is kept apart from instagram_thumbnail_url.
     */
    public void realmSet$instagram_owner_thumbnailURL(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_owner_thumbnailURLIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagram_owner_thumbnailURLIndex, value);
    }

    /**
     * Tests isNull before calling getDate, so an empty cell is returned as null instead of going
     * through the typed read. The cast only restates the type that is returned.
     */
    @SuppressWarnings("cast")
    public Date realmGet$instagram_dateAdded() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.instagram_dateAddedIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.instagram_dateAddedIndex);
    }

    /**
     * A null value clears the date cell; any other Date is stored with setDate.
     */
    public void realmSet$instagram_dateAdded(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_dateAddedIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.instagram_dateAddedIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instagram_url() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_urlIndex);
    }

    /**
     * Writes instagram_url; a null value empties the cell.
     */
    public void realmSet$instagram_url(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_urlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagram_urlIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instagram_title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_titleIndex);
    }

    /**
     * Writes instagram_title, with the same null-to-setNull rule as the other string setters.
     */
    public void realmSet$instagram_title(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_titleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagram_titleIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instagram_thumbnail_url() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_thumbnail_urlIndex);
    }

    public void realmSet$instagram_thumbnail_url(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_thumbnail_urlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagram_thumbnail_urlIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instagram_media_url() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_media_urlIndex);
    }

    public void realmSet$instagram_media_url(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_media_urlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagram_media_urlIndex, value);
    }

    /**
     * Tests isNull first, so a flag that was never set comes back as null. Only a stored true or
     * false reaches getBoolean, and the cast boxes that result.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$isAudioDownloaded() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isAudioDownloadedIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAudioDownloadedIndex);
    }

    /**
     * Takes a boxed Boolean so that null can be stored. A non-null value is unboxed and passed to
     * setBoolean.
     */
    public void realmSet$isAudioDownloaded(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isAudioDownloadedIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isAudioDownloadedIndex, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$isVideoDownloaded() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isVideoDownloadedIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isVideoDownloadedIndex);
    }

    public void realmSet$isVideoDownloaded(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isVideoDownloadedIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isVideoDownloadedIndex, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$isNew() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isNewIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNewIndex);
    }

    /**
     * Writes isNew; passing null empties the cell rather than storing false.
     */
    public void realmSet$isNew(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isNewIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isNewIndex, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$isDeleted() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isDeletedIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDeletedIndex);
    }

    public void realmSet$isDeleted(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isDeletedIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isDeletedIndex, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$isVideo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isVideoIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isVideoIndex);
    }

    public void realmSet$isVideo(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isVideoIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isVideoIndex, value);
    }

    /**
     * When the transaction has no class_InstagramItem table, creates it with all 13 columns in the
     * FIELD_NAMES order. An existing table is returned as it is, without checking its columns;
     * validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InstagramItem")) {
            // getTable is called only after hasTable returned false, and the columns are then
            // added to that table before it is returned.
            Table table = transaction.getTable("class_InstagramItem");
            // The third argument true makes the column nullable. The setters' setNull calls and
            // validateTable's isColumnNullable checks both depend on this.
            table.addColumn(RealmFieldType.STRING, "instagram_id", true);
            table.addColumn(RealmFieldType.STRING, "instagram_owner_name", true);
            table.addColumn(RealmFieldType.STRING, "instagram_owner_thumbnailURL", true);
            // The only DATE column; every other column is STRING or BOOLEAN.
            table.addColumn(RealmFieldType.DATE, "instagram_dateAdded", true);
            table.addColumn(RealmFieldType.STRING, "instagram_url", true);
            table.addColumn(RealmFieldType.STRING, "instagram_title", true);
            table.addColumn(RealmFieldType.STRING, "instagram_thumbnail_url", true);
            table.addColumn(RealmFieldType.STRING, "instagram_media_url", true);
            // The five flag columns are nullable BOOLEAN columns, matching the Boolean getters and
            // setters.
            table.addColumn(RealmFieldType.BOOLEAN, "isAudioDownloaded", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isVideoDownloaded", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isNew", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isDeleted", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isVideo", true);
            table.setPrimaryKey("");
            return table;
        }
        // The existing table comes back with no columns added or checked.
        return transaction.getTable("class_InstagramItem");
    }

    /**
     * Checks an existing table against this class in a fixed order: the table must exist and have
     * exactly 13 columns, and then each field must exist, have the right type and be nullable. The
     * first mismatch throws RealmMigrationNeededException with the file path. If every check
     * passes, the column indices are returned.
     */
    public static InstagramItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InstagramItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'InstagramItem' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_InstagramItem");
        // For example, a file with 12 or 14 columns fails here with "expected 13 but was 12" (or
        // 14), before any field is examined.
        if (table.getColumnCount() != 13) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 13 but was " + table.getColumnCount());
        }
        // Maps each column name to its type, reading columns 0 to 12 by position. The count check
        // above guarantees that those positions exist.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 13; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved here, before the per-field checks, because the nullability
        // checks below look columns up through these indices.
        final InstagramItemColumnInfo columnInfo = new InstagramItemColumnInfo(transaction.getPath(), table);

        // Each field gets three checks in turn: its name must be in the map, its type must match,
        // and its column must accept null.
        if (!columnTypes.containsKey("instagram_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The type check compares against the RealmFieldType taken from the table, so a column
        // with the right name but another type fails here.
        if (columnTypes.get("instagram_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instagram_id' in existing Realm file.");
        }
        // Nullability is checked by column index from columnInfo rather than through the name map.
        if (!table.isColumnNullable(columnInfo.instagram_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_id' is required. Either set @Required to field 'instagram_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instagram_owner_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_owner_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instagram_owner_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instagram_owner_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instagram_owner_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_owner_name' is required. Either set @Required to field 'instagram_owner_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instagram_owner_thumbnailURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_owner_thumbnailURL' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instagram_owner_thumbnailURL") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instagram_owner_thumbnailURL' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instagram_owner_thumbnailURLIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_owner_thumbnailURL' is required. Either set @Required to field 'instagram_owner_thumbnailURL' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instagram_dateAdded")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_dateAdded' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // instagram_dateAdded is the one field checked against DATE.
        if (columnTypes.get("instagram_dateAdded") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'instagram_dateAdded' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instagram_dateAddedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_dateAdded' is required. Either set @Required to field 'instagram_dateAdded' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instagram_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instagram_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instagram_url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instagram_urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_url' is required. Either set @Required to field 'instagram_url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instagram_title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instagram_title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instagram_title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instagram_titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_title' is required. Either set @Required to field 'instagram_title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instagram_thumbnail_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_thumbnail_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instagram_thumbnail_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instagram_thumbnail_url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instagram_thumbnail_urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_thumbnail_url' is required. Either set @Required to field 'instagram_thumbnail_url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instagram_media_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_media_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instagram_media_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instagram_media_url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instagram_media_urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_media_url' is required. Either set @Required to field 'instagram_media_url' or migrate using RealmObjectSchema.setNullable().");
        }
        // The five flag columns must be BOOLEAN and nullable, which matches the boxed Boolean
        // accessors.
        if (!columnTypes.containsKey("isAudioDownloaded")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isAudioDownloaded' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isAudioDownloaded") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'isAudioDownloaded' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isAudioDownloadedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isAudioDownloaded' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isAudioDownloaded' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isVideoDownloaded")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isVideoDownloaded' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isVideoDownloaded") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'isVideoDownloaded' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isVideoDownloadedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isVideoDownloaded' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isVideoDownloaded' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isNew")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isNew' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isNew") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'isNew' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isNewIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isNew' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isNew' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isDeleted")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isDeleted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isDeleted") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'isDeleted' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isDeletedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isDeleted' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isDeleted' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isVideo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isVideo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isVideo") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'isVideo' in existing Realm file.");
        }
        // Last check: isVideo must accept null.
        if (!table.isColumnNullable(columnInfo.isVideoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isVideo' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isVideo' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only after all 13 fields have passed. The caller receives the column indices
        // that proxies of this class use.
        return columnInfo;
    }

    /**
     * The same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_InstagramItem";
    }

    /**
     * Returns the unmodifiable list built in the static block, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new row with realm.createObject first, then copies each key found in json through
     * the setters. A missing key leaves its field as createObject made it; a key present with JSON
     * null sets the field to null.
     */
    @SuppressWarnings("cast")
    public static InstagramItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists from this point on. If parsing throws later, the fields already set stay
        // as they were.
        InstagramItem obj = realm.createObject(InstagramItem.class);
        // has() decides whether the field is touched at all, and isNull() then separates an
        // explicit null from a real value.
        if (json.has("instagram_id")) {
            if (json.isNull("instagram_id")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_id(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_id((java.lang.String) json.getString("instagram_id"));
            }
        }
        if (json.has("instagram_owner_name")) {
            if (json.isNull("instagram_owner_name")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_owner_name(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_owner_name((java.lang.String) json.getString("instagram_owner_name"));
            }
        }
        if (json.has("instagram_owner_thumbnailURL")) {
            if (json.isNull("instagram_owner_thumbnailURL")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_owner_thumbnailURL(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_owner_thumbnailURL((java.lang.String) json.getString("instagram_owner_thumbnailURL"));
            }
        }
        // instagram_dateAdded accepts either a string or a number.
        if (json.has("instagram_dateAdded")) {
            if (json.isNull("instagram_dateAdded")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_dateAdded(null);
            } else {
                // A String value goes through JsonUtils.stringToDate. Any other value is read with
                // getLong as milliseconds since the epoch, so 1000 becomes one second after the
                // epoch.
                Object timestamp = json.get("instagram_dateAdded");
                if (timestamp instanceof String) {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_dateAdded(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_dateAdded(new Date(json.getLong("instagram_dateAdded")));
                }
            }
        }
        if (json.has("instagram_url")) {
            if (json.isNull("instagram_url")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_url(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_url((java.lang.String) json.getString("instagram_url"));
            }
        }
        if (json.has("instagram_title")) {
            if (json.isNull("instagram_title")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_title(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_title((java.lang.String) json.getString("instagram_title"));
            }
        }
        if (json.has("instagram_thumbnail_url")) {
            if (json.isNull("instagram_thumbnail_url")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_thumbnail_url(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_thumbnail_url((java.lang.String) json.getString("instagram_thumbnail_url"));
            }
        }
        if (json.has("instagram_media_url")) {
            if (json.isNull("instagram_media_url")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_media_url(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_media_url((java.lang.String) json.getString("instagram_media_url"));
            }
        }
        // org.json getBoolean accepts true, false, or the strings "true" and "false" in any case.
        // Any other value throws JSONException after createObject has already added the row.
        if (json.has("isAudioDownloaded")) {
            if (json.isNull("isAudioDownloaded")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isAudioDownloaded(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isAudioDownloaded((boolean) json.getBoolean("isAudioDownloaded"));
            }
        }
        if (json.has("isVideoDownloaded")) {
            if (json.isNull("isVideoDownloaded")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isVideoDownloaded(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isVideoDownloaded((boolean) json.getBoolean("isVideoDownloaded"));
            }
        }
        if (json.has("isNew")) {
            if (json.isNull("isNew")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isNew(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isNew((boolean) json.getBoolean("isNew"));
            }
        }
        if (json.has("isDeleted")) {
            if (json.isNull("isDeleted")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isDeleted(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isDeleted((boolean) json.getBoolean("isDeleted"));
            }
        }
        if (json.has("isVideo")) {
            if (json.isNull("isVideo")) {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isVideo(null);
            } else {
                ((InstagramItemRealmProxyInterface) obj).realmSet$isVideo((boolean) json.getBoolean("isVideo"));
            }
        }
        // Returns the managed object from createObject, so reads and writes on it go to the
        // database.
        return obj;
    }

    /**
     * Reads one JSON object token by token into a row created up front. Keys may arrive in any
     * order, and a repeated key overwrites the earlier value because each setter writes straight
     * to the row.
     */
    @SuppressWarnings("cast")
    public static InstagramItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before reading starts, so an IOException or a bad token partway
        // through leaves a row holding only the fields read so far.
        InstagramItem obj = realm.createObject(InstagramItem.class);
        // beginObject requires the reader to be positioned at the opening brace. The matching
        // endObject consumes the closing brace so the caller's reader can continue past this
        // object.
        reader.beginObject();
        while (reader.hasNext()) {
            // Each pass consumes one name and then exactly one value, which keeps the reader lined
            // up for the next nextName.
            String name = reader.nextName();
            if (name.equals("instagram_id")) {
                // A JSON null has to be consumed with skipValue; otherwise the next nextName call
                // would land on the null token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_id(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_id((java.lang.String) reader.nextString());
                }
            } else if (name.equals("instagram_owner_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_owner_name(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_owner_name((java.lang.String) reader.nextString());
                }
            } else if (name.equals("instagram_owner_thumbnailURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_owner_thumbnailURL(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_owner_thumbnailURL((java.lang.String) reader.nextString());
                }
            } else if (name.equals("instagram_dateAdded")) {
                // Three forms are accepted: null clears the date, a number is taken as
                // milliseconds, and anything else is read as a string for JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_dateAdded(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // nextLong consumes the number whatever its value, so the reader moves on even
                    // when the value is not stored.
                    long timestamp = reader.nextLong();
                    // Only non-negative numbers are stored. 0 gives the epoch itself, while -5 is
                    // read and discarded, leaving the field as createObject made it.
                    if (timestamp > -1) {
                        ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_dateAdded(new Date(timestamp));
                    }
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_dateAdded((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("instagram_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_url(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_url((java.lang.String) reader.nextString());
                }
            } else if (name.equals("instagram_title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_title(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_title((java.lang.String) reader.nextString());
                }
            } else if (name.equals("instagram_thumbnail_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_thumbnail_url(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_thumbnail_url((java.lang.String) reader.nextString());
                }
            } else if (name.equals("instagram_media_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_media_url(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$instagram_media_url((java.lang.String) reader.nextString());
                }
            } else if (name.equals("isAudioDownloaded")) {
                // nextBoolean needs a literal true or false token; a quoted "true" makes it throw
                // IllegalStateException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isAudioDownloaded(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isAudioDownloaded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isVideoDownloaded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isVideoDownloaded(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isVideoDownloaded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isNew")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isNew(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isNew((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isDeleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isDeleted(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isDeleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isVideo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isVideo(null);
                } else {
                    ((InstagramItemRealmProxyInterface) obj).realmSet$isVideo((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped in full, including nested objects or arrays, so extra
                // fields in the input do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns object unchanged when it already belongs to a Realm with the same path, returns the
     * cached copy when this operation has already copied it, and otherwise makes a fresh copy
     * through copy. Objects managed by a Realm on another thread are rejected first.
     */
    public static InstagramItem copyOrUpdate(Realm realm, InstagramItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Compares the thread ids of the two Realm instances. This check runs before the path
        // check, so an object from the same file but another thread still throws.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same path means the object already lives in this Realm file, so copying it would
        // only add a duplicate row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // cache maps source objects to the proxies already made during this operation, so each
        // source object gets one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InstagramItem) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies the 13 values from newObject through its getters.
     * newObject may be unmanaged or managed by another Realm.
     */
    public static InstagramItem copy(Realm realm, InstagramItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InstagramItem) cachedRealmObject;
        } else {
            // The new row starts with the contents createObject gives it, and the copied values
            // then overwrite each column.
            InstagramItem realmObject = realm.createObject(InstagramItem.class);
            // The mapping goes into cache before the fields are copied, so a lookup for the same
            // source during or after this copy finds this row instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((InstagramItemRealmProxyInterface) realmObject).realmSet$instagram_id(((InstagramItemRealmProxyInterface) newObject).realmGet$instagram_id());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$instagram_owner_name(((InstagramItemRealmProxyInterface) newObject).realmGet$instagram_owner_name());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$instagram_owner_thumbnailURL(((InstagramItemRealmProxyInterface) newObject).realmGet$instagram_owner_thumbnailURL());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$instagram_dateAdded(((InstagramItemRealmProxyInterface) newObject).realmGet$instagram_dateAdded());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$instagram_url(((InstagramItemRealmProxyInterface) newObject).realmGet$instagram_url());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$instagram_title(((InstagramItemRealmProxyInterface) newObject).realmGet$instagram_title());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$instagram_thumbnail_url(((InstagramItemRealmProxyInterface) newObject).realmGet$instagram_thumbnail_url());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$instagram_media_url(((InstagramItemRealmProxyInterface) newObject).realmGet$instagram_media_url());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$isAudioDownloaded(((InstagramItemRealmProxyInterface) newObject).realmGet$isAudioDownloaded());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$isVideoDownloaded(((InstagramItemRealmProxyInterface) newObject).realmGet$isVideoDownloaded());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$isNew(((InstagramItemRealmProxyInterface) newObject).realmGet$isNew());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$isDeleted(((InstagramItemRealmProxyInterface) newObject).realmGet$isDeleted());
            ((InstagramItemRealmProxyInterface) realmObject).realmSet$isVideo(((InstagramItemRealmProxyInterface) newObject).realmGet$isVideo());
            // Returns the managed copy, not newObject.
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through static native calls, without creating a
     * proxy, and returns the index of the new row.
     */
    public static long insert(Realm realm, InstagramItem object, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(InstagramItem.class);
        // The raw table pointer is the handle that the static Table.native* setters take.
        long tableNativePtr = table.getNativeTablePointer();
        // Column indices come from the schema held by the Realm, not from validateTable.
        InstagramItemColumnInfo columnInfo = (InstagramItemColumnInfo) realm.schema.getColumnInfo(InstagramItem.class);
        // Adds exactly one empty row; its index is the return value.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Records the source object and its row before the fields are written. Unlike the iterator
        // version, this method does not check cache first, so calling it twice for the same object
        // adds two rows.
        cache.put(object, rowIndex);
        String realmGet$instagram_id = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_id();
        // Null values are skipped here, so that cell keeps the new row's initial contents.
        // insertOrUpdate writes an explicit null instead.
        if (realmGet$instagram_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_idIndex, rowIndex, realmGet$instagram_id);
        }
        String realmGet$instagram_owner_name = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_owner_name();
        if (realmGet$instagram_owner_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex, realmGet$instagram_owner_name);
        }
        String realmGet$instagram_owner_thumbnailURL = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_owner_thumbnailURL();
        if (realmGet$instagram_owner_thumbnailURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex, realmGet$instagram_owner_thumbnailURL);
        }
        Date realmGet$instagram_dateAdded = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_dateAdded();
        if (realmGet$instagram_dateAdded != null) {
            // The date is stored from getTime, as milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.instagram_dateAddedIndex, rowIndex, realmGet$instagram_dateAdded.getTime());
        }
        String realmGet$instagram_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_url();
        if (realmGet$instagram_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_urlIndex, rowIndex, realmGet$instagram_url);
        }
        String realmGet$instagram_title = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_title();
        if (realmGet$instagram_title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_titleIndex, rowIndex, realmGet$instagram_title);
        }
        String realmGet$instagram_thumbnail_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_thumbnail_url();
        if (realmGet$instagram_thumbnail_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_thumbnail_urlIndex, rowIndex, realmGet$instagram_thumbnail_url);
        }
        String realmGet$instagram_media_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_media_url();
        if (realmGet$instagram_media_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_media_urlIndex, rowIndex, realmGet$instagram_media_url);
        }
        Boolean realmGet$isAudioDownloaded = ((InstagramItemRealmProxyInterface)object).realmGet$isAudioDownloaded();
        if (realmGet$isAudioDownloaded != null) {
            // The Boolean is unboxed for the native call; the null test above ensures it is not
            // null.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAudioDownloadedIndex, rowIndex, realmGet$isAudioDownloaded);
        }
        Boolean realmGet$isVideoDownloaded = ((InstagramItemRealmProxyInterface)object).realmGet$isVideoDownloaded();
        if (realmGet$isVideoDownloaded != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoDownloadedIndex, rowIndex, realmGet$isVideoDownloaded);
        }
        Boolean realmGet$isNew = ((InstagramItemRealmProxyInterface)object).realmGet$isNew();
        if (realmGet$isNew != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewIndex, rowIndex, realmGet$isNew);
        }
        Boolean realmGet$isDeleted = ((InstagramItemRealmProxyInterface)object).realmGet$isDeleted();
        if (realmGet$isDeleted != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedIndex, rowIndex, realmGet$isDeleted);
        }
        Boolean realmGet$isVideo = ((InstagramItemRealmProxyInterface)object).realmGet$isVideo();
        if (realmGet$isVideo != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoIndex, rowIndex, realmGet$isVideo);
        }
        // The caller also finds this index in cache under the same object.
        return rowIndex;
    }

    /**
     * Inserts each object from the iterator the same way as the single-object insert, but only
     * when the object is not already a cache key, so an object met twice gets one row. Nothing is
     * returned; the row indices are left in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(InstagramItem.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramItemColumnInfo columnInfo = (InstagramItemColumnInfo) realm.schema.getColumnInfo(InstagramItem.class);
        // Declared outside the loop and reassigned on each pass.
        InstagramItem object = null;
        while (objects.hasNext()) {
            // The cast assumes the iterator yields only InstagramItem instances; any other model
            // type throws ClassCastException here.
            object = (InstagramItem) objects.next();
            // Objects already written in this operation are skipped, whether they were added
            // earlier in this loop or by an earlier call with the same cache.
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$instagram_id = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_id();
                if (realmGet$instagram_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_idIndex, rowIndex, realmGet$instagram_id);
                }
                String realmGet$instagram_owner_name = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_owner_name();
                if (realmGet$instagram_owner_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex, realmGet$instagram_owner_name);
                }
                String realmGet$instagram_owner_thumbnailURL = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_owner_thumbnailURL();
                if (realmGet$instagram_owner_thumbnailURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex, realmGet$instagram_owner_thumbnailURL);
                }
                Date realmGet$instagram_dateAdded = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_dateAdded();
                if (realmGet$instagram_dateAdded != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.instagram_dateAddedIndex, rowIndex, realmGet$instagram_dateAdded.getTime());
                }
                String realmGet$instagram_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_url();
                if (realmGet$instagram_url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_urlIndex, rowIndex, realmGet$instagram_url);
                }
                String realmGet$instagram_title = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_title();
                if (realmGet$instagram_title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_titleIndex, rowIndex, realmGet$instagram_title);
                }
                String realmGet$instagram_thumbnail_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_thumbnail_url();
                if (realmGet$instagram_thumbnail_url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_thumbnail_urlIndex, rowIndex, realmGet$instagram_thumbnail_url);
                }
                String realmGet$instagram_media_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_media_url();
                if (realmGet$instagram_media_url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_media_urlIndex, rowIndex, realmGet$instagram_media_url);
                }
                Boolean realmGet$isAudioDownloaded = ((InstagramItemRealmProxyInterface)object).realmGet$isAudioDownloaded();
                if (realmGet$isAudioDownloaded != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isAudioDownloadedIndex, rowIndex, realmGet$isAudioDownloaded);
                }
                Boolean realmGet$isVideoDownloaded = ((InstagramItemRealmProxyInterface)object).realmGet$isVideoDownloaded();
                if (realmGet$isVideoDownloaded != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoDownloadedIndex, rowIndex, realmGet$isVideoDownloaded);
                }
                Boolean realmGet$isNew = ((InstagramItemRealmProxyInterface)object).realmGet$isNew();
                if (realmGet$isNew != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewIndex, rowIndex, realmGet$isNew);
                }
                Boolean realmGet$isDeleted = ((InstagramItemRealmProxyInterface)object).realmGet$isDeleted();
                if (realmGet$isDeleted != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedIndex, rowIndex, realmGet$isDeleted);
                }
                Boolean realmGet$isVideo = ((InstagramItemRealmProxyInterface)object).realmGet$isVideo();
                if (realmGet$isVideo != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoIndex, rowIndex, realmGet$isVideo);
                }
            }
        }
    }

    /**
     * Like the single-object insert, it adds a new row and records it in cache. The difference is
     * that every column is written: a null value is stored with nativeSetNull rather than skipped.
     */
    public static long insertOrUpdate(Realm realm, InstagramItem object, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(InstagramItem.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramItemColumnInfo columnInfo = (InstagramItemColumnInfo) realm.schema.getColumnInfo(InstagramItem.class);
        // A fresh row is added on each call; no existing row is looked up first.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$instagram_id = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_id();
        if (realmGet$instagram_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_idIndex, rowIndex, realmGet$instagram_id);
        } else {
            // Writes an explicit null, so the cell is null whatever the new row started with.
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_idIndex, rowIndex);
        }
        String realmGet$instagram_owner_name = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_owner_name();
        if (realmGet$instagram_owner_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex, realmGet$instagram_owner_name);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex);
        }
        String realmGet$instagram_owner_thumbnailURL = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_owner_thumbnailURL();
        if (realmGet$instagram_owner_thumbnailURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex, realmGet$instagram_owner_thumbnailURL);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex);
        }
        Date realmGet$instagram_dateAdded = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_dateAdded();
        if (realmGet$instagram_dateAdded != null) {
            // Dates are written as milliseconds from getTime, the same as in insert.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.instagram_dateAddedIndex, rowIndex, realmGet$instagram_dateAdded.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_dateAddedIndex, rowIndex);
        }
        String realmGet$instagram_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_url();
        if (realmGet$instagram_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_urlIndex, rowIndex, realmGet$instagram_url);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_urlIndex, rowIndex);
        }
        String realmGet$instagram_title = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_title();
        if (realmGet$instagram_title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_titleIndex, rowIndex, realmGet$instagram_title);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_titleIndex, rowIndex);
        }
        String realmGet$instagram_thumbnail_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_thumbnail_url();
        if (realmGet$instagram_thumbnail_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_thumbnail_urlIndex, rowIndex, realmGet$instagram_thumbnail_url);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_thumbnail_urlIndex, rowIndex);
        }
        String realmGet$instagram_media_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_media_url();
        if (realmGet$instagram_media_url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_media_urlIndex, rowIndex, realmGet$instagram_media_url);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_media_urlIndex, rowIndex);
        }
        Boolean realmGet$isAudioDownloaded = ((InstagramItemRealmProxyInterface)object).realmGet$isAudioDownloaded();
        if (realmGet$isAudioDownloaded != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAudioDownloadedIndex, rowIndex, realmGet$isAudioDownloaded);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isAudioDownloadedIndex, rowIndex);
        }
        Boolean realmGet$isVideoDownloaded = ((InstagramItemRealmProxyInterface)object).realmGet$isVideoDownloaded();
        if (realmGet$isVideoDownloaded != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoDownloadedIndex, rowIndex, realmGet$isVideoDownloaded);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isVideoDownloadedIndex, rowIndex);
        }
        Boolean realmGet$isNew = ((InstagramItemRealmProxyInterface)object).realmGet$isNew();
        if (realmGet$isNew != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewIndex, rowIndex, realmGet$isNew);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isNewIndex, rowIndex);
        }
        Boolean realmGet$isDeleted = ((InstagramItemRealmProxyInterface)object).realmGet$isDeleted();
        if (realmGet$isDeleted != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedIndex, rowIndex, realmGet$isDeleted);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isDeletedIndex, rowIndex);
        }
        Boolean realmGet$isVideo = ((InstagramItemRealmProxyInterface)object).realmGet$isVideo();
        if (realmGet$isVideo != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoIndex, rowIndex, realmGet$isVideo);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isVideoIndex, rowIndex);
        }
        // The same index is also stored in cache for the object.
        return rowIndex;
    }

    /**
     * Loop form of insertOrUpdate. It skips objects already in cache; otherwise it adds a row and
     * writes all 13 columns, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(InstagramItem.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramItemColumnInfo columnInfo = (InstagramItemColumnInfo) realm.schema.getColumnInfo(InstagramItem.class);
        InstagramItem object = null;
        while (objects.hasNext()) {
            object = (InstagramItem) objects.next();
            // The cache check makes a repeated object in the iterator produce only one row.
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$instagram_id = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_id();
                if (realmGet$instagram_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_idIndex, rowIndex, realmGet$instagram_id);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_idIndex, rowIndex);
                }
                String realmGet$instagram_owner_name = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_owner_name();
                if (realmGet$instagram_owner_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex, realmGet$instagram_owner_name);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex);
                }
                String realmGet$instagram_owner_thumbnailURL = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_owner_thumbnailURL();
                if (realmGet$instagram_owner_thumbnailURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex, realmGet$instagram_owner_thumbnailURL);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex);
                }
                Date realmGet$instagram_dateAdded = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_dateAdded();
                if (realmGet$instagram_dateAdded != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.instagram_dateAddedIndex, rowIndex, realmGet$instagram_dateAdded.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_dateAddedIndex, rowIndex);
                }
                String realmGet$instagram_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_url();
                if (realmGet$instagram_url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_urlIndex, rowIndex, realmGet$instagram_url);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_urlIndex, rowIndex);
                }
                String realmGet$instagram_title = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_title();
                if (realmGet$instagram_title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_titleIndex, rowIndex, realmGet$instagram_title);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_titleIndex, rowIndex);
                }
                String realmGet$instagram_thumbnail_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_thumbnail_url();
                if (realmGet$instagram_thumbnail_url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_thumbnail_urlIndex, rowIndex, realmGet$instagram_thumbnail_url);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_thumbnail_urlIndex, rowIndex);
                }
                String realmGet$instagram_media_url = ((InstagramItemRealmProxyInterface)object).realmGet$instagram_media_url();
                if (realmGet$instagram_media_url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_media_urlIndex, rowIndex, realmGet$instagram_media_url);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_media_urlIndex, rowIndex);
                }
                Boolean realmGet$isAudioDownloaded = ((InstagramItemRealmProxyInterface)object).realmGet$isAudioDownloaded();
                if (realmGet$isAudioDownloaded != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isAudioDownloadedIndex, rowIndex, realmGet$isAudioDownloaded);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isAudioDownloadedIndex, rowIndex);
                }
                Boolean realmGet$isVideoDownloaded = ((InstagramItemRealmProxyInterface)object).realmGet$isVideoDownloaded();
                if (realmGet$isVideoDownloaded != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoDownloadedIndex, rowIndex, realmGet$isVideoDownloaded);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isVideoDownloadedIndex, rowIndex);
                }
                Boolean realmGet$isNew = ((InstagramItemRealmProxyInterface)object).realmGet$isNew();
                if (realmGet$isNew != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewIndex, rowIndex, realmGet$isNew);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isNewIndex, rowIndex);
                }
                Boolean realmGet$isDeleted = ((InstagramItemRealmProxyInterface)object).realmGet$isDeleted();
                if (realmGet$isDeleted != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedIndex, rowIndex, realmGet$isDeleted);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isDeletedIndex, rowIndex);
                }
                Boolean realmGet$isVideo = ((InstagramItemRealmProxyInterface)object).realmGet$isVideo();
                if (realmGet$isVideo != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoIndex, rowIndex, realmGet$isVideo);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isVideoIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged InstagramItem holding the row's current values, usable without the
     * database. Returns null when realmObject is null or currentDepth is greater than maxDepth.
     * With maxDepth 0, for example, a call at depth 0 copies and a call at depth 1 returns null.
     */
    public static InstagramItem createDetachedCopy(InstagramItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // cache maps a managed object to its unmanaged copy and the smallest depth at which it has
        // been copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InstagramItem unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at minDepth 1, a request at depth 2 returns the cached copy
                // without touching its fields.
                return (InstagramItem)cachedObject.object;
            } else {
                // A request at depth 0 for the same object refills that same copy and lowers
                // minDepth to 0, so the instance is reused rather than replaced.
                unmanagedObject = (InstagramItem)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A new copy is cached, together with the depth it was made at, before its fields are
            // filled.
            unmanagedObject = new InstagramItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$instagram_id(((InstagramItemRealmProxyInterface) realmObject).realmGet$instagram_id());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$instagram_owner_name(((InstagramItemRealmProxyInterface) realmObject).realmGet$instagram_owner_name());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$instagram_owner_thumbnailURL(((InstagramItemRealmProxyInterface) realmObject).realmGet$instagram_owner_thumbnailURL());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$instagram_dateAdded(((InstagramItemRealmProxyInterface) realmObject).realmGet$instagram_dateAdded());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$instagram_url(((InstagramItemRealmProxyInterface) realmObject).realmGet$instagram_url());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$instagram_title(((InstagramItemRealmProxyInterface) realmObject).realmGet$instagram_title());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$instagram_thumbnail_url(((InstagramItemRealmProxyInterface) realmObject).realmGet$instagram_thumbnail_url());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$instagram_media_url(((InstagramItemRealmProxyInterface) realmObject).realmGet$instagram_media_url());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$isAudioDownloaded(((InstagramItemRealmProxyInterface) realmObject).realmGet$isAudioDownloaded());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$isVideoDownloaded(((InstagramItemRealmProxyInterface) realmObject).realmGet$isVideoDownloaded());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$isNew(((InstagramItemRealmProxyInterface) realmObject).realmGet$isNew());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$isDeleted(((InstagramItemRealmProxyInterface) realmObject).realmGet$isDeleted());
        ((InstagramItemRealmProxyInterface) unmanagedObject).realmSet$isVideo(((InstagramItemRealmProxyInterface) realmObject).realmGet$isVideo());
        // The returned object is the one held in the cache, so later calls for the same row with
        // this cache get the same instance.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" once the row is no longer valid. Otherwise lists each field as
     * {name:value}, separated by commas, inside "InstagramItem = [" and "]", for example
     * "InstagramItem = [{instagram_id:abc},{instagram_owner_name:null},...]". Each getter is
     * called twice per field, once for the null test and once for the value.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Validity is checked first so that none of the getters below are called on an invalid
        // object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InstagramItem = [");
        stringBuilder.append("{instagram_id:");
        // A null value is printed as the text null.
        stringBuilder.append(realmGet$instagram_id() != null ? realmGet$instagram_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram_owner_name:");
        stringBuilder.append(realmGet$instagram_owner_name() != null ? realmGet$instagram_owner_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram_owner_thumbnailURL:");
        stringBuilder.append(realmGet$instagram_owner_thumbnailURL() != null ? realmGet$instagram_owner_thumbnailURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram_dateAdded:");
        // The Date is appended through its own toString.
        stringBuilder.append(realmGet$instagram_dateAdded() != null ? realmGet$instagram_dateAdded() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram_url:");
        stringBuilder.append(realmGet$instagram_url() != null ? realmGet$instagram_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram_title:");
        stringBuilder.append(realmGet$instagram_title() != null ? realmGet$instagram_title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram_thumbnail_url:");
        stringBuilder.append(realmGet$instagram_thumbnail_url() != null ? realmGet$instagram_thumbnail_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram_media_url:");
        stringBuilder.append(realmGet$instagram_media_url() != null ? realmGet$instagram_media_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAudioDownloaded:");
        // Flags print as true, false or null, showing all three states of the nullable columns.
        stringBuilder.append(realmGet$isAudioDownloaded() != null ? realmGet$isAudioDownloaded() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isVideoDownloaded:");
        stringBuilder.append(realmGet$isVideoDownloaded() != null ? realmGet$isVideoDownloaded() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNew:");
        stringBuilder.append(realmGet$isNew() != null ? realmGet$isNew() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDeleted:");
        stringBuilder.append(realmGet$isDeleted() != null ? realmGet$isDeleted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isVideo:");
        stringBuilder.append(realmGet$isVideo() != null ? realmGet$isVideo() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state used by this proxy's accessors. RealmObjectProxy callers such as
     * copyOrUpdate use it to reach the owning Realm and compare threads and paths.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash based on the Realm path, table name and row index, matching equals. Field values are
     * not included, so changing a field does not change the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 mixing: after the path step the result is 31*17 + pathHash, which is 527
        // + pathHash, and each later step multiplies by 31 again.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XORing its halves. Index 5 gives 5, while index
        // 4294967297 (2^32 + 1) gives 2^32 after the XOR, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: the same Realm path, the same table
     * name and the same row index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a plain InstagramItem that is not this proxy
        // class never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        InstagramItemRealmProxy aInstagramItem = (InstagramItemRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInstagramItem.proxyState.getRealm$realm().getPath();
        // The comparison tolerates null: two null paths count as equal, while one null and one
        // non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInstagramItem.proxyState.getRow$realm().getTable().getName();
        // The table name is compared with the same null-tolerant rule as the path.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last.
        if (proxyState.getRow$realm().getIndex() != aInstagramItem.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
