/*
 * A persisted project whose searchable name is also its display text; the static finders query the
 * default persistence unit by this entity's class name and wrap lookup failures.
 */
package models.projects;

import javax.persistence.Entity;

import models.Searchable;

import play.db.jpa.Model;

@Entity
public class Project extends Model {
	@Searchable
	public String name;

	@Override
	public String toString() {
		// Returns null while name is unset.
		return name;
	}

	public static play.db.jpa.JPABase findById(Object id) {
		try {
			return play.db.jpa.JPQL.instance.findById("default", "models.projects.Project", id);
		} catch (Exception e) {
			throw new play.exceptions.UnexpectedException(e);
		}
	}

	public static play.db.jpa.GenericModel.JPAQuery find(String query, Object[] params) {
		return play.db.jpa.JPQL.instance.find("default", "models.projects.Project", query, params);
	}

}
