// Stand-in for the app's cloud back end: the user's profile, addresses, mobile and password changes, social accounts.
package standin.server;

final class Profiles {
    private Profiles() {
    }

    static void install(StandInServer server) {
    }
}
