/*
 * Part of the backend stand-in (see Backend): everything the server knows, in memory. Each part of the app
 * adds the records that its actions keep.
 */
package backend;

public class Store {
}
