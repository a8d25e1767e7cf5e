/*
 * Searches a fixed set of model classes for records whose `@Searchable` fields case-insensitively
 * contain a query string. The constructor loads the classes by name and records, per class, its
 * directly declared `@Searchable` fields. `doSearch` then turns each such field into a dynamic
 * finder name and merges the fetched rows into one set. The two id helpers are static and
 * independent of that state.
 */
package util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import models.Searchable;

import play.Logger;
import play.db.jpa.GenericModel;
import play.db.jpa.Model;

@SuppressWarnings("rawtypes")
public class Search {
    /**
     * Classes loaded by the constructor.
     */
    public List<Class> classList;
    public Map<Class, List<Field>> classFieldMap;

    public Search() {
        classList = new ArrayList();
        classFieldMap = new HashMap();
        //TODO should change this later to reflections
        try {
            classList.add(Class.forName("models.contacts.Contact"));
            classList.add(Class.forName("models.contacts.Customer"));
            classList.add(Class.forName("models.contacts.Person"));
            classList.add(Class.forName("models.AppUser"));
            classList.add(Class.forName("models.Document"));
            classList.add(Class.forName("models.DBFile"));
            classList.add(Class.forName("models.Task"));
            classList.add(Class.forName("models.projects.Project"));
            classList.add(Class.forName("models.projects.Lead"));
            classList.add(Class.forName("models.projects.Deliverable"));
        } catch (ClassNotFoundException e) {
            // Class.forName runs in one try block, so the first missing class skips every name
            // listed after it.
            Logger.error("Class not found in Search Initialization" + e.getMessage());
        }
        for (Class<?> c : classList) {
            // Every loaded class must subclass Model, otherwise the constructor throws
            // ClassCastException.
            if(Model.class.isAssignableFrom(c)){
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Searchable.class)) {
                        Logger.info("inside searchable field is : " + field);
                        if (classFieldMap.get(c) == null) {
                            classFieldMap.put(c, new ArrayList<Field>());
                        }
                        classFieldMap.get(c).add(field);
                    }
                }
            } else{
                throw new ClassCastException(c.getCanonicalName() + " is not a model");
            }
        }
    }

    public static void getClasses(){
    }


    public List getClassList() {
        return classList;
    }

    public void setClassList(List classList) {
        this.classList = classList;
    }

    public Map getClassFieldMap() {
        return classFieldMap;
    }

    public void setClassFieldMap(Map classFieldMap) {
        this.classFieldMap = classFieldMap;
    }

    /**
     * Compares ids only; a null id on `a` throws NullPointerException.
     */
    public static boolean isSimilar(Model a, Model b) {
        return a.id.equals(b.id);
    }

    /**
     * Linear scan; an empty set returns false.
     */
    public static boolean hasSimilarInList(Model a, Set<Model> bList) {
        for ( Model b : bList) {
            if(isSimilar(a, b)) return true;
        }
        return false;
    }

    /**
     * Classes are visited in HashMap order, so which results appear when the cap is hit is not
     * fixed.
     */
    public Set<Model> doSearch(String query) throws NoSuchMethodException {
        Set<Model> resultSet = new HashSet<Model>();
        Logger.info("to query arxi " + query);
        for (Class classquery : classFieldMap.keySet()) {
            // Resolves the static `find(String, Object...)` finder; a class lacking it makes the
            // whole search throw NoSuchMethodException.
            Method findMethod = classquery.getMethod("find", new Class[]{String.class, Object[].class});

            for (Field field : classFieldMap.get(classquery)) {
                // stop collecting once enough results have been gathered
                if (resultSet.size() > 90) return resultSet;
                try {
                    Logger.info("which field -- " + field.getName());
                    String fil  = field.getName();
                    String character = fil.substring(0, 1).toUpperCase();
                    fil = fil.substring(1);
                    // A field `firstName` gives `byFirstNameIlike`.
                    fil = "by" + character + fil + "Ilike";
                    // Wrapping in `%` matches the query anywhere in the value; `abc` becomes
                    // `%abc%`.
                    Object[] objs = new Object[]{"%" + query + "%" };
                    // Invoked with a null target because `find` is static.
                    GenericModel.JPAQuery q = (GenericModel.JPAQuery) findMethod.invoke(null, fil, objs);
                    List<Model> objectList = q.fetch();
                    // Duplicates collapse according to the models' own equals and hashCode.
                    resultSet.addAll(objectList);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultSet;
    }
}
