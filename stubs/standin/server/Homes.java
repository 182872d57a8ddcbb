// Stand-in for the app's cloud back end: homes, rooms, members and the devices in them.
package standin.server;

final class Homes {
    private Homes() {
    }

    static void install(StandInServer server) {
    }
}
