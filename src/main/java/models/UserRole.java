/*
 * Persists a named role with a free-text description as a JPA entity on Play's Model base, which
 * supplies the id. Static helpers count, find, delete and create roles by passing the persistence
 * unit name default and the entity name models.UserRole to Play's JPQL instance. findById and
 * create rethrow any exception as Play's unchecked UnexpectedException.
 */
package models;

import javax.persistence.Entity;

import play.db.jpa.Model;

@Entity
public class UserRole extends Model {
	/**
	 * Name and description are plain columns with no uniqueness or null constraint declared here.
	 */
	public String name;
	public String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public static long count() {
		return play.db.jpa.JPQL.instance.count("default", "models.UserRole");
	}

	public static long count(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.count("default", "models.UserRole", query, params);
	}

	public static java.util.List findAll() {
		return play.db.jpa.JPQL.instance.findAll("default", "models.UserRole");
	}

	public static play.db.jpa.JPABase findById(Object id) {
		try {
			return play.db.jpa.JPQL.instance.findById("default", "models.UserRole", id);
		} catch (Exception e) {
			throw new play.exceptions.UnexpectedException(e);
		}
	}

	public static play.db.jpa.GenericModel.JPAQuery find(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.find("default", "models.UserRole", query, params);
	}

	public static play.db.jpa.GenericModel.JPAQuery find() {
		return play.db.jpa.JPQL.instance.find("default", "models.UserRole");
	}

	public static play.db.jpa.GenericModel.JPAQuery all() {
		return play.db.jpa.JPQL.instance.all("default", "models.UserRole");
	}

	public static int delete(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.delete("default", "models.UserRole", query, params);
	}

	/**
	 * Removes every UserRole row and returns the number deleted.
	 */
	public static int deleteAll() {
		return play.db.jpa.JPQL.instance.deleteAll("default", "models.UserRole");
	}

	public static play.db.jpa.JPABase findOneBy(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.findOneBy("default", "models.UserRole", query, params);
	}

	/**
	 * Builds a role from request parameters of the given type; any failure surfaces as
	 * UnexpectedException.
	 */
	public static play.db.jpa.JPABase create(String type, play.mvc.Scope.Params params) {
		try {
			return play.db.jpa.JPQL.instance.create("default", "models.UserRole", type, params);
		} catch (Exception e) {
			throw new play.exceptions.UnexpectedException(e);
		}
	}

}
