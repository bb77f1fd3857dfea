// Stand-in for didinet's ApolloKeySwitcher: the names of the network toggles.
package didinet;

public final class ApolloKeySwitcher {
    private static final ApolloKeySwitcher INSTANCE = new ApolloKeySwitcher();

    private ApolloKeySwitcher() {
    }

    public static ApolloKeySwitcher d() {
        return INSTANCE;
    }

    /** The toggle holding the network trace log setting. */
    public String b() {
        return "didinet_trace_log_config";
    }
}
