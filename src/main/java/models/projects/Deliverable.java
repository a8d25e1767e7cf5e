/*
 * Persistent entity with no fields beyond the id inherited from Model.
 */
package models.projects;

import javax.persistence.Entity;

import play.db.jpa.Model;

@Entity
public class Deliverable extends Model {
}
