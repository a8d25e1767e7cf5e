/*
 * Converts JPA models into flat objects with public fields and matching getters and setters,
 * suitable for JSON serialization. Each instance records a model's id, runtime class name and
 * toString text. It also records the result of a `getUrl` method found by reflection on the
 * model's class. `getFromModels` applies this conversion to a whole collection.
 */
package util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import play.db.jpa.Model;

/**
 * A POJO for jsoning
 *
 */

public class JSONModel {
    // TODO Create an interface for not creating constantly
    // TODO the same JSONModel, perhaps in a Service?
    public Long id;
    public String className;
    public String text;
    public String url;

    /**
     * Returns a new list in the collection's iteration order; an empty collection yields an empty
     * list.
     */
    public static List<JSONModel> getFromModels(Collection<Model> models){
      List<JSONModel> nlist = new ArrayList<JSONModel>();
      for(Model m: models){
          nlist.add(new JSONModel(m));
      }
    return nlist;
    }

    /**
     * Reads the id and toString directly, then looks up `getUrl` reflectively, so `url` is only
     * filled when the call succeeds.
     */
    public JSONModel(Model model){
        this.id = model.id;
        this.className = model.getClass().getName();
        this.text = model.toString();
        try {
            // getDeclaredMethod finds only methods declared on the model's exact runtime class,
            // not inherited ones. If it is absent the exception is printed and `url` stays null,
            // while id, className and text are still set.
            Method modelMethod = model.getClass().getDeclaredMethod("getUrl");
            // The return value is cast to String, so a `getUrl` returning another type throws
            // ClassCastException, which none of the catch blocks handle.
            this.url = (String) modelMethod.invoke(model);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * No-argument constructor leaves every field null.
     */
    public JSONModel(){

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
