/*
 * A persisted user whose searchable userName is also its display text; the static finders query
 * the default persistence unit by this entity's class name.
 */
package models;

import javax.persistence.Entity;

import play.db.jpa.Model;

@Entity
public class AppUser extends Model implements Comparable<AppUser> {
	@Searchable
	public String userName;

	@Override
	public String toString() {
		return userName;
	}

	@Override
	public int compareTo(AppUser other) {
		// Orders by userName alone; a null userName on either side throws NullPointerException.
		return userName.compareTo(other.userName);
	}

	/**
	 * Any lookup failure is rethrown wrapped in UnexpectedException.
	 */
	public static play.db.jpa.JPABase findById(Object id) {
		try {
			return play.db.jpa.JPQL.instance.findById("default", "models.AppUser", id);
		} catch (Exception e) {
			throw new play.exceptions.UnexpectedException(e);
		}
	}

	public static play.db.jpa.GenericModel.JPAQuery find(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.find("default", "models.AppUser", query, params);
	}

}
