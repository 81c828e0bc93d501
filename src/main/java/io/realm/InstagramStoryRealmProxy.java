/*
 * Binds the story model class to a Realm table. The proxy subclass reads and writes four nullable
 * string columns and one list of links to item rows, going straight through the row held by its
 * ProxyState. Static helpers create the table, check an existing table against the expected five
 * columns, and build managed objects from JSON objects, JSON streams or plain objects. The insert
 * helpers write rows through native table pointers, and createDetachedCopy goes the other way,
 * building a plain copy down to a depth limit. All of them share an identity cache passed in by
 * the caller, so one source object maps to one row or copy, and each list element is handed to the
 * item proxy's matching helper.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

public class InstagramStoryRealmProxy extends com.obtetix.getinstagramfollowers.app.database.InstagramStory
    implements RealmObjectProxy, InstagramStoryRealmProxyInterface {

    /**
     * Resolves and holds the column index of each of the five fields in one table, so accessors
     * address columns by number rather than by name on every call.
     */
    static final class InstagramStoryColumnInfo extends ColumnInfo {

        /**
         * Fixed once resolved; each accessor passes one of these to its row, so they only make
         * sense for rows of the table they were resolved against.
         */
        public final long instagram_owner_nameIndex;
        public final long instagram_owner_useridIndex;
        public final long instagram_owner_thumbnailURLIndex;
        public final long story_idIndex;
        public final long storyItemsIndex;

        /**
         * Resolves the five indices in field order and records each under its field name; the map
         * is sized for exactly these five entries and then handed to the base class by
         * setIndicesMap.
         */
        InstagramStoryColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.instagram_owner_nameIndex = getValidColumnIndex(path, table, "InstagramStory", "instagram_owner_name");
            indicesMap.put("instagram_owner_name", this.instagram_owner_nameIndex);
            this.instagram_owner_useridIndex = getValidColumnIndex(path, table, "InstagramStory", "instagram_owner_userid");
            indicesMap.put("instagram_owner_userid", this.instagram_owner_useridIndex);
            this.instagram_owner_thumbnailURLIndex = getValidColumnIndex(path, table, "InstagramStory", "instagram_owner_thumbnailURL");
            indicesMap.put("instagram_owner_thumbnailURL", this.instagram_owner_thumbnailURLIndex);
            this.story_idIndex = getValidColumnIndex(path, table, "InstagramStory", "story_id");
            indicesMap.put("story_id", this.story_idIndex);
            this.storyItemsIndex = getValidColumnIndex(path, table, "InstagramStory", "storyItems");
            indicesMap.put("storyItems", this.storyItemsIndex);

            setIndicesMap(indicesMap);
        }

    }

    /**
     * Column indices shared by every getter and setter below.
     */
    private final InstagramStoryColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy is bound to; every accessor goes through it, first to
     * check validity and then to reach the row.
     */
    private final ProxyState<com.obtetix.getinstagramfollowers.app.database.InstagramStory> proxyState;
    /**
     * Built lazily on the first realmGet$storyItems call and reused by every later call for the
     * life of this proxy.
     */
    private RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> storyItemsRealmList;

    /**
     * Field names in the same order as the columns initTable adds, handed out read-only by
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("instagram_owner_name");
        fieldNames.add("instagram_owner_userid");
        fieldNames.add("instagram_owner_thumbnailURL");
        fieldNames.add("story_id");
        fieldNames.add("storyItems");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the one shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument is cast to the nested column info type, so any other ColumnInfo subclass fails
     * with ClassCastException here; the ProxyState is created with this proxy as its owner, and
     * every accessor reads its Realm and row.
     */
    InstagramStoryRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (InstagramStoryColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.obtetix.getinstagramfollowers.app.database.InstagramStory>(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class, this);
    }

    @SuppressWarnings("cast")
    public String realmGet$instagram_owner_name() {
        // checkIfValid runs before any row access, so a Realm that fails the check throws before
        // the column is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_owner_nameIndex);
    }

    /**
     * Null is stored with setNull rather than setString; this relies on the column being nullable,
     * which initTable creates and validateTable insists on.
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
    public String realmGet$instagram_owner_userid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_owner_useridIndex);
    }

    /**
     * Same null handling as the owner name setter: null clears the column, and any non-null value
     * is stored as given.
     */
    public void realmSet$instagram_owner_userid(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_owner_useridIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagram_owner_useridIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instagram_owner_thumbnailURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instagram_owner_thumbnailURLIndex);
    }

    /**
     * Same pattern again: the validity check, then setNull for null or setString for a value.
     */
    public void realmSet$instagram_owner_thumbnailURL(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagram_owner_thumbnailURLIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagram_owner_thumbnailURLIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$story_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.story_idIndex);
    }

    /**
     * Same pattern for story_id; the column is never marked as a primary key by the code here, so
     * duplicate ids are stored as they come.
     */
    public void realmSet$story_id(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.story_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.story_idIndex, value);
    }

    /**
     * Returns the same RealmList object on every call once it is built, so changes made through it
     * go straight to this row's link list.
     */
    public RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> realmGet$storyItems() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (storyItemsRealmList != null) {
            return storyItemsRealmList;
        } else {
            // The LinkView is fetched only on the first call; the RealmList wrapping it is bound
            // to this proxy's Realm instance.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.storyItemsIndex);
            storyItemsRealmList = new RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem>(com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem.class, linkView, proxyState.getRealm$realm());
            return storyItemsRealmList;
        }
    }

    /**
     * Replaces the whole link list: existing links are cleared first, so passing null leaves an
     * empty list rather than keeping the old links.
     */
    public void realmSet$storyItems(RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.storyItemsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are checked one at a time and linked as they pass, so when an element fails a
        // check the exception arrives after the earlier elements were already linked.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm instances are compared by reference, so an element managed by a different
            // instance is rejected even when that instance opens the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index goes into the link list, which is why the element must
            // be managed and belong to this Realm.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Creates the table and its columns only when the table is absent; an existing table is
     * returned as it is, with no column check, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InstagramStory")) {
            Table table = transaction.getTable("class_InstagramStory");
            // The final argument true makes each string column nullable, which the setters'
            // setNull calls depend on.
            table.addColumn(RealmFieldType.STRING, "instagram_owner_name", true);
            table.addColumn(RealmFieldType.STRING, "instagram_owner_userid", true);
            table.addColumn(RealmFieldType.STRING, "instagram_owner_thumbnailURL", true);
            table.addColumn(RealmFieldType.STRING, "story_id", true);
            // The item table has to exist before the link column is added, because addColumnLink
            // takes the target table; the item proxy's initTable creates it when it is missing.
            if (!transaction.hasTable("class_InstagramStoryItem")) {
                InstagramStoryItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "storyItems", transaction.getTable("class_InstagramStoryItem"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_InstagramStory");
    }

    /**
     * Checks an existing table against the model and returns the resolved column indices; each
     * mismatch throws RealmMigrationNeededException carrying the file path, so validation stops at
     * the first failing check.
     */
    public static InstagramStoryColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InstagramStory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'InstagramStory' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_InstagramStory");
        final long columnCount = table.getColumnCount();
        // Exactly five columns are required, so a table with one extra column fails here even when
        // the five expected columns are all correct.
        if (columnCount != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type so the checks below test presence and type by name,
        // whatever the column's position.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the per-field checks because the nullability checks below
        // take column indices rather than names.
        final InstagramStoryColumnInfo columnInfo = new InstagramStoryColumnInfo(transaction.getPath(), table);

        // Each string field goes through three checks in this order: the column is present, it has
        // type STRING, and it is nullable; the next three fields repeat the same pattern.
        if (!columnTypes.containsKey("instagram_owner_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_owner_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instagram_owner_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instagram_owner_name' in existing Realm file.");
        }
        // A non-nullable column is rejected because the setters write null through setNull.
        if (!table.isColumnNullable(columnInfo.instagram_owner_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_owner_name' is required. Either set @Required to field 'instagram_owner_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instagram_owner_userid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'instagram_owner_userid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instagram_owner_userid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'instagram_owner_userid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instagram_owner_useridIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'instagram_owner_userid' is required. Either set @Required to field 'instagram_owner_userid' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("story_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'story_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("story_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'story_id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.story_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'story_id' is required. Either set @Required to field 'story_id' or migrate using RealmObjectSchema.setNullable().");
        }
        // The list field is checked differently: it must be a LIST column, the item table must
        // exist, and the column's link target must have the same schema as that table.
        if (!columnTypes.containsKey("storyItems")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'storyItems'");
        }
        if (columnTypes.get("storyItems") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'InstagramStoryItem' for field 'storyItems'");
        }
        if (!transaction.hasTable("class_InstagramStoryItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_InstagramStoryItem' for field 'storyItems'");
        }
        Table table_3 = transaction.getTable("class_InstagramStoryItem");
        // hasSameSchema compares the column's actual link target with the item table found in this
        // file.
        if (!table.getLinkTarget(columnInfo.storyItemsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'storyItems': '" + table.getLinkTarget(columnInfo.storyItemsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        // Reached only when every check has passed, so the caller gets indices that match the
        // file.
        return columnInfo;
    }

    /**
     * The same name appears as a literal in initTable and validateTable, so renaming the table
     * means changing all three places.
     */
    public static String getTableName() {
        return "class_InstagramStory";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row and fills it from the keys that are present; update is passed
     * unchanged to the item proxy for each list element.
     */
    @SuppressWarnings("cast")
    public static com.obtetix.getinstagramfollowers.app.database.InstagramStory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {

        // createObject needs an open write transaction on realm; the returned object is already a
        // proxy, so each setter below writes straight into the new row.
        com.obtetix.getinstagramfollowers.app.database.InstagramStory obj = realm.createObject(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        // A missing key leaves the field as the new row has it, while a key that is present with
        // JSON null sets the field to null explicitly.
        if (json.has("instagram_owner_name")) {
            if (json.isNull("instagram_owner_name")) {
                ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_name(null);
            } else {
                ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_name((String) json.getString("instagram_owner_name"));
            }
        }
        if (json.has("instagram_owner_userid")) {
            if (json.isNull("instagram_owner_userid")) {
                ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_userid(null);
            } else {
                ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_userid((String) json.getString("instagram_owner_userid"));
            }
        }
        if (json.has("instagram_owner_thumbnailURL")) {
            if (json.isNull("instagram_owner_thumbnailURL")) {
                ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_thumbnailURL(null);
            } else {
                ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_thumbnailURL((String) json.getString("instagram_owner_thumbnailURL"));
            }
        }
        if (json.has("story_id")) {
            if (json.isNull("story_id")) {
                ((InstagramStoryRealmProxyInterface) obj).realmSet$story_id(null);
            } else {
                ((InstagramStoryRealmProxyInterface) obj).realmSet$story_id((String) json.getString("story_id"));
            }
        }
        // JSON null clears the list through the setter; an array first clears the list, then
        // creates one item row per element in array order and appends each one.
        if (json.has("storyItems")) {
            if (json.isNull("storyItems")) {
                ((InstagramStoryRealmProxyInterface) obj).realmSet$storyItems(null);
            } else {
                ((InstagramStoryRealmProxyInterface) obj).realmGet$storyItems().clear();
                JSONArray array = json.getJSONArray("storyItems");
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object; getJSONObject throws JSONException for
                    // anything else, after the earlier elements have already been appended.
                    com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem item = InstagramStoryItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((InstagramStoryRealmProxyInterface) obj).realmGet$storyItems().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new row; the row is created before any token is
     * read, so it already exists when parsing fails part way.
     */
    @SuppressWarnings("cast")
    public static com.obtetix.getinstagramfollowers.app.database.InstagramStory createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {

        com.obtetix.getinstagramfollowers.app.database.InstagramStory obj = realm.createObject(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        reader.beginObject();
        // Keys may arrive in any order, and each matching key overwrites its field, so a repeated
        // string key keeps its last value.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("instagram_owner_name")) {
                // The null token has to be consumed with skipValue, or the reader would still sit
                // on the value and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_name(null);
                } else {
                    ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_name((String) reader.nextString());
                }
            } else if (name.equals("instagram_owner_userid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_userid(null);
                } else {
                    ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_userid((String) reader.nextString());
                }
            } else if (name.equals("instagram_owner_thumbnailURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_thumbnailURL(null);
                } else {
                    ((InstagramStoryRealmProxyInterface) obj).realmSet$instagram_owner_thumbnailURL((String) reader.nextString());
                }
            } else if (name.equals("story_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramStoryRealmProxyInterface) obj).realmSet$story_id(null);
                } else {
                    ((InstagramStoryRealmProxyInterface) obj).realmSet$story_id((String) reader.nextString());
                }
            } else if (name.equals("storyItems")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstagramStoryRealmProxyInterface) obj).realmSet$storyItems(null);
                } else {
                    // Elements are read in place from the same reader, and the item proxy consumes
                    // one object per call; the list is not cleared first, so a second storyItems
                    // key appends to the items from the first.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem item = InstagramStoryItemRealmProxy.createUsingJsonStream(realm, reader);
                        ((InstagramStoryRealmProxyInterface) obj).realmGet$storyItems().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, nested objects or arrays included, so extra
                // fields in the input are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, which leaves the reader just past this object; a caller
        // reading an array of stories can then go on to the next element.
        reader.endObject();
        return obj;
    }

    /**
     * Objects already managed by a Realm on this file are returned unchanged, objects already
     * copied during this operation come from the cache, and everything else goes to copy.
     */
    public static com.obtetix.getinstagramfollowers.app.database.InstagramStory copyOrUpdate(Realm realm, com.obtetix.getinstagramfollowers.app.database.InstagramStory object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object managed on another thread is refused before any of its fields are read.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The match is by file path, so an object from another instance of the same file on this
        // thread is returned as it is rather than copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to copies made earlier in the same operation, so passing
        // one unmanaged object twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.obtetix.getinstagramfollowers.app.database.InstagramStory) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies the four strings and the item list from newObject, reading the
     * source through its own getters.
     */
    public static com.obtetix.getinstagramfollowers.app.database.InstagramStory copy(Realm realm, com.obtetix.getinstagramfollowers.app.database.InstagramStory newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.obtetix.getinstagramfollowers.app.database.InstagramStory) cachedRealmObject;
        } else {
            com.obtetix.getinstagramfollowers.app.database.InstagramStory realmObject = realm.createObject(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
            // The cache entry is added before the list is walked, so any later reference to the
            // same source object during this copy reuses the new row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
        ((InstagramStoryRealmProxyInterface) realmObject).realmSet$instagram_owner_name(((InstagramStoryRealmProxyInterface) newObject).realmGet$instagram_owner_name());
        ((InstagramStoryRealmProxyInterface) realmObject).realmSet$instagram_owner_userid(((InstagramStoryRealmProxyInterface) newObject).realmGet$instagram_owner_userid());
        ((InstagramStoryRealmProxyInterface) realmObject).realmSet$instagram_owner_thumbnailURL(((InstagramStoryRealmProxyInterface) newObject).realmGet$instagram_owner_thumbnailURL());
        ((InstagramStoryRealmProxyInterface) realmObject).realmSet$story_id(((InstagramStoryRealmProxyInterface) newObject).realmGet$story_id());
        // A null list on the source leaves the new row's list as createObject made it.
        RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> storyItemsList = ((InstagramStoryRealmProxyInterface) newObject).realmGet$storyItems();
        if (storyItemsList != null) {
            RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> storyItemsRealmList = ((InstagramStoryRealmProxyInterface) realmObject).realmGet$storyItems();
            for (int i = 0; i < storyItemsList.size(); i++) {
                com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem storyItemsItem = storyItemsList.get(i);
                // Items already copied during this operation are linked again instead of being
                // copied twice; the rest go through the item proxy's copyOrUpdate with the same
                // cache.
                com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem cachestoryItems = (com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem) cache.get(storyItemsItem);
                if (cachestoryItems != null) {
                    storyItemsRealmList.add(cachestoryItems);
                } else {
                    storyItemsRealmList.add(InstagramStoryItemRealmProxy.copyOrUpdate(realm, storyItemsList.get(i), update, cache));
                }
            }
        }
        return realmObject;
        }
    }

    /**
     * Writes one object as a new row through native calls and returns its row index. Null strings
     * are skipped, leaving those columns as the new row has them. The cache entry lets a caller
     * map the source object to its row, and item rows already written during the same call are
     * linked by index rather than written again.
     */
    public static long insert(Realm realm, com.obtetix.getinstagramfollowers.app.database.InstagramStory object, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        long tableNativePtr = table.getNativeTablePointer();
        // Column indices come from the Realm's schema rather than from a proxy, since the source
        // object may be unmanaged.
        InstagramStoryColumnInfo columnInfo = (InstagramStoryColumnInfo) realm.schema.getColumnInfo(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        // Adds exactly one empty row; the returned index is where every native write that follows
        // goes.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$instagram_owner_name = ((InstagramStoryRealmProxyInterface) object).realmGet$instagram_owner_name();
        if (realmGet$instagram_owner_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex, realmGet$instagram_owner_name);
        }
        String realmGet$instagram_owner_userid = ((InstagramStoryRealmProxyInterface) object).realmGet$instagram_owner_userid();
        if (realmGet$instagram_owner_userid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_useridIndex, rowIndex, realmGet$instagram_owner_userid);
        }
        String realmGet$instagram_owner_thumbnailURL = ((InstagramStoryRealmProxyInterface) object).realmGet$instagram_owner_thumbnailURL();
        if (realmGet$instagram_owner_thumbnailURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex, realmGet$instagram_owner_thumbnailURL);
        }
        String realmGet$story_id = ((InstagramStoryRealmProxyInterface) object).realmGet$story_id();
        if (realmGet$story_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.story_idIndex, rowIndex, realmGet$story_id);
        }

        RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> storyItemsList = ((InstagramStoryRealmProxyInterface) object).realmGet$storyItems();
        if (storyItemsList != null) {
            // The link view is opened only for a non-null list and is released after the loop.
            long storyItemsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.storyItemsIndex, rowIndex);
            for (com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem storyItemsItem : storyItemsList) {
                // Items already in the cache reuse their row index, so an item shared by several
                // stories gets one row and several links.
                Long cacheItemIndexstoryItems = cache.get(storyItemsItem);
                if (cacheItemIndexstoryItems == null) {
                    cacheItemIndexstoryItems = InstagramStoryItemRealmProxy.insert(realm, storyItemsItem, cache);
                }
                LinkView.nativeAdd(storyItemsNativeLinkViewPtr, cacheItemIndexstoryItems);
            }
            LinkView.nativeClose(storyItemsNativeLinkViewPtr);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, pointer and column info are looked up once for the whole
     * iterator, and objects already in the cache are skipped, so an object that appears twice
     * yields one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramStoryColumnInfo columnInfo = (InstagramStoryColumnInfo) realm.schema.getColumnInfo(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        while (objects.hasNext()) {
            // Every element is cast to the story model, so an element of any other model class
            // throws ClassCastException.
            com.obtetix.getinstagramfollowers.app.database.InstagramStory object_ = (com.obtetix.getinstagramfollowers.app.database.InstagramStory) objects.next();
            if (!cache.containsKey(object_)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object_, rowIndex);
                String realmGet$instagram_owner_name = ((InstagramStoryRealmProxyInterface) object_).realmGet$instagram_owner_name();
                if (realmGet$instagram_owner_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex, realmGet$instagram_owner_name);
                }
                String realmGet$instagram_owner_userid = ((InstagramStoryRealmProxyInterface) object_).realmGet$instagram_owner_userid();
                if (realmGet$instagram_owner_userid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_useridIndex, rowIndex, realmGet$instagram_owner_userid);
                }
                String realmGet$instagram_owner_thumbnailURL = ((InstagramStoryRealmProxyInterface) object_).realmGet$instagram_owner_thumbnailURL();
                if (realmGet$instagram_owner_thumbnailURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex, realmGet$instagram_owner_thumbnailURL);
                }
                String realmGet$story_id = ((InstagramStoryRealmProxyInterface) object_).realmGet$story_id();
                if (realmGet$story_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.story_idIndex, rowIndex, realmGet$story_id);
                }

                RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> storyItemsList = ((InstagramStoryRealmProxyInterface) object_).realmGet$storyItems();
                if (storyItemsList != null) {
                    long storyItemsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.storyItemsIndex, rowIndex);
                    for (com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem storyItemsItem : storyItemsList) {
                        Long cacheItemIndexstoryItems = cache.get(storyItemsItem);
                        if (cacheItemIndexstoryItems == null) {
                            cacheItemIndexstoryItems = InstagramStoryItemRealmProxy.insert(realm, storyItemsItem, cache);
                        }
                        LinkView.nativeAdd(storyItemsNativeLinkViewPtr, cacheItemIndexstoryItems);
                    }
                    LinkView.nativeClose(storyItemsNativeLinkViewPtr);
                }
            }
        }
    }

    /**
     * Like insert, this adds a new row on every call, but it writes null explicitly for null
     * strings, clears the link list before filling it, and sends items through the item proxy's
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, com.obtetix.getinstagramfollowers.app.database.InstagramStory object, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramStoryColumnInfo columnInfo = (InstagramStoryColumnInfo) realm.schema.getColumnInfo(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        // Unlike insert, a null value is written as an explicit null rather than skipped.
        String realmGet$instagram_owner_name = ((InstagramStoryRealmProxyInterface) object).realmGet$instagram_owner_name();
        if (realmGet$instagram_owner_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex, realmGet$instagram_owner_name);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex);
        }
        String realmGet$instagram_owner_userid = ((InstagramStoryRealmProxyInterface) object).realmGet$instagram_owner_userid();
        if (realmGet$instagram_owner_userid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_useridIndex, rowIndex, realmGet$instagram_owner_userid);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_useridIndex, rowIndex);
        }
        String realmGet$instagram_owner_thumbnailURL = ((InstagramStoryRealmProxyInterface) object).realmGet$instagram_owner_thumbnailURL();
        if (realmGet$instagram_owner_thumbnailURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex, realmGet$instagram_owner_thumbnailURL);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex);
        }
        String realmGet$story_id = ((InstagramStoryRealmProxyInterface) object).realmGet$story_id();
        if (realmGet$story_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.story_idIndex, rowIndex, realmGet$story_id);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.story_idIndex, rowIndex);
        }

        // Here the link view is opened, cleared and closed even when the list is null.
        long storyItemsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.storyItemsIndex, rowIndex);
        LinkView.nativeClear(storyItemsNativeLinkViewPtr);
        RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> storyItemsList = ((InstagramStoryRealmProxyInterface) object).realmGet$storyItems();
        if (storyItemsList != null) {
            for (com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem storyItemsItem : storyItemsList) {
                Long cacheItemIndexstoryItems = cache.get(storyItemsItem);
                if (cacheItemIndexstoryItems == null) {
                    cacheItemIndexstoryItems = InstagramStoryItemRealmProxy.insertOrUpdate(realm, storyItemsItem, cache);
                }
                LinkView.nativeAdd(storyItemsNativeLinkViewPtr, cacheItemIndexstoryItems);
            }
        }
        LinkView.nativeClose(storyItemsNativeLinkViewPtr);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache rule as the bulk insert: objects already
     * mapped in the cache get no new row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        long tableNativePtr = table.getNativeTablePointer();
        InstagramStoryColumnInfo columnInfo = (InstagramStoryColumnInfo) realm.schema.getColumnInfo(com.obtetix.getinstagramfollowers.app.database.InstagramStory.class);
        while (objects.hasNext()) {
            com.obtetix.getinstagramfollowers.app.database.InstagramStory object_ = (com.obtetix.getinstagramfollowers.app.database.InstagramStory) objects.next();
            if (!cache.containsKey(object_)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object_, rowIndex);
                String realmGet$instagram_owner_name = ((InstagramStoryRealmProxyInterface) object_).realmGet$instagram_owner_name();
                if (realmGet$instagram_owner_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex, realmGet$instagram_owner_name);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_nameIndex, rowIndex);
                }
                String realmGet$instagram_owner_userid = ((InstagramStoryRealmProxyInterface) object_).realmGet$instagram_owner_userid();
                if (realmGet$instagram_owner_userid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_useridIndex, rowIndex, realmGet$instagram_owner_userid);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_useridIndex, rowIndex);
                }
                String realmGet$instagram_owner_thumbnailURL = ((InstagramStoryRealmProxyInterface) object_).realmGet$instagram_owner_thumbnailURL();
                if (realmGet$instagram_owner_thumbnailURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex, realmGet$instagram_owner_thumbnailURL);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagram_owner_thumbnailURLIndex, rowIndex);
                }
                String realmGet$story_id = ((InstagramStoryRealmProxyInterface) object_).realmGet$story_id();
                if (realmGet$story_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.story_idIndex, rowIndex, realmGet$story_id);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.story_idIndex, rowIndex);
                }

                long storyItemsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.storyItemsIndex, rowIndex);
                LinkView.nativeClear(storyItemsNativeLinkViewPtr);
                RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> storyItemsList = ((InstagramStoryRealmProxyInterface) object_).realmGet$storyItems();
                if (storyItemsList != null) {
                    for (com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem storyItemsItem : storyItemsList) {
                        Long cacheItemIndexstoryItems = cache.get(storyItemsItem);
                        if (cacheItemIndexstoryItems == null) {
                            cacheItemIndexstoryItems = InstagramStoryItemRealmProxy.insertOrUpdate(realm, storyItemsItem, cache);
                        }
                        LinkView.nativeAdd(storyItemsNativeLinkViewPtr, cacheItemIndexstoryItems);
                    }
                }
                LinkView.nativeClose(storyItemsNativeLinkViewPtr);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed story, following storyItems down to maxDepth. For
     * example, with currentDepth 0 and maxDepth 1 the story is copied and each item is copied at
     * depth 1, which equals maxDepth; with maxDepth 0 the copy's list is set to null.
     */
    public static com.obtetix.getinstagramfollowers.app.database.InstagramStory createDetachedCopy(com.obtetix.getinstagramfollowers.app.database.InstagramStory realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null object, the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.obtetix.getinstagramfollowers.app.database.InstagramStory unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.obtetix.getinstagramfollowers.app.database.InstagramStory)cachedObject.object;
            } else {
                unmanagedObject = (com.obtetix.getinstagramfollowers.app.database.InstagramStory)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new com.obtetix.getinstagramfollowers.app.database.InstagramStory();
            // Cached before its fields are filled, so any later visit to the same source object
            // during this copy finds this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((InstagramStoryRealmProxyInterface) unmanagedObject).realmSet$instagram_owner_name(((InstagramStoryRealmProxyInterface) realmObject).realmGet$instagram_owner_name());
        ((InstagramStoryRealmProxyInterface) unmanagedObject).realmSet$instagram_owner_userid(((InstagramStoryRealmProxyInterface) realmObject).realmGet$instagram_owner_userid());
        ((InstagramStoryRealmProxyInterface) unmanagedObject).realmSet$instagram_owner_thumbnailURL(((InstagramStoryRealmProxyInterface) realmObject).realmGet$instagram_owner_thumbnailURL());
        ((InstagramStoryRealmProxyInterface) unmanagedObject).realmSet$story_id(((InstagramStoryRealmProxyInterface) realmObject).realmGet$story_id());

        // Deep copy of storyItems
        if (currentDepth == maxDepth) {
            ((InstagramStoryRealmProxyInterface) unmanagedObject).realmSet$storyItems(null);
        } else {
            // A fresh unmanaged list is attached to the copy before it is filled, then each
            // managed item is copied at nextDepth in list order.
            RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> managedstoryItemsList = ((InstagramStoryRealmProxyInterface) realmObject).realmGet$storyItems();
            RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem> unmanagedstoryItemsList = new RealmList<com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem>();
            ((InstagramStoryRealmProxyInterface) unmanagedObject).realmSet$storyItems(unmanagedstoryItemsList);
            // This branch runs only when currentDepth is below maxDepth, so nextDepth never
            // exceeds maxDepth.
            int nextDepth = currentDepth + 1;
            // The size is read once before the loop, and the loop reads the managed list by index.
            int size = managedstoryItemsList.size();
            for (int i = 0; i < size; i++) {
                com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem item = InstagramStoryItemRealmProxy.createDetachedCopy(managedstoryItemsList.get(i), nextDepth, maxDepth, cache);
                unmanagedstoryItemsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * An invalid object yields the text Invalid object without any row being read; otherwise each
     * field prints as {name:value} separated by commas, null prints as the word null, and
     * storyItems prints only its size in brackets, e.g. [3].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InstagramStory = [");
        stringBuilder.append("{instagram_owner_name:");
        // Each getter runs twice, once for the null test and once for the value, and each run
        // repeats the validity check.
        stringBuilder.append(realmGet$instagram_owner_name() != null ? realmGet$instagram_owner_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram_owner_userid:");
        stringBuilder.append(realmGet$instagram_owner_userid() != null ? realmGet$instagram_owner_userid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram_owner_thumbnailURL:");
        stringBuilder.append(realmGet$instagram_owner_thumbnailURL() != null ? realmGet$instagram_owner_thumbnailURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{story_id:");
        stringBuilder.append(realmGet$story_id() != null ? realmGet$story_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storyItems:");
        // Only the element count is printed, so printing never reads item rows.
        stringBuilder.append("RealmList<InstagramStoryItem>[").append(realmGet$storyItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets static helpers reach another object's Realm and row through the RealmObjectProxy
     * interface, as copyOrUpdate and realmSet$storyItems do.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values equals compares: file path, table name and row index. The
     * result starts at 17 and each term is added after multiplying by 31; the 64-bit row index is
     * folded to 32 bits by XOR with its upper half, so row 5 contributes 5 because its upper half
     * is 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only when both are this class and refer to the same row index of the same table name
     * in the same file path; field values are never compared, so two rows with identical content
     * are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain unmanaged model instance is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        InstagramStoryRealmProxy aInstagramStory = (InstagramStoryRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInstagramStory.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, while a null path and a non-null
        // one do not; table names below are compared the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInstagramStory.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, as plain numbers, once path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aInstagramStory.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
