/*
 * Persistent entity carrying only the id that Model supplies.
 */
package models;

import javax.persistence.Entity;

import play.db.jpa.Model;

@Entity
public class DBFile extends Model {
}
