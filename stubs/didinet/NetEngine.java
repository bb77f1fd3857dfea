// Stand-in for the didinet network engine: gives its Apollo access.
package didinet;

public final class NetEngine {
    private static final NetEngine INSTANCE = new NetEngine();
    private final ApolloAPI apolloAPI = new ApolloAPI();

    private NetEngine() {
    }

    public static NetEngine h() {
        return INSTANCE;
    }

    public ApolloAPI f() {
        return apolloAPI;
    }
}
