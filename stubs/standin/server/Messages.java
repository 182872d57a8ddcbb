// Stand-in for the app's cloud back end: the message centre and feedback.
package standin.server;

final class Messages {
    private Messages() {
    }

    static void install(StandInServer server) {
    }
}
