/*
 * A persisted reminder that points at one Task; many reminders may share it.
 */
package models;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import play.db.jpa.Model;

@Entity
public class Reminder extends Model {
	@ManyToOne
	public Task task;
}
