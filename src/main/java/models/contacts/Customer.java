/*
 * Persistent entity carrying only the id that Model supplies.
 */
package models.contacts;

import javax.persistence.Entity;

import play.db.jpa.Model;

@Entity
public class Customer extends Model {
}
