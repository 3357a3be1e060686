/*
 * Empty public class with no members.
 */
package space.signid;

public class SignIdHelper {
}
