// Stand-in for the app's cloud back end: products, set-up guides and device activation.
package standin.server;

final class Products {
    private Products() {
    }

    static void install(StandInServer server) {
    }
}
