// Stand-in for the app's cloud back end: plug-in update info and plug-in files.
package standin.server;

final class Plugins {
    private Plugins() {
    }

    static void install(StandInServer server) {
    }
}
