/*
 * Part of the backend stand-in (see Backend): registers the actions of each controller that the app calls.
 */
package backend;

final class Actions {
    static void registerAll(Backend backend) {
    }
}
