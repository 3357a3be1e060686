/*
 * Empty package-private class with no members.
 */
package space.util;

class HostSelector$1 {
}
