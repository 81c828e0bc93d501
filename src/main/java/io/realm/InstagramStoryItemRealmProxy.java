/*
 * Maps the InstagramStoryItem model onto one row of a Realm table: each realmGet$/realmSet$
 * accessor reads or writes one column of the row held in proxyState, using column numbers resolved
 * once into InstagramStoryItemColumnInfo. The static methods cover the table's lifecycle.
 * initTable creates the seven columns, and validateTable checks an existing file against them and
 * returns the indices. The create, copy, insert and detach helpers move data between JSON,
 * unmanaged objects and rows. The media field is a list of links to InstagramMediaURL rows, and
 * each bulk helper passes its elements to InstagramMediaURLRealmProxy with a shared identity
 * cache, so an object met twice maps to one row or copy. Equality and hashing rest on the row's
 * Realm path, table name and row index rather than on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obtetix.getinstagramfollowers.app.database.InstagramMediaURL;
import com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one row of class_InstagramStoryItem; all field access goes through the
 * realmGet$/realmSet$ methods below, which read the row, rather than through Java fields of the
 * model class.
 */
public class InstagramStoryItemRealmProxy extends InstagramStoryItem
        implements RealmObjectProxy, InstagramStoryItemRealmProxyInterface {

    /**
     * Holds the column number of each of the seven fields for one opened table, looked up by name
     * once so the accessors can address columns by number; the same name-to-index pairs are also
     * registered through setIndicesMap for lookups by field name.
     */
    static final class InstagramStoryItemColumnInfo extends ColumnInfo {
        public final long pkIndex;
        public final long captionIndex;
        public final long media_typeIndex;
        public final long item_idIndex;
        public final long media_thumbnailIndex;
        public final long mediaIndex;
        public final long takenAtIndex;

        InstagramStoryItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.pkIndex = getValidColumnIndex(path, table, "InstagramStoryItem", "pk");
            indicesMap.put("pk", this.pkIndex);
            this.captionIndex = getValidColumnIndex(path, table, "InstagramStoryItem", "caption");
            indicesMap.put("caption", this.captionIndex);
            this.media_typeIndex = getValidColumnIndex(path, table, "InstagramStoryItem", "media_type");
            indicesMap.put("media_type", this.media_typeIndex);
            this.item_idIndex = getValidColumnIndex(path, table, "InstagramStoryItem", "item_id");
            indicesMap.put("item_id", this.item_idIndex);
            this.media_thumbnailIndex = getValidColumnIndex(path, table, "InstagramStoryItem", "media_thumbnail");
            indicesMap.put("media_thumbnail", this.media_thumbnailIndex);
            this.mediaIndex = getValidColumnIndex(path, table, "InstagramStoryItem", "media");
            indicesMap.put("media", this.mediaIndex);
            this.takenAtIndex = getValidColumnIndex(path, table, "InstagramStoryItem", "takenAt");
            indicesMap.put("takenAt", this.takenAtIndex);

            // Runs after all seven lookups, so the map handed over always holds all seven names.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Supplies the column numbers for every accessor; the constructor casts the ColumnInfo it
     * receives to this class's info type, so info of any other type fails there with a
     * ClassCastException.
     */
    private final InstagramStoryItemColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row; every accessor reads both through it, and
     * realmGet$proxyState exposes it so other code can see which Realm and row an object uses.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order as the columns initTable adds, wrapped unmodifiable so
     * getFieldNames can hand out the one shared list without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("pk");
        fieldNames.add("caption");
        fieldNames.add("media_type");
        fieldNames.add("item_id");
        fieldNames.add("media_thumbnail");
        fieldNames.add("media");
        fieldNames.add("takenAt");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Builds a proxy whose accessors work only once proxyState carries a Realm and a row; nothing
     * in this class sets those, so the code that creates the proxy must do it before any accessor
     * is called.
     */
    InstagramStoryItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (InstagramStoryItemColumnInfo) columnInfo;
        this.proxyState = new ProxyState<InstagramStoryItem>(InstagramStoryItem.class, this);
    }

    @SuppressWarnings("cast")
    public String realmGet$pk() {
        // checkIfValid runs on the owning Realm before the row is touched, here and in every other
        // accessor, so no row access happens through a Realm that fails that check.
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable as initTable creates it, so a stored null comes back as null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pkIndex);
    }

    public void realmSet$pk(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null value is written as the column's null marker rather than passed to setString; the
        // string columns are nullable, as initTable creates them and validateTable requires.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pkIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pkIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$caption() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.captionIndex);
    }

    public void realmSet$caption(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.captionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.captionIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$media_type() {
        proxyState.getRealm$realm().checkIfValid();
        // Integer columns hold a long, and the cast keeps only the low 32 bits, so a stored
        // 4294967297 (2^32 + 1) reads back as 1; values written through the int setters always
        // fit. The same holds for item_id and takenAt.
        return (int) proxyState.getRow$realm().getLong(columnInfo.media_typeIndex);
    }

    public void realmSet$media_type(int value) {
        proxyState.getRealm$realm().checkIfValid();
        // Widening int to long loses nothing, so any int written here reads back unchanged through
        // the getter.
        proxyState.getRow$realm().setLong(columnInfo.media_typeIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$item_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.item_idIndex);
    }

    public void realmSet$item_id(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.item_idIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$media_thumbnail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.media_thumbnailIndex);
    }

    public void realmSet$media_thumbnail(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.media_thumbnailIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.media_thumbnailIndex, value);
    }

    /**
     * Per-proxy cache of the media list wrapper, filled on the first realmGet$media call and then
     * returned as the same object on later calls.
     */
    private RealmList<InstagramMediaURL> mediaRealmList;

    public RealmList<InstagramMediaURL> realmGet$media() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mediaRealmList != null) {
            return mediaRealmList;
        } else {
            // The first call wraps the row's link list in a RealmList bound to this Realm; adding
            // to or removing from that list changes the links stored in the row.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mediaIndex);
            mediaRealmList = new RealmList<InstagramMediaURL>(InstagramMediaURL.class, linkView, proxyState.getRealm$realm());
            return mediaRealmList;
        }
    }

    /**
     * Replaces the row's whole link list with the given elements, in order. A null value leaves
     * the list empty rather than null, because the links are cleared before the null check.
     */
    public void realmSet$media(RealmList<InstagramMediaURL> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mediaIndex);
        // Because the links are cleared first, an exception from the loop below leaves only the
        // elements added before the failing one; for value [a, b, c] with b invalid, the row ends
        // up linking just a.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Each element must be a managed, still-valid object, because only its row index is
            // stored and the element must already exist as a row.
            if (!RealmObject.isValid(linkedObject)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Row indices only make sense inside one Realm instance, and the check compares
            // instances by reference, so an element from any other instance is rejected, even one
            // opened on the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the element's row index to the link list; duplicates are kept, so passing
            // the same object twice links that row twice.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$takenAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.takenAtIndex);
    }

    public void realmSet$takenAt(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.takenAtIndex, (long) value);
    }

    /**
     * Creates the table and its columns when the transaction lacks it; otherwise it returns the
     * existing table without checking its columns, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InstagramStoryItem")) {
            Table table = transaction.getTable("class_InstagramStoryItem");
            // String columns are created nullable (true) and integer columns not nullable (false),
            // which matches what validateTable later demands of an existing file.
            table.addColumn(RealmFieldType.STRING, "pk", true);
            table.addColumn(RealmFieldType.STRING, "caption", true);
            table.addColumn(RealmFieldType.INTEGER, "media_type", false);
            table.addColumn(RealmFieldType.INTEGER, "item_id", false);
            table.addColumn(RealmFieldType.STRING, "media_thumbnail", true);
            // A link column needs its target table to exist, so the InstagramMediaURL table is
            // created first when it is absent.
            if (!transaction.hasTable("class_InstagramMediaURL")) {
                InstagramMediaURLRealmProxy.initTable(transaction);
            }
            // media stores a list of row links into the InstagramMediaURL table instead of values.
            table.addColumnLink(RealmFieldType.LIST, "media", transaction.getTable("class_InstagramMediaURL"));
            table.addColumn(RealmFieldType.INTEGER, "takenAt", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_InstagramStoryItem");
    }

    /**
     * Checks an existing table against this model and returns its column indices, throwing
     * RealmMigrationNeededException with the file path at the first mismatch; the checks run in
     * field order, so only the first problem found is reported.
     */
    public static InstagramStoryItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InstagramStoryItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'InstagramStoryItem' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_InstagramStoryItem");
        final long columnCount = table.getColumnCount();
        // Exactly seven columns are required; an extra column fails here even when all seven
        // expected ones are present.
        if (columnCount != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + columnCount);
        }
        // Maps each column name to its type, so the checks below can test presence and type by
        // name without depending on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need the column
        // indices it resolves.
        final InstagramStoryItemColumnInfo columnInfo = new InstagramStoryItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("pk")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pk' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The type must match exactly; an INTEGER column named pk fails here even though its name
        // is present.
        if (columnTypes.get("pk") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pk' in existing Realm file.");
        }
        // Nullability must match: each String field must be nullable in the file, and each int
        // field below must not be.
        if (!table.isColumnNullable(columnInfo.pkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pk' is required. Either set @Required to field 'pk' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("caption")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'caption' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("caption") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'caption' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.captionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'caption' is required. Either set @Required to field 'caption' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("media_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'media_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("media_type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'media_type' in existing Realm file.");
        }
        // An int field stored in a nullable column is rejected, since the int accessors have no
        // way to return null.
        if (table.isColumnNullable(columnInfo.media_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'media_type' does support null values in the existing Realm file. Use corresponding boxed type for field 'media_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("item_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'item_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("item_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'item_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.item_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'item_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'item_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("media_thumbnail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'media_thumbnail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("media_thumbnail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'media_thumbnail' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.media_thumbnailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'media_thumbnail' is required. Either set @Required to field 'media_thumbnail' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("media")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'media'");
        }
        if (columnTypes.get("media") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'InstagramMediaURL' for field 'media'");
        }
        // The list's target table must exist and have the same schema as class_InstagramMediaURL;
        // hasSameSchema compares the tables' structure, not only their names.
        if (!transaction.hasTable("class_InstagramMediaURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_InstagramMediaURL' for field 'media'");
        }
        Table table_1 = transaction.getTable("class_InstagramMediaURL");
        if (!table.getLinkTarget(columnInfo.mediaIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'media': '" + table.getLinkTarget(columnInfo.mediaIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("takenAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'takenAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("takenAt") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'takenAt' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.takenAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'takenAt' does support null values in the existing Realm file. Use corresponding boxed type for field 'takenAt' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every field has passed, so the returned indices match the table's
        // actual columns.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_InstagramStoryItem";
    }

    /**
     * Returns the shared unmodifiable list, in column creation order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static InstagramStoryItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Always creates a new object first, whatever update says; update is only passed on to the
        // nested InstagramMediaURL calls. Fields whose key is absent from the JSON keep the values
        // a newly created row starts with.
        InstagramStoryItem obj = realm.createObject(InstagramStoryItem.class);
        // A key present with JSON null sets a nullable field to null, and a missing key leaves the
        // field untouched; for {"caption": null} only caption is written.
        if (json.has("pk")) {
            if (json.isNull("pk")) {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$pk(null);
            } else {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$pk((String) json.getString("pk"));
            }
        }
        if (json.has("caption")) {
            if (json.isNull("caption")) {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$caption(null);
            } else {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$caption((String) json.getString("caption"));
            }
        }
        if (json.has("media_type")) {
            if (json.isNull("media_type")) {
                // A null for an int field throws only after the object has been created and the
                // earlier fields set, so the caller's transaction still holds that partial object
                // unless it is cancelled; for {"pk":"x","media_type":null} the new object keeps pk
                // "x".
                throw new IllegalArgumentException("Trying to set non-nullable field 'media_type' to null.");
            } else {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$media_type((int) json.getInt("media_type"));
            }
        }
        if (json.has("item_id")) {
            if (json.isNull("item_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'item_id' to null.");
            } else {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$item_id((int) json.getInt("item_id"));
            }
        }
        if (json.has("media_thumbnail")) {
            if (json.isNull("media_thumbnail")) {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$media_thumbnail(null);
            } else {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$media_thumbnail((String) json.getString("media_thumbnail"));
            }
        }
        // A null media clears the list through realmSet$media; an array replaces the list, and
        // each element becomes a new InstagramMediaURL object built from its JSON object.
        if (json.has("media")) {
            if (json.isNull("media")) {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$media(null);
            } else {
                ((InstagramStoryItemRealmProxyInterface) obj).realmGet$media().clear();
                // getJSONArray throws JSONException when media holds something other than an
                // array, and getJSONObject does the same for an element that is not an object.
                JSONArray array = json.getJSONArray("media");
                for (int i = 0; i < array.length(); i++) {
                    InstagramMediaURL item = InstagramMediaURLRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((InstagramStoryItemRealmProxyInterface) obj).realmGet$media().add(item);
                }
            }
        }
        if (json.has("takenAt")) {
            if (json.isNull("takenAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'takenAt' to null.");
            } else {
                ((InstagramStoryItemRealmProxyInterface) obj).realmSet$takenAt((int) json.getInt("takenAt"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static InstagramStoryItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Creates the object before reading anything, then fills fields in the order the stream
        // gives them. A scalar key that appears twice is written twice, so its later value wins,
        // while a second media array is appended to the list.
        InstagramStoryItem obj = realm.createObject(InstagramStoryItem.class);
        // The reader must sit at the start of a JSON object; this method consumes it through its
        // closing brace and leaves the reader just after it.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pk")) {
                // The null token must be consumed with skipValue before moving on, or the next
                // nextName call would find it still waiting.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$pk(null);
                } else {
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$pk((String) reader.nextString());
                }
            } else if (name.equals("caption")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$caption(null);
                } else {
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$caption((String) reader.nextString());
                }
            } else if (name.equals("media_type")) {
                // The null token is consumed before the throw, yet the exception still leaves the
                // reader inside the object and the created object partly filled.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'media_type' to null.");
                } else {
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$media_type((int) reader.nextInt());
                }
            } else if (name.equals("item_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'item_id' to null.");
                } else {
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$item_id((int) reader.nextInt());
                }
            } else if (name.equals("media_thumbnail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$media_thumbnail(null);
                } else {
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$media_thumbnail((String) reader.nextString());
                }
            } else if (name.equals("media")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$media(null);
                } else {
                    // Each array element is parsed from the same reader by the InstagramMediaURL
                    // proxy, which must consume exactly one object, so that hasNext then sees
                    // either the next element or the end of the array.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        InstagramMediaURL item = InstagramMediaURLRealmProxy.createUsingJsonStream(realm, reader);
                        ((InstagramStoryItemRealmProxyInterface) obj).realmGet$media().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("takenAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'takenAt' to null.");
                } else {
                    ((InstagramStoryItemRealmProxyInterface) obj).realmSet$takenAt((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so extra
                // JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static InstagramStoryItem copyOrUpdate(Realm realm, InstagramStoryItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object that belongs to a Realm on another thread is refused before anything is
        // copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm with the same file path is returned as it is, not
        // copied, and update has no effect in that case.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        InstagramStoryItem realmObject = null;
        // The cache maps source objects to their copies for the whole copy operation, so an object
        // reached twice, for example through two lists, yields one copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (InstagramStoryItem) cachedRealmObject;
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    public static InstagramStoryItem copy(Realm realm, InstagramStoryItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        InstagramStoryItem realmObject = null;
        // copy checks the cache itself too, so a hit returns the earlier copy without creating a
        // row, even when copyOrUpdate is bypassed.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            realmObject = (InstagramStoryItem) cachedRealmObject;
        } else {
            realmObject = realm.createObject(InstagramStoryItem.class);
            // Registered in the cache before any field is copied, so a reference cycle that leads
            // back to newObject resolves to this new object instead of copying it again.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((InstagramStoryItemRealmProxyInterface) realmObject).realmSet$pk(((InstagramStoryItemRealmProxyInterface) newObject).realmGet$pk());
            ((InstagramStoryItemRealmProxyInterface) realmObject).realmSet$caption(((InstagramStoryItemRealmProxyInterface) newObject).realmGet$caption());
            ((InstagramStoryItemRealmProxyInterface) realmObject).realmSet$media_type(((InstagramStoryItemRealmProxyInterface) newObject).realmGet$media_type());
            ((InstagramStoryItemRealmProxyInterface) realmObject).realmSet$item_id(((InstagramStoryItemRealmProxyInterface) newObject).realmGet$item_id());
            ((InstagramStoryItemRealmProxyInterface) realmObject).realmSet$media_thumbnail(((InstagramStoryItemRealmProxyInterface) newObject).realmGet$media_thumbnail());
            RealmList<InstagramMediaURL> mediaList = ((InstagramStoryItemRealmProxyInterface) newObject).realmGet$media();
            // A null media list on the source leaves the new object's list empty.
            if (mediaList != null) {
                RealmList<InstagramMediaURL> mediaRealmList = ((InstagramStoryItemRealmProxyInterface) realmObject).realmGet$media();
                for (int i = 0; i < mediaList.size(); i++) {
                    InstagramMediaURL mediaItem = mediaList.get(i);
                    // Elements already copied in this operation are linked again rather than
                    // duplicated; the others go to InstagramMediaURLRealmProxy.copyOrUpdate with
                    // the same cache.
                    InstagramMediaURL cachemedia = (InstagramMediaURL) cache.get(mediaItem);
                    if (cachemedia != null) {
                        mediaRealmList.add(cachemedia);
                    } else {
                        mediaRealmList.add(InstagramMediaURLRealmProxy.copyOrUpdate(realm, mediaList.get(i), update, cache));
                    }
                }
            }
            ((InstagramStoryItemRealmProxyInterface) realmObject).realmSet$takenAt(((InstagramStoryItemRealmProxyInterface) newObject).realmGet$takenAt());
        }
        return realmObject;
    }

    /**
     * Writes object into a new row through native table calls and returns the row index. Unlike
     * the iterator form, it does not check the cache for object first, so each call adds a row.
     */
    public static long insert(Realm realm, InstagramStoryItem object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InstagramStoryItem.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramStoryItemColumnInfo columnInfo = (InstagramStoryItemColumnInfo) realm.schema.getColumnInfo(InstagramStoryItem.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before media is processed, so any lookup of object in the cache during the nested
        // inserts finds this row.
        cache.put(object, rowIndex);
        String realmGet$pk = ((InstagramStoryItemRealmProxyInterface)object).realmGet$pk();
        // A null string is not written, so the column keeps whatever a new row holds;
        // insertOrUpdate writes an explicit null instead.
        if (realmGet$pk != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pkIndex, rowIndex, realmGet$pk);
        }
        String realmGet$caption = ((InstagramStoryItemRealmProxyInterface)object).realmGet$caption();
        if (realmGet$caption != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.captionIndex, rowIndex, realmGet$caption);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.media_typeIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$media_type());
        Table.nativeSetLong(tableNativePtr, columnInfo.item_idIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$item_id());
        String realmGet$media_thumbnail = ((InstagramStoryItemRealmProxyInterface)object).realmGet$media_thumbnail();
        if (realmGet$media_thumbnail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.media_thumbnailIndex, rowIndex, realmGet$media_thumbnail);
        }
        RealmList<InstagramMediaURL> mediaList = ((InstagramStoryItemRealmProxyInterface)object).realmGet$media();
        if (mediaList != null) {
            // The native link view is opened once for the row, filled with row indices, and closed
            // below once the loop ends.
            long mediaNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mediaIndex, rowIndex);
            for (InstagramMediaURL mediaItem : mediaList) {
                // An element already written in this operation reuses its cached row; otherwise it
                // is inserted now and its returned row index is linked.
                Long cacheItemIndexmedia = cache.get(mediaItem);
                if (cacheItemIndexmedia == null) {
                    cacheItemIndexmedia = InstagramMediaURLRealmProxy.insert(realm, mediaItem, cache);
                }
                LinkView.nativeAdd(mediaNativeLinkViewPtr, cacheItemIndexmedia);
            }
            LinkView.nativeClose(mediaNativeLinkViewPtr);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.takenAtIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$takenAt());
        return rowIndex;
    }

    /**
     * Bulk form of insert, fetching the table pointer and column info once for all objects.
     * Objects already in the cache are skipped, so an object listed twice, or one already written
     * as another row's linked element, gets a single row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InstagramStoryItem.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramStoryItemColumnInfo columnInfo = (InstagramStoryItemColumnInfo) realm.schema.getColumnInfo(InstagramStoryItem.class);
        InstagramStoryItem object = null;
        while (objects.hasNext()) {
            // Each element must be an InstagramStoryItem; any other RealmModel fails this cast.
            object = (InstagramStoryItem) objects.next();
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$pk = ((InstagramStoryItemRealmProxyInterface)object).realmGet$pk();
                if (realmGet$pk != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pkIndex, rowIndex, realmGet$pk);
                }
                String realmGet$caption = ((InstagramStoryItemRealmProxyInterface)object).realmGet$caption();
                if (realmGet$caption != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.captionIndex, rowIndex, realmGet$caption);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.media_typeIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$media_type());
                Table.nativeSetLong(tableNativePtr, columnInfo.item_idIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$item_id());
                String realmGet$media_thumbnail = ((InstagramStoryItemRealmProxyInterface)object).realmGet$media_thumbnail();
                if (realmGet$media_thumbnail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.media_thumbnailIndex, rowIndex, realmGet$media_thumbnail);
                }
                RealmList<InstagramMediaURL> mediaList = ((InstagramStoryItemRealmProxyInterface)object).realmGet$media();
                if (mediaList != null) {
                    long mediaNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mediaIndex, rowIndex);
                    for (InstagramMediaURL mediaItem : mediaList) {
                        Long cacheItemIndexmedia = cache.get(mediaItem);
                        if (cacheItemIndexmedia == null) {
                            cacheItemIndexmedia = InstagramMediaURLRealmProxy.insert(realm, mediaItem, cache);
                        }
                        LinkView.nativeAdd(mediaNativeLinkViewPtr, cacheItemIndexmedia);
                    }
                    LinkView.nativeClose(mediaNativeLinkViewPtr);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.takenAtIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$takenAt());
            }
        }
    }

    /**
     * Follows the same steps as insert, but each nullable string is written explicitly, as null
     * when the source value is null, and the row's link list is cleared before it is filled. Each
     * call still adds a new empty row and does not look object up in the cache first.
     */
    public static long insertOrUpdate(Realm realm, InstagramStoryItem object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InstagramStoryItem.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramStoryItemColumnInfo columnInfo = (InstagramStoryItemColumnInfo) realm.schema.getColumnInfo(InstagramStoryItem.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$pk = ((InstagramStoryItemRealmProxyInterface)object).realmGet$pk();
        if (realmGet$pk != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pkIndex, rowIndex, realmGet$pk);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pkIndex, rowIndex);
        }
        String realmGet$caption = ((InstagramStoryItemRealmProxyInterface)object).realmGet$caption();
        if (realmGet$caption != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.captionIndex, rowIndex, realmGet$caption);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.captionIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.media_typeIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$media_type());
        Table.nativeSetLong(tableNativePtr, columnInfo.item_idIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$item_id());
        String realmGet$media_thumbnail = ((InstagramStoryItemRealmProxyInterface)object).realmGet$media_thumbnail();
        if (realmGet$media_thumbnail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.media_thumbnailIndex, rowIndex, realmGet$media_thumbnail);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.media_thumbnailIndex, rowIndex);
        }
        // The link view is opened and cleared even when mediaList is null, so a null source list
        // leaves the row with an empty list.
        long mediaNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mediaIndex, rowIndex);
        LinkView.nativeClear(mediaNativeLinkViewPtr);
        RealmList<InstagramMediaURL> mediaList = ((InstagramStoryItemRealmProxyInterface)object).realmGet$media();
        if (mediaList != null) {
            for (InstagramMediaURL mediaItem : mediaList) {
                Long cacheItemIndexmedia = cache.get(mediaItem);
                if (cacheItemIndexmedia == null) {
                    // Elements not yet in the cache go through
                    // InstagramMediaURLRealmProxy.insertOrUpdate, matching this method's mode.
                    cacheItemIndexmedia = InstagramMediaURLRealmProxy.insertOrUpdate(realm, mediaItem, cache);
                }
                LinkView.nativeAdd(mediaNativeLinkViewPtr, cacheItemIndexmedia);
            }
        }
        LinkView.nativeClose(mediaNativeLinkViewPtr);
        Table.nativeSetLong(tableNativePtr, columnInfo.takenAtIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$takenAt());
        return rowIndex;
    }

    /**
     * Bulk insertOrUpdate: objects already in the cache are skipped, as in the iterator form of
     * insert, and every other object gets the same writes as in the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InstagramStoryItem.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramStoryItemColumnInfo columnInfo = (InstagramStoryItemColumnInfo) realm.schema.getColumnInfo(InstagramStoryItem.class);
        InstagramStoryItem object = null;
        while (objects.hasNext()) {
            object = (InstagramStoryItem) objects.next();
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$pk = ((InstagramStoryItemRealmProxyInterface)object).realmGet$pk();
                if (realmGet$pk != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pkIndex, rowIndex, realmGet$pk);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pkIndex, rowIndex);
                }
                String realmGet$caption = ((InstagramStoryItemRealmProxyInterface)object).realmGet$caption();
                if (realmGet$caption != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.captionIndex, rowIndex, realmGet$caption);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.captionIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.media_typeIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$media_type());
                Table.nativeSetLong(tableNativePtr, columnInfo.item_idIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$item_id());
                String realmGet$media_thumbnail = ((InstagramStoryItemRealmProxyInterface)object).realmGet$media_thumbnail();
                if (realmGet$media_thumbnail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.media_thumbnailIndex, rowIndex, realmGet$media_thumbnail);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.media_thumbnailIndex, rowIndex);
                }
                long mediaNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mediaIndex, rowIndex);
                LinkView.nativeClear(mediaNativeLinkViewPtr);
                RealmList<InstagramMediaURL> mediaList = ((InstagramStoryItemRealmProxyInterface)object).realmGet$media();
                if (mediaList != null) {
                    for (InstagramMediaURL mediaItem : mediaList) {
                        Long cacheItemIndexmedia = cache.get(mediaItem);
                        if (cacheItemIndexmedia == null) {
                            cacheItemIndexmedia = InstagramMediaURLRealmProxy.insertOrUpdate(realm, mediaItem, cache);
                        }
                        LinkView.nativeAdd(mediaNativeLinkViewPtr, cacheItemIndexmedia);
                    }
                }
                LinkView.nativeClose(mediaNativeLinkViewPtr);
                Table.nativeSetLong(tableNativePtr, columnInfo.takenAtIndex, rowIndex, ((InstagramStoryItemRealmProxyInterface)object).realmGet$takenAt());
            }
        }
    }

    /**
     * Builds an unmanaged InstagramStoryItem holding the values of realmObject and follows media
     * links up to maxDepth levels. The cache maps each managed object to its copy and to the
     * shallowest depth it was copied at, so an object shared by several lists maps to one copy.
     */
    public static InstagramStoryItem createDetachedCopy(InstagramStoryItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for null input, there is nothing to copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InstagramStoryItem unmanagedObject = null;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so that earlier copy reached at
                // least as deep; it is returned unchanged.
                return (InstagramStoryItem)cachedObject.object;
            }
            // Seen before only at a deeper level, where its links may have been cut off, so the
            // same object is refilled from here and its minDepth lowered. Example with maxDepth 2:
            // first met at depth 2, its media was set to null; met again at depth 1, it is
            // refilled and its media copied one level further.
            unmanagedObject = (InstagramStoryItem)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new InstagramStoryItem();
            // New copies are cached before their fields and links are filled, so a link cycle back
            // to realmObject returns this copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((InstagramStoryItemRealmProxyInterface) unmanagedObject).realmSet$pk(((InstagramStoryItemRealmProxyInterface) realmObject).realmGet$pk());
        ((InstagramStoryItemRealmProxyInterface) unmanagedObject).realmSet$caption(((InstagramStoryItemRealmProxyInterface) realmObject).realmGet$caption());
        ((InstagramStoryItemRealmProxyInterface) unmanagedObject).realmSet$media_type(((InstagramStoryItemRealmProxyInterface) realmObject).realmGet$media_type());
        ((InstagramStoryItemRealmProxyInterface) unmanagedObject).realmSet$item_id(((InstagramStoryItemRealmProxyInterface) realmObject).realmGet$item_id());
        ((InstagramStoryItemRealmProxyInterface) unmanagedObject).realmSet$media_thumbnail(((InstagramStoryItemRealmProxyInterface) realmObject).realmGet$media_thumbnail());

        // Deep copy of media
        if (currentDepth == maxDepth) {
            ((InstagramStoryItemRealmProxyInterface) unmanagedObject).realmSet$media(null);
        } else {
            // Reached only below maxDepth; at maxDepth media is set to null rather than to an
            // empty list, so a null media on a detached copy means the links were cut off, not
            // that the list was empty.
            RealmList<InstagramMediaURL> managedmediaList = ((InstagramStoryItemRealmProxyInterface) realmObject).realmGet$media();
            RealmList<InstagramMediaURL> unmanagedmediaList = new RealmList<InstagramMediaURL>();
            ((InstagramStoryItemRealmProxyInterface) unmanagedObject).realmSet$media(unmanagedmediaList);
            int nextDepth = currentDepth + 1;
            int size = managedmediaList.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied one level deeper; with maxDepth 1, a story copied at
                // depth 0 gets its media items copied at depth 1.
                InstagramMediaURL item = InstagramMediaURLRealmProxy.createDetachedCopy(managedmediaList.get(i), nextDepth, maxDepth, cache);
                unmanagedmediaList.add(item);
            }
        }
        ((InstagramStoryItemRealmProxyInterface) unmanagedObject).realmSet$takenAt(((InstagramStoryItemRealmProxyInterface) realmObject).realmGet$takenAt());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object yields the fixed text "Invalid object" instead of reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like InstagramStoryItem =
        // [{pk:a},{caption:null},{media_type:1},{item_id:7},{media_thumbnail:null},{media:RealmList<InstagramMediaURL>[2]},{takenAt:0}],
        // with null strings printed as null and media shown only by its size.
        StringBuilder stringBuilder = new StringBuilder("InstagramStoryItem = [");
        stringBuilder.append("{pk:");
        stringBuilder.append(realmGet$pk() != null ? realmGet$pk() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caption:");
        stringBuilder.append(realmGet$caption() != null ? realmGet$caption() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{media_type:");
        stringBuilder.append(realmGet$media_type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{item_id:");
        stringBuilder.append(realmGet$item_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{media_thumbnail:");
        stringBuilder.append(realmGet$media_thumbnail() != null ? realmGet$media_thumbnail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{media:");
        stringBuilder.append("RealmList<InstagramMediaURL>[").append(realmGet$media().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{takenAt:");
        stringBuilder.append(realmGet$takenAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns this proxy's Realm and row binding; realmSet$media and copyOrUpdate read it from
     * other objects to find their Realm and row.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines the Realm path, the table name and the row index, the same three
        // values that equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its two halves; an index of 5 contributes
        // 5, while 4294967296 (2^32) contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of exactly this proxy class can be equal; an unmanaged
        // InstagramStoryItem with the same values never is.
        if (o == null || getClass() != o.getClass()) return false;

        InstagramStoryItemRealmProxy aInstagramStoryItem = (InstagramStoryItemRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInstagramStoryItem.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInstagramStoryItem.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the row's position: two proxies on the same row of the same file and table
        // are equal whatever their field values, while two rows with identical values are not.
        if (proxyState.getRow$realm().getIndex() != aInstagramStoryItem.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
