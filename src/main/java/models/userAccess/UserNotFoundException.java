/*
 * Checked exception with no members, carrying no message or fields.
 */
package models.userAccess;

public class UserNotFoundException extends Exception {

}
