// Stand-in for the app's cloud back end: app version checks and the app package.
package standin.server;

final class Apps {
    private Apps() {
    }

    static void install(StandInServer server) {
    }
}
