// Stand-in for Realm's Java API (io.realm.Realm), written for this project: keeps the objects of the
// model classes in memory per database file and writes them as JSON to that file on each commit.
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static File filesDir;
    private static final Map<String, Realm> instances = new HashMap<>();

    private final File file;
    /** Open references: getInstance adds one, close takes one away. */
    private int references;
    private long version;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private boolean inTransaction;
    /** Bumped on every change, so live results know when to query again. */
    int changes;

    private Realm(File file) {
        this.file = file;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    /** One instance per database file: read from the file the first time, migrated if older. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.file.getAbsolutePath();
        // Instances are shared per file path by every thread, unlike Realm, which keeps one
        // instance per thread and confines each to the thread that opened it.
        Realm realm = instances.get(path);
        if (realm == null) {
            realm = new Realm(configuration.file);
            realm.open(configuration);
            instances.put(path, realm);
        }
        realm.references++;
        return realm;
    }

    /** Closing the last reference drops the instance, so the next getInstance reads the file again. */
    public void close() {
        synchronized (Realm.class) {
            if (--references == 0) {
                instances.remove(file.getAbsolutePath(), this);
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        // A second call while a transaction is open only sets the flag again, whereas Realm throws
        // IllegalStateException for nested write transactions and makes other threads wait until
        // the commit.
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        changes++;
        write();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            // The flag is only cleared: objects already created or deleted stay changed in memory
            // and are written at the next commit, unlike Realm, whose executeTransaction cancels
            // the transaction and undoes them.
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newObject(clazz);
        table(clazz).add(object);
        changes++;
        return object;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> table(Class<E> clazz) {
        return (List<E>) (List<?>) tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    void delete(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).remove(object);
        object.realm = null;
        changes++;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void open(RealmConfiguration configuration) {
        if (!file.exists()) {
            version = configuration.schemaVersion;
            write();
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            version = json.getLong("version");
            JSONObject objects = json.getJSONObject("objects");
            for (Iterator<String> names = objects.keys(); names.hasNext(); ) {
                String name = names.next();
                Class<? extends RealmObject> clazz = Class.forName(name, true, Realm.class.getClassLoader()).asSubclass(RealmObject.class);
                JSONArray rows = objects.getJSONArray(name);
                List<RealmObject> table = tables.computeIfAbsent(clazz, c -> new ArrayList<>());
                for (int i = 0; i < rows.length(); i++) {
                    table.add(fromJson(clazz, rows.getJSONObject(i)));
                }
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        // A stored version above the configured one passes here unchanged, while Realm refuses to
        // open such a file.
        if (version < configuration.schemaVersion) {
            if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required: " + file);
            }
            // The migration gets a new DynamicRealm with an empty schema and none of the data, so
            // nothing it does changes what is stored, whereas in Realm it works on the realm being
            // opened.
            configuration.migration.migrate(new DynamicRealm(), version, configuration.schemaVersion);
            version = configuration.schemaVersion;
            write();
        }
    }

    private void write() {
        try {
            JSONObject objects = new JSONObject();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                JSONArray rows = new JSONArray();
                for (RealmObject object : table.getValue()) {
                    rows.put(toJson(object));
                }
                objects.put(table.getKey().getName(), rows);
            }
            JSONObject json = new JSONObject().put("version", version).put("objects", objects);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /** The stored fields: those declared by the model class and its superclasses below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private <E extends RealmObject> E newObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            object.realm = this;
            for (Field field : fields(clazz)) {
                if (field.getType() == RealmList.class) {
                    field.set(object, new RealmList<>());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    private static JSONObject toJson(RealmObject object) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        for (Field field : fields(object.getClass())) {
            Object value = field.get(object);
            if (value instanceof Date) {
                value = ((Date) value).getTime();
            } else if (value instanceof RealmList) {
                JSONArray items = new JSONArray();
                for (Object item : (RealmList<?>) value) {
                    items.put(toJson((RealmObject) item));
                }
                value = items;
            }
            json.put(field.getName(), value);
        }
        return json;
    }

    private <E extends RealmObject> E fromJson(Class<E> clazz, JSONObject json) throws JSONException, ReflectiveOperationException {
        E object = newObject(clazz);
        for (Field field : fields(clazz)) {
            String name = field.getName();
            if (json.isNull(name)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == Date.class) {
                value = new Date(json.getLong(name));
            } else if (type == RealmList.class) {
                Class<?> itemClass = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                RealmList<RealmObject> list = new RealmList<>();
                JSONArray items = json.getJSONArray(name);
                for (int i = 0; i < items.length(); i++) {
                    list.add(fromJson(itemClass.asSubclass(RealmObject.class), items.getJSONObject(i)));
                }
                value = list;
            } else if (type == int.class || type == Integer.class) {
                value = json.getInt(name);
            } else if (type == long.class || type == Long.class) {
                value = json.getLong(name);
            } else if (type == boolean.class || type == Boolean.class) {
                value = json.getBoolean(name);
            } else if (type == double.class || type == Double.class) {
                value = json.getDouble(name);
            } else {
                value = json.getString(name);
            }
            field.set(object, value);
        }
        return object;
    }
}
