// Stand-in for the app's cloud back end: the IoT SDK's cloud calls (token, Lua scripts, transparent send).
package standin.server;

final class IotCloud {
    private IotCloud() {
    }

    static void install(StandInServer server) {
    }
}
