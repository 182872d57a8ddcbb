// Stand-in for the app's cloud back end: the account service (users, sign-in, tokens).
package standin.server;

/**
 * The users the server knows and the tokens it issued.
 */
final class Accounts {
    private Accounts() {
    }

    static void install(StandInServer server) {
    }
}
